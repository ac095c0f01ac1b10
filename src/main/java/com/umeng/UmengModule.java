/*
 * Bridges a one-tap phone-number login SDK (UMVerifyHelper) to React Native JavaScript: init sets
 * up the SDK, measures the screen, then styles the login page and adds custom views, and every
 * other bridge method uses the helper that init creates. Sizes come from a 375-unit-wide design,
 * scaled to the device's real width. Token results arrive through this module's listener methods
 * and go to handleResult, which settles the one pending promise left by checkOnePassEnvAvailable
 * or else emits an "onOnePassCallback" event. Custom buttons report taps through sendEvent on that
 * same event name.
 */
package com.umeng;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.Objects;

/**
 * Acts as the SDK's token listener itself: init passes this to UMVerifyHelper.getInstance, so
 * onTokenSuccess and onTokenFailed below receive every token result.
 */
public class UmengModule extends UmengSpec implements UMTokenResultListener {
    public static final String NAME = "Umeng";
    private final ReactApplicationContext context;
    /**
     * Null until init runs, so every other bridge method throws NullPointerException if JS calls
     * it before init.
     */
    private UMVerifyHelper verifyHelper;
    private Promise promise;

    /**
     * Both scales stay 0 until measuring runs, and until then toDevicePX and toDeviceDP return 0
     * for any size.
     */
    private float sizeScalePX = 0;
    private float sizeScaleDP = 0;

    UmengModule(ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    /**
     * The order is required: measuring must come before setAuthUIConfig and setViewConfig, because
     * both turn design sizes into device sizes with the scales it sets. A null or empty channel
     * becomes "android". The promise resolves with an empty string once setup returns, not after
     * any SDK result.
     */
    @ReactMethod
    @Override
    public void init(String appKey, String channel, Promise promise) {
        if (channel == null || channel.isEmpty()) {
            channel = "android";
        }
        UMConfigure.preInit(context, appKey, channel);
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        /* 获取认证取号对象*/
        verifyHelper = UMVerifyHelper.getInstance(context, this);
        /* 测量屏幕尺寸*/
        measuring();
        /* 设置授权界面样式 */
        setAuthUIConfig(verifyHelper);
        /* 添加控件 */
        setViewConfig(verifyHelper, context);
        promise.resolve("");
    }

    /**
     * Always resolves a success map with resultCode "600000"; nothing checks whether the key was
     * accepted.
     */
    @ReactMethod
    @Override
    public void setOnePassSecretKey(String value, Promise promise) {
        verifyHelper.setAuthSDKInfo(value);
        WritableMap map = Arguments.createMap();
        map.putString("resultCode", "600000");
        map.putString("msg", "设置成功");
        promise.resolve(map);
    }

    /**
     * Keeps the promise in the field, so it settles only when the SDK later calls onTokenSuccess
     * or onTokenFailed, with that callback's raw message string. A second call before then
     * replaces the held promise.
     */
    @ReactMethod
    @Override
    public void checkOnePassEnvAvailable(Promise promise) {
        this.promise = promise;
        verifyHelper.checkEnvAvailable(2);
    }

    /**
     * JS passes seconds and the cast truncates after scaling: 3.5 gives 3500 ms, 0.0015 gives 1
     * ms. Both outcomes resolve rather than reject, so callers must read resultCode ("600000" or
     * "600012") to tell success from failure.
     */
    @ReactMethod
    @Override
    public void prefetchOnePass(double time, Promise promise) {
       /* 超时时间，单位：毫秒 */
        verifyHelper.accelerateLoginPage((int) (time * 1000), new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                WritableMap map = Arguments.createMap();
                map.putString("resultCode", "600000");
                map.putString("msg", "取号成功:" + vendor);
                promise.resolve(map);
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                WritableMap map = Arguments.createMap();
                map.putString("resultCode", "600012");
                map.putString("msg", "取号失败:" + vendor + " 原因:" + ret);
                promise.resolve(map);
            }
        });
    }

    /**
     * Resolves at once with an empty string, so the token itself reaches JS later through the
     * listener. When no env-check promise is pending, it comes as an "onOnePassCallback" event.
     */
    @ReactMethod
    @Override
    public void onePass(double timeout, Promise promise) {
        verifyHelper.getLoginToken(context, (int) (timeout * 1000));
        promise.resolve("");
    }

    @ReactMethod
    @Override
    public void hideOnePassLoading(String msg, Promise promise) {
        verifyHelper.hideLoginLoading();
        // Shows a short toast only for a non-null, non-empty message.
        if (msg != null && !msg.isEmpty()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        promise.resolve("");
    }

    @ReactMethod
    @Override
    public void cancelOnePass(boolean animated, Promise promise) {
        verifyHelper.quitLoginPage();
        promise.resolve("");
    }

    /**
     * Success and failure take the same path, so JS gets only the SDK's message string and must
     * tell the two apart from its content.
     */
    @Override
    public void onTokenSuccess(String msg) {
        handleResult(msg);
    }

    @Override
    public void onTokenFailed(String msg) {
        handleResult(msg);
    }

    /**
     * Only one pending promise is held, set by checkOnePassEnvAvailable. The
     * first token callback resolves it and clears it. Any later callback, or one with nothing
     * pending, goes to JS as an "onOnePassCallback" event instead.
     */
    private void handleResult(String msg) {
        if (promise != null) {
            promise.resolve(msg);
            promise = null;
        } else {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onOnePassCallback", msg);
        }
    }

    /**
     * Emits a map with resultCode and msg, while handleResult emits a bare string on the same
     * event name. Listeners of "onOnePassCallback" must therefore handle both payload shapes.
     */
    public void sendEvent(String code, String msg) {
        WritableMap map = Arguments.createMap();
        map.putString("resultCode", code);
        map.putString("msg", msg);
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onOnePassCallback", map);
    }

    /**
     * Throws NullPointerException if no activity is current. Example: a 1080 px wide screen at
     * density 3.0 gives sizeScalePX = 1080 / 375 = 2.88 and sizeScaleDP = 0.96.
     */
    private void measuring() {
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getCurrentActivity()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float w = dm.widthPixels; // 获取手机本身的宽度像素（像素和dp之间有一个比例）
        sizeScalePX = w / 375;
        sizeScaleDP = sizeScalePX / dm.density;
    }

    /**
     * For builder setters that take dp values. With the example scale 0.96, a 48-unit design size
     * becomes round(46.08) = 46.
     */
    private int toDeviceDP(float size) {
        return Math.round(size * sizeScaleDP);
    }

    /**
     * For pixel values: layout params, margins, corner radii and text set with COMPLEX_UNIT_PX.
     * With the example scale 2.88, 48 becomes round(138.24) = 138.
     */
    private int toDevicePX(float size) {
        return Math.round(size * sizeScalePX);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string. It accepts "#RRGGBB"
     * and "#AARRGGBB", so "#E6000000" is black with alpha 0xE6.
     */
    private GradientDrawable createBgImage(String color, int radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(color));
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    // 短信登录按钮
    protected View createSmsLoginView(Context context) {
        Button button = new Button(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(toDevicePX(295), toDevicePX(48));
        lp.setMargins(0, toDevicePX(449), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        button.setText("短信验证码登录");
        GradientDrawable gradientDrawable = createBgImage("#FFFFFF", toDevicePX(8));
        gradientDrawable.setStroke(toDevicePX(1), Color.parseColor("#F0F2F5"));
        button.setBackground(gradientDrawable);
        button.setTextColor(Color.parseColor("#E6000000"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, toDevicePX(14));
        button.setLayoutParams(lp);
        // Removes the framework Button's default elevation and press animation, so the flat
        // drawable background shows without a shadow.
        button.setStateListAnimator(null);
        return button;
    }

// 跳过按钮
protected View createSkipLoginView(Context context) {
    TextView textView = new TextView(context);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, toDevicePX(16), toDevicePX(16), 0);
    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    textView.setText("暂不登录");
    textView.setTextColor(Color.parseColor("#990D1013"));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toDevicePX(14));
    textView.setLayoutParams(lp);
    textView.setStateListAnimator(null);
    return textView;
}

// App Name
protected View createAppNameView(Context context) {
    TextView textView = new TextView(context);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, toDevicePX(165), 0, 0);
    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    textView.setText("天使云");
    textView.setTextColor(Color.parseColor("#1D78CA"));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toDevicePX(24));
    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    textView.setLayoutParams(lp);
    textView.setStateListAnimator(null);
    return textView;
}

// 隐私权限页取消按钮
protected View createCancelView(Context context) {
    Button button = new Button(context);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(toDevicePX(132), toDevicePX(38));
    lp.setMargins(toDevicePX(16), 0, 0, toDevicePX(12));
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    button.setText("取消");
    button.setBackground(createBgImage("#F5F6FA", toDevicePX(8)));
    button.setTextColor(Color.parseColor("#99000000"));
    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, toDevicePX(14));
    button.setLayoutParams(lp);
    button.setStateListAnimator(null);
    return button;
}


    /**
     * Setter names decide the unit: those ending in Dp, widths, heights and offsets get
     * toDeviceDP, while drawable radii and the alert button margins get toDevicePX. Mixing them up
     * scales a size by the screen density a second time or not at all.
     */
    private void setAuthUIConfig(UMVerifyHelper verifyHelper) {
        verifyHelper.closeAuthPageReturnBack(true);
        verifyHelper.setAuthPageUseDayLight(false);
        UMAuthUIConfig.Builder builder = new UMAuthUIConfig.Builder();
        /* 页面主体部分 */
        builder.setPageBackgroundDrawable(createBgImage("#FFFFFF", 0))
                /* 状态栏背景颜色 */
                .setStatusBarColor(Color.WHITE)
                .setLightColor(true)
                .setNavReturnHidden(true)
                .setNavColor(Color.WHITE)
                /* 导航栏底部分割线 */
                .setBottomNavColor(Color.WHITE)
                .setSwitchAccHidden(true)
                .setWebViewStatusBarColor(Color.WHITE)
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(Color.parseColor("#E60D1013"))
                .setWebNavTextSizeDp(toDeviceDP(18))
                .setWebNavReturnImgPath("back")
                /* logo 图片路径 */
                .setLogoImgPath("logo")
                /* logo图片框的ScaleType */
                .setLogoScaleType(ImageView.ScaleType.FIT_XY)
                /* logo图片框宽高 */
                .setLogoWidth(toDeviceDP(88))
                .setLogoHeight(toDeviceDP(88))
                /* logo y轴偏移量 */
                .setLogoOffsetY(toDeviceDP(75))
                /* 号码栏的颜色 */
                .setNumberColor(Color.parseColor("#E6000000"))
                /* 号码栏字体大小 */
                .setNumberSizeDp(toDeviceDP(32))
                /* 号码栏y轴偏移量 */
                .setNumFieldOffsetY(toDeviceDP(264))
                /* slogan文字的颜色 */
                .setSloganTextColor(Color.parseColor("#66000000"))
                /* slogan字体大小 */
                .setSloganTextSizeDp(toDeviceDP(14))
                /* slogan y轴偏移量 */
                .setSloganOffsetY(toDeviceDP(317))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnBackgroundDrawable(createBgImage("#2D8FEC", toDevicePX(8)))
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSizeDp(toDeviceDP(16))
                .setLogBtnWidth(toDeviceDP(295))
                .setLogBtnHeight(toDeviceDP(48))
                .setLogBtnOffsetY(toDeviceDP(385))
                .setLogBtnToastHidden(true)
                .setAppPrivacyOne("《服务协议》", "https://www.app.example/agree/service.html")
                .setAppPrivacyTwo("《隐私协议》", "https://www.app.example/agree/privacy.html")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyEnd("并授权天使云获取本机号码。")
                .setAppPrivacyColor(Color.parseColor("#66000000"), Color.parseColor("#E6000000"))
                /* 隐私栏字体大小 */
                .setPrivacyTextSizeDp(toDeviceDP(11))
                .setPrivacyOffsetY(toDeviceDP(513))
                .setPrivacyMargin(toDeviceDP(40))

                // ===================== 设置隐私栏的checkbox的属性 =====================
                .setCheckBoxWidth(toDeviceDP(16))
                .setCheckBoxHeight(toDeviceDP(16))
                .setUncheckedImgPath("unchecked")
                .setCheckedImgPath("checked")

                // ===================== 设置隐私栏的弹窗属性 =====================
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertMaskAlpha(0.6f)
                .setTapPrivacyAlertMaskCloseAlert(false)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertCornerRadiusArray(new int[]{toDeviceDP(8),
                        toDeviceDP(8), toDeviceDP(8), toDeviceDP(8)})
                /* 设置隐私栏的小弹窗宽度 */
                .setPrivacyAlertWidth(toDeviceDP(311))
                /* 设置隐私栏的小弹窗高度 */
                .setPrivacyAlertHeight(toDeviceDP(180))
                .setPrivacyAlertTitleContent("欢迎来到天使云")
                .setPrivacyAlertTitleTextSize(toDeviceDP(16))
                .setPrivacyAlertTitleColor(Color.parseColor("#E6000000"))
                .setPrivacyAlertContentBaseColor(Color.parseColor("#99000000"))
                .setPrivacyAlertContentColor(Color.parseColor("#2D8FEC"))
                .setPrivacyAlertContentTextSize(toDeviceDP(14))
                .setPrivacyAlertContentHorizontalMargin(toDeviceDP(24))

                // ===================== 设置隐私栏的小弹窗按钮属性 =====================
                .setPrivacyAlertBtnContent("同意")
                .setPrivacyAlertBtnGrivaty(new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT})
                .setPrivacyAlertBtnHorizontalMargin(toDevicePX(16))
                .setPrivacyAlertBtnVerticalMargin(toDevicePX(12))
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnTextSize(toDeviceDP(14))
                .setPrivacyAlertBtnWidth(toDeviceDP(132))
                .setPrivacyAlertBtnHeigth(toDeviceDP(38))
                .setPrivacyAlertBtnBackgroundImgDrawable(createBgImage("#2D8FEC", toDevicePX(8)));

        // Only the built result reaches the helper, so changes to the builder after this line have
        // no effect.
        verifyHelper.setAuthUIConfig(builder.create());
    }

    /**
     * The first three views go on the login page under root id 0, and the cancel button goes on
     * the privacy alert under root id 2. SMS login and skip only report a code to JS ("800001" and
     * "800000"), so JS must decide what happens next.
     */
    private void setViewConfig(UMVerifyHelper verifyHelper, Context context) {
        // =============设置授权页面控件=============
        /* 以下为自定义添加button控件 */
        verifyHelper.addAuthRegistViewConfig("sms_login_btn", new UMAuthRegisterViewConfig.Builder()
                .setView(createSmsLoginView(context))
                .setRootViewId(0)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        sendEvent("800001", "短信登录");
                    }
                }).build());

        /* 以下为自定义添加跳过按钮控件 */
        verifyHelper.addAuthRegistViewConfig("skip_login_btn", new UMAuthRegisterViewConfig.Builder()
                .setView(createSkipLoginView(context))
                .setRootViewId(0)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        sendEvent("800000", "暂不登录");
                    }
                }).build());

        /* 以下为自定义添加APP名称控件 */
        verifyHelper.addAuthRegistViewConfig("app_name_tv", new UMAuthRegisterViewConfig.Builder()
                .setView(createAppNameView(context))
                .setRootViewId(0)
                .build());


        /* 以下为自定义添加隐私页取消按钮控件 */
        verifyHelper.addPrivacyAuthRegistViewConfig("cancel_btn", new UMAuthRegisterViewConfig.Builder()
                .setView(createCancelView(context))
                .setRootViewId(2)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // Refers to the method parameter, the same helper object init stored in
                        // the field. It closes only the privacy alert and does not send any event
                        // to JS.
                        verifyHelper.quitPrivacyPage();
                    }
                }).build());
    }

    /**
     * The JS side looks the module up by this name, so it must match the name used there.
     */
    @Override
    public String getName() {
        return NAME;
    }
}
