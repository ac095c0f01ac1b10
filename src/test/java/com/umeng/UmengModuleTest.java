/*
 * Checks the module inside a Robolectric host. setUp builds a fresh host and starts the module
 * with key "app" and channel "store". Each test then reads promise values, the events the host
 * recorded and the dialogs the helper showed. openPage and logIn replay the steps the login flow
 * needs, and field reads private state to reach the UI config the module built.
 */
package com.umeng;

import static com.umeng.UmengHost.call;
import static com.umeng.UmengHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * A 360dp-wide xxhdpi screen gives 3 px per dp, and the widths checked in
 * initStartsSdkAndScalesA375WideDesign depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UmengModuleTest {
    private UmengHost host;
    private UmengModule umeng;

    @Before
    public void setUp() {
        host = new UmengHost(false);
        umeng = host.module;
        assertEquals("", call(r -> umeng.init("app", "store", r)));
    }

    /**
     * Sets the secret key first, because without it onePass opens no page and getLatestDialog
     * would not give the login page.
     */
    private Dialog openPage(boolean prefetch) {
        call(r -> umeng.setOnePassSecretKey("secret", r));
        if (prefetch) {
            call(r -> umeng.prefetchOnePass(3, r));
        }
        assertEquals("", call(r -> umeng.onePass(5, r)));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The first tap opens the privacy alert, because agreement resets each time a page opens. Its
     * agree button then logs in, and a token result follows.
     */
    private static void logIn(Dialog page) {
        tap(page, "本机号码一键登录");
        tap(ShadowDialog.getLatestDialog(), "同意");
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the field
     * must be declared there.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void packageGivesTheUmengModule() {
        assertEquals(1, host.modules.size());
        assertEquals("Umeng", host.modules.get(0).getName());
    }

    @Test
    public void initStartsSdkAndScalesA375WideDesign() throws Exception {
        assertEquals("app", UMConfigure.getAppKey());
        assertEquals("store", UMConfigure.getChannel());
        UMAuthUIConfig config = (UMAuthUIConfig) field(field(umeng, "verifyHelper"), "uiConfig");
        assertEquals(283, config.get("LogBtnWidth"));
        // At 3 px per dp, 850 px is about 283 dp, the LogBtnWidth above, so the SMS button is
        // sized like the login button.
        assertEquals(850, UmengHost.withText(openPage(false), "短信验证码登录").getLayoutParams().width);
        // A null or empty channel makes the module fall back to "android".
        for (String channel : new String[]{null, ""}) {
            call(r -> umeng.init("app", channel, r));
            assertEquals("android", UMConfigure.getChannel());
        }
    }

    @Test
    public void secretKeyReachesTheHelper() {
        // The map's string form lists resultCode before msg, in the order they were put.
        assertEquals("{resultCode=600000, msg=设置成功}", call(r -> umeng.setOnePassSecretKey("secret", r)).toString());
        assertTrue(call(umeng::checkOnePassEnvAvailable).toString().contains("\"code\":\"600000\""));
    }

    @Test
    public void envCheckFailsWithoutKey() {
        assertTrue(call(umeng::checkOnePassEnvAvailable).toString().contains("\"code\":\"600002\""));
    }

    @Test
    public void prefetchReportsVendorOrReason() {
        // Without a key, the prefetch resolves 600012 naming the vendor and a reason; once a key
        // is set, it resolves 600000 with the vendor.
        assertTrue(call(r -> umeng.prefetchOnePass(3, r)).toString().matches("\\{resultCode=600012, msg=取号失败:.+ 原因:.+}"));
        call(r -> umeng.setOnePassSecretKey("secret", r));
        assertTrue(call(r -> umeng.prefetchOnePass(3, r)).toString().matches("\\{resultCode=600000, msg=取号成功:.+}"));
    }

    @Test
    public void onePassOpensPageAndTokenGoesToJs() {
        Dialog page = openPage(false);
        assertTrue(page.isShowing());
        // The one event so far is the page-shown result, which reaches JS as an event because
        // onePass's promise has already resolved.
        assertEquals(1, host.events.size());
        logIn(page);
        assertTrue(host.events.get(1).contains("\"token\""));
    }

    @Test
    public void settledPromisesLeaveLaterResultsToJs() {
        // This check fails without a key and settles its own promise, so the page-shown and token
        // results that follow both arrive as events.
        call(umeng::checkOnePassEnvAvailable);
        logIn(openPage(true));
        assertEquals(2, host.events.size());
        assertTrue(host.events.get(0).contains("\"code\":\"600001\""));
        assertTrue(host.events.get(1).contains("\"token\""));
    }

    @Test
    public void pageButtonsSendEventsAndShowAppName() {
        Dialog page = openPage(false);
        tap(page, "短信验证码登录");
        tap(page, "暂不登录");
        // Event 0 is the page-shown result; the two custom buttons then add their own codes.
        assertEquals("onOnePassCallback {resultCode=800001, msg=短信登录}", host.events.get(1));
        assertEquals("onOnePassCallback {resultCode=800000, msg=暂不登录}", host.events.get(2));
        assertNotNull(UmengHost.withText(page, "天使云"));
    }

    @Test
    public void alertCancelClosesOnlyTheAlert() {
        Dialog page = openPage(false);
        tap(page, "本机号码一键登录");
        Dialog alert = ShadowDialog.getLatestDialog();
        tap(alert, "取消");
        assertFalse(alert.isShowing());
        assertTrue(page.isShowing());
    }

    @Test
    public void hideLoadingHidesIndicatorAndToastsOnlyAMessage() {
        Dialog page = openPage(false);
        logIn(page);
        View loading = UmengHost.find(page.getWindow().getDecorView(), v -> v instanceof ProgressBar);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("", call(r -> umeng.hideOnePassLoading("登录成功", r)));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // An empty or null message shows no toast, so the count stays at 1.
        call(r -> umeng.hideOnePassLoading("", r));
        call(r -> umeng.hideOnePassLoading(null, r));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelClosesThePage() {
        Dialog page = openPage(false);
        assertEquals("", call(r -> umeng.cancelOnePass(true, r)));
        assertFalse(page.isShowing());
    }
}
