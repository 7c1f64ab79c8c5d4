package com.motorola.extensions;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in: the further fields of a phone book entry (address, birthday, home page ...). */
public class PhoneBookParamExt {

    private final Map<String, Object> values = new LinkedHashMap<>();

    private void put(String key, Object value) {
        if (value != null) {
            values.put(key, value);
        } else {
            values.remove(key);
        }
    }

    public void setStreet(String s) {
        put("street", s);
    }

    public void setAdditionalAddress(String s) {
        put("address2", s);
    }

    public void setZip(String s) {
        put("zip", s);
    }

    public void setCity(String s) {
        put("city", s);
    }

    public void setState(String s) {
        put("state", s);
    }

    public void setCountry(String s) {
        put("country", s);
    }

    public void setBirthyear(int y) {
        put("birthyear", y);
    }

    public void setBirthmonth(int m) {
        put("birthmonth", m);
    }

    public void setBirthday(int d) {
        put("birthday", d);
    }

    public void setHomePage(String s) {
        put("homepage", s);
    }

    public void setNickname(String s) {
        put("nickname", s);
    }

    public void setNotes(String s) {
        put("notes", s);
    }

    /** Set bits mark the video-call (TEL-AV) numbers. */
    public void setNumberTypes(int mask) {
        put("numbertypes", mask);
    }

    /** What was set, for the phone book stand-in. */
    public Map<String, Object> values() {
        return values;
    }
}
