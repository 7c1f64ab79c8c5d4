package com.nttdocomo.system;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in: a phone book entry's name, reading, numbers and mail addresses. */
public class PhoneBookParam {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final List<String> numbers = new ArrayList<>();

    public void addPhoneNumber(String number) {
        numbers.add(number);
        values.put("phones", numbers);
    }

    public String getPhoneNumber(int index) {
        return numbers.get(index);
    }

    public void setPhoneNumbers(String[] list) {
        numbers.clear();
        if (list != null) {
            numbers.addAll(Arrays.asList(list));
        }
        values.put("phones", numbers);
    }

    public void setName(String name) {
        values.put("name", name);
    }

    public void setKana(String kana) {
        values.put("kana", kana);
    }

    public void setMailAddresses(String[] addresses) {
        values.put("mails", Arrays.asList(addresses));
    }

    /** What was set, for the phone book stand-in. */
    public Map<String, Object> values() {
        return values;
    }
}
