// Stand-in for React Native, the host that loads this module: only the members used here.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In React Native this is an interface.
 */
public class WritableMap {
    private final Map<String, String> entries = new LinkedHashMap<>();

    public void putString(String key, String value) {
        entries.put(key, value);
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
