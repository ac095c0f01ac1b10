// Stand-in for React Native, the host that loads this module: only the members used here.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }
}
