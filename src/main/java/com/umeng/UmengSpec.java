/*
 * Fixes the signature of each JS-callable method: the arguments JS passes, then a Promise that the
 * implementation settles instead of returning a value. The constructor is package-private, so only
 * classes in com.umeng can extend it.
 */
package com.umeng;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The methods JS calls on the "Umeng" module.
 */
public abstract class UmengSpec extends ReactContextBaseJavaModule {
    UmengSpec(ReactApplicationContext context) {
        super(context);
    }

    public abstract void init(String appKey, String channel, Promise promise);

    public abstract void setOnePassSecretKey(String value, Promise promise);

    public abstract void checkOnePassEnvAvailable(Promise promise);

    /**
     * JS numbers arrive as double, so the times here are doubles.
     */
    public abstract void prefetchOnePass(double time, Promise promise);

    public abstract void onePass(double timeout, Promise promise);

    public abstract void hideOnePassLoading(String msg, Promise promise);

    public abstract void cancelOnePass(boolean animated, Promise promise);
}
