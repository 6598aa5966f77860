/*
 * Shared static map of feed parameters, used by every caller in the process.
 */
package com.openfeint.gamefeed.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Static key/value store for feed parameters.
 */
public final class FeedParameters {

    /**
     * HashMap, so get returns null for a missing key and put replaces any existing value for that
     * key.
     */
    private static Map parameters = new HashMap();

    public static Object get(String key) {
        return parameters.get(key);
    }

    public static void clear() {
        parameters.clear();
    }

    public static void put(String key, Object value) {
        parameters.put(key, value);
    }

    public static void putAll(Map map) {
        parameters.putAll(map);
    }

    /**
     * Returns the live map itself, so changes made through it are seen by every caller.
     */
    public static Map getAll() {
        return parameters;
    }
}
