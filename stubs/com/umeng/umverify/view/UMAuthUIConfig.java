// Stand-in for Umeng's one-tap login SDK (a carrier sign-in service); only the members used here.
package com.umeng.umverify.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class UMAuthUIConfig {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Reads a setting by its setter's name less "set", such as "LogBtnWidth"; the real config has
     * a typed getter for each setting instead.
     */
    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final UMAuthUIConfig config = new UMAuthUIConfig();

        /** Keeps the value under the name of the setter that calls this, less "set". */
        private Builder put(Object value) {
            String setter = StackWalker.getInstance().walk(frames -> frames.skip(1).findFirst()).get().getMethodName();
            config.values.put(setter.substring(3), value);
            return this;
        }

        public UMAuthUIConfig create() {
            return config;
        }

        public Builder setPageBackgroundDrawable(Drawable value) { return put(value); }
        public Builder setStatusBarColor(int value) { return put(value); }
        public Builder setLightColor(boolean value) { return put(value); }
        public Builder setNavReturnHidden(boolean value) { return put(value); }
        public Builder setNavColor(int value) { return put(value); }
        public Builder setBottomNavColor(int value) { return put(value); }
        public Builder setSwitchAccHidden(boolean value) { return put(value); }
        public Builder setWebViewStatusBarColor(int value) { return put(value); }
        public Builder setWebNavColor(int value) { return put(value); }
        public Builder setWebNavTextColor(int value) { return put(value); }
        public Builder setWebNavTextSizeDp(int value) { return put(value); }
        public Builder setWebNavReturnImgPath(String value) { return put(value); }
        public Builder setLogoImgPath(String value) { return put(value); }
        public Builder setLogoScaleType(ImageView.ScaleType value) { return put(value); }
        public Builder setLogoWidth(int value) { return put(value); }
        public Builder setLogoHeight(int value) { return put(value); }
        public Builder setLogoOffsetY(int value) { return put(value); }
        public Builder setNumberColor(int value) { return put(value); }
        public Builder setNumberSizeDp(int value) { return put(value); }
        public Builder setNumFieldOffsetY(int value) { return put(value); }
        public Builder setSloganTextColor(int value) { return put(value); }
        public Builder setSloganTextSizeDp(int value) { return put(value); }
        public Builder setSloganOffsetY(int value) { return put(value); }
        public Builder setLogBtnText(String value) { return put(value); }
        public Builder setLogBtnBackgroundDrawable(Drawable value) { return put(value); }
        public Builder setLogBtnTextColor(int value) { return put(value); }
        public Builder setLogBtnTextSizeDp(int value) { return put(value); }
        public Builder setLogBtnWidth(int value) { return put(value); }
        public Builder setLogBtnHeight(int value) { return put(value); }
        public Builder setLogBtnOffsetY(int value) { return put(value); }
        public Builder setLogBtnToastHidden(boolean value) { return put(value); }
        public Builder setAppPrivacyOne(String first, String second) { return put(new Object[]{first, second}); }
        public Builder setAppPrivacyTwo(String first, String second) { return put(new Object[]{first, second}); }
        public Builder setVendorPrivacyPrefix(String value) { return put(value); }
        public Builder setVendorPrivacySuffix(String value) { return put(value); }
        public Builder setPrivacyEnd(String value) { return put(value); }
        public Builder setAppPrivacyColor(int first, int second) { return put(new Object[]{first, second}); }
        public Builder setPrivacyTextSizeDp(int value) { return put(value); }
        public Builder setPrivacyOffsetY(int value) { return put(value); }
        public Builder setPrivacyMargin(int value) { return put(value); }
        public Builder setCheckBoxWidth(int value) { return put(value); }
        public Builder setCheckBoxHeight(int value) { return put(value); }
        public Builder setUncheckedImgPath(String value) { return put(value); }
        public Builder setCheckedImgPath(String value) { return put(value); }
        public Builder setPrivacyAlertIsNeedShow(boolean value) { return put(value); }
        public Builder setPrivacyAlertCloseBtnShow(boolean value) { return put(value); }
        public Builder setPrivacyAlertMaskAlpha(float value) { return put(value); }
        public Builder setTapPrivacyAlertMaskCloseAlert(boolean value) { return put(value); }
        public Builder setPrivacyAlertAlignment(int value) { return put(value); }
        public Builder setPrivacyAlertBackgroundColor(int value) { return put(value); }
        public Builder setPrivacyAlertCornerRadiusArray(int[] value) { return put(value); }
        public Builder setPrivacyAlertWidth(int value) { return put(value); }
        public Builder setPrivacyAlertHeight(int value) { return put(value); }
        public Builder setPrivacyAlertTitleContent(String value) { return put(value); }
        public Builder setPrivacyAlertTitleTextSize(int value) { return put(value); }
        public Builder setPrivacyAlertTitleColor(int value) { return put(value); }
        public Builder setPrivacyAlertContentBaseColor(int value) { return put(value); }
        public Builder setPrivacyAlertContentColor(int value) { return put(value); }
        public Builder setPrivacyAlertContentTextSize(int value) { return put(value); }
        public Builder setPrivacyAlertContentHorizontalMargin(int value) { return put(value); }
        public Builder setPrivacyAlertBtnContent(String value) { return put(value); }
        public Builder setPrivacyAlertBtnGrivaty(int[] value) { return put(value); }
        public Builder setPrivacyAlertBtnHorizontalMargin(int value) { return put(value); }
        public Builder setPrivacyAlertBtnVerticalMargin(int value) { return put(value); }
        public Builder setPrivacyAlertBtnTextColor(int value) { return put(value); }
        public Builder setPrivacyAlertBtnTextSize(int value) { return put(value); }
        public Builder setPrivacyAlertBtnWidth(int value) { return put(value); }
        public Builder setPrivacyAlertBtnHeigth(int value) { return put(value); }
        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable value) { return put(value); }
    }
}
