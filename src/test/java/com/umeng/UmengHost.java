/*
 * Builds a host for the module under Robolectric: an activity that is set up and resumed into a
 * ReactApplicationContext, an event emitter registered as the JS side that records each event, and
 * the module taken from UmengPackage. The static helpers let tests call module methods and find or
 * tap views inside dialogs by their text.
 */
package com.umeng;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Does the React Native host's part: a current activity, a JS side that keeps each event, and the module from UmengPackage. */
class UmengHost {
    /**
     * Each entry is the event name, a space and the data's string form, in emit order.
     */
    final List<String> events = new ArrayList<>();
    final List<NativeModule> modules;
    final UmengModule module;

    UmengHost(boolean print) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity.getApplicationContext());
        // Makes getCurrentActivity return this activity instead of null.
        context.onHostResume(activity);
        context.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, (name, data) -> {
            events.add(name + " " + data);
            if (print) {
                System.out.println("event " + name + " " + data);
            }
        });
        modules = new UmengPackage().createNativeModules(context);
        // The cast holds because UmengPackage lists only an UmengModule.
        module = (UmengModule) modules.get(0);
    }

    /** Calls a module method and gives what its promise settled with first, as a JS promise keeps it. */
    static Object call(Consumer<Promise> method) {
        List<Object> values = new ArrayList<>();
        // Promise has one method here, so the list's add can serve as one. A second settle is kept
        // but ignored, and if the method never settles the call gives "(pending)".
        method.accept(values::add);
        return values.isEmpty() ? "(pending)" : values.get(0);
    }

    /**
     * Searches depth-first, checking the view itself before its children, and returns the first
     * match or null.
     */
    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    static void tap(Dialog dialog, String text) {
        // Throws NullPointerException when no view shows the text.
        withText(dialog, text).performClick();
    }
}
