/*
 * Drives one whole one-pass session the way JS would and prints each step: init and the secret key
 * first, then the environment check and prefetch, then onePass to open the login page. It then
 * taps the page's buttons, cancels the privacy alert once, taps login again and agrees, which logs
 * in, and finally hides the loading indicator and closes the page. The order matters, because the
 * page opens only once a secret key is set, and the alert's buttons exist only after login is
 * tapped.
 */
package com.umeng;

import static com.umeng.UmengHost.call;
import static com.umeng.UmengHost.tap;

import android.app.Dialog;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

/** Calls the module as JS would and taps the login page; run with mvn -B -q test -Dtest=UmengExample. */
@RunWith(RobolectricTestRunner.class)
public class UmengExample {
    /**
     * Joins the parts with spaces and prints an empty string as a pair of quotes, so an empty
     * promise value still shows.
     */
    private static void say(Object... parts) {
        System.out.println(Arrays.stream(parts)
                .map(part -> "".equals(part) ? "\"\"" : String.valueOf(part)).collect(Collectors.joining(" ")));
    }

    @Test
    public void run() {
        UmengHost host = new UmengHost(true);
        UmengModule umeng = host.module;
        say("module from UmengPackage:", umeng.getName());
        // The channel is empty here, so the printed channel is the "android" fallback that
        // UmengModuleTest checks.
        say("init ->", call(r -> umeng.init("example-app-key", "", r)),
                "| UMConfigure key", UMConfigure.getAppKey(), "channel", UMConfigure.getChannel());
        say("setOnePassSecretKey ->", call(r -> umeng.setOnePassSecretKey("example-secret", r)));
        say("checkOnePassEnvAvailable ->", call(umeng::checkOnePassEnvAvailable));
        say("prefetchOnePass(3) ->", call(r -> umeng.prefetchOnePass(3, r)));
        say("onePass(5) ->", call(r -> umeng.onePass(5, r)));
        Dialog page = ShadowDialog.getLatestDialog();
        say("page shown:", page.isShowing(), "| app name on page:", UmengHost.withText(page, "天使云") != null);
        say("tap SMS login");
        tap(page, "短信验证码登录");
        say("tap skip");
        tap(page, "暂不登录");
        say("tap login");
        tap(page, "本机号码一键登录");
        // The privacy alert must be agreed first, so this login tap opens the alert, which becomes
        // the newest dialog.
        Dialog alert = ShadowDialog.getLatestDialog();
        say("privacy alert shown:", alert.isShowing(), "| tap its cancel");
        tap(alert, "取消");
        say("privacy alert shown:", alert.isShowing(), "| page shown:", page.isShowing(), "| tap login again");
        // Cancelling left the agreement unset, so this tap opens a fresh alert, whose agree button
        // then logs in.
        tap(page, "本机号码一键登录");
        say("tap the alert's agree");
        tap(ShadowDialog.getLatestDialog(), "同意");
        say("hideOnePassLoading(登录成功) ->", call(r -> umeng.hideOnePassLoading("登录成功", r)),
                "| toast:", ShadowToast.getTextOfLatestToast());
        say("cancelOnePass(true) ->", call(r -> umeng.cancelOnePass(true, r)), "| page shown:", page.isShowing());
    }
}
