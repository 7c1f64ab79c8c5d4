package com.motorola.extensions;

import com.nttdocomo.system.PhoneBookParam;

import host.Device;
import host.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone book: two stores kept in memory for this run, the handset (0) and the
 * UIM card (1). Settings: doja.uim=none takes the card out; doja.phonebook.capacity and
 * doja.uim.capacity give how many entries each holds (1000 and 50).
 */
public final class PhoneBookExtension {

    private PhoneBookExtension() {
    }

    /** Adds an entry; -1 when there is no valid UIM, -2 when it cannot be registered, else its number. */
    public static int addEntry(PhoneBookParam param, PhoneBookParamExt ext, boolean toUim) {
        List<Map<String, Object>> store = store(toUim ? 1 : 0);
        if (store == null) {
            return -1;
        }
        Map<String, Object> entry = new LinkedHashMap<>(param.values());
        entry.putAll(ext.values());
        entry.values().removeIf(v -> v instanceof List && ((List<?>) v).isEmpty());
        if (entry.isEmpty() || store.size() >= capacity(toUim ? 1 : 0)) {
            return -2;
        }
        store.add(entry);
        Device.session().record("phonebook " + (toUim ? "uim" : "terminal") + " add " + entry);
        return store.size() - 1;
    }

    /** Adds one value to the last entry of a store; -1 no valid UIM, -2 nothing to add it to. */
    public static int updateEntry(int storeId, String phone, String mail, String homePage, boolean videoOnly) {
        List<Map<String, Object>> store = store(storeId);
        if (store == null) {
            return -1;
        }
        if (store.isEmpty()) {
            return -2;
        }
        Map<String, Object> entry = store.get(store.size() - 1);
        add(entry, "phones", phone);
        add(entry, "mails", mail);
        if (homePage.length() > 0) {
            entry.put("homepage", homePage);
        }
        Device.session().record("phonebook " + (storeId == 1 ? "uim" : "terminal") + " update " + entry
                + (videoOnly ? " video" : ""));
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static void add(Map<String, Object> entry, String key, String value) {
        if (value.length() > 0) {
            List<String> list = new ArrayList<>((List<String>) entry.getOrDefault(key, new ArrayList<String>()));
            list.add(value);
            entry.put(key, list);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> store(int id) {
        if (id == 1 && "none".equals(System.getProperty("doja.uim"))) {
            return null;
        }
        Session s = Device.session();
        return (List<Map<String, Object>>) s.state.computeIfAbsent("phonebook." + id, k -> new ArrayList<>());
    }

    private static int capacity(int id) {
        return Integer.getInteger(id == 1 ? "doja.uim.capacity" : "doja.phonebook.capacity", id == 1 ? 50 : 1000);
    }
}
