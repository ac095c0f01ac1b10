// Stand-in for React Native, the host that loads this module: only the members used here.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
