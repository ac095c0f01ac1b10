// Stand-in for React Native, the host that loads this module: only the members used here.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
