// Stand-in for Umeng's one-tap login SDK (a carrier sign-in service); only the members used here.
// It answers at once through the listener, in JSON with "code" and "msg" ("token" for a login), and
// shows its login page and privacy alert as Dialogs holding the views it is given.
package com.umeng.umverify;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UMVerifyHelper {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_PAGE_SHOWN = "600001";
    public static final String CODE_NO_SECRET_KEY = "600002";
    public static final String VENDOR = "StandInCarrier";

    private final UMTokenResultListener listener;
    private final List<UMAuthRegisterViewConfig> pageViews = new ArrayList<>();
    private final List<UMAuthRegisterViewConfig> alertViews = new ArrayList<>();
    private String secretKey;
    private UMAuthUIConfig uiConfig = new UMAuthUIConfig.Builder().create();
    private Dialog page;
    private Dialog alert;
    private ProgressBar loading;
    private boolean agreed;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setAuthUIConfig(UMAuthUIConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public void addAuthRegistViewConfig(String name, UMAuthRegisterViewConfig config) {
        pageViews.add(config);
    }

    public void addPrivacyAuthRegistViewConfig(String name, UMAuthRegisterViewConfig config) {
        alertViews.add(config);
    }

    /**
     * Does nothing here; in the real SDK this changes how the back key acts on the login page.
     */
    public void closeAuthPageReturnBack(boolean closeAuthPageReturnBack) {
    }

    public void setAuthPageUseDayLight(boolean authPageUseDayLight) {
    }

    private boolean hasSecretKey() {
        return secretKey != null && !secretKey.isEmpty();
    }

    /**
     * type is ignored, and only a non-empty secret key decides the answer; the real SDK checks the
     * device's network environment.
     */
    public void checkEnvAvailable(int type) {
        if (hasSecretKey()) {
            listener.onTokenSuccess(result(CODE_SUCCESS, "终端环境检测通过", null));
        } else {
            listener.onTokenFailed(result(CODE_NO_SECRET_KEY, "未设置秘钥", null));
        }
    }

    /**
     * timeout is ignored here, while the real SDK limits its carrier request by it.
     */
    public void accelerateLoginPage(int timeout, UMPreLoginResultListener preLoginListener) {
        if (hasSecretKey()) {
            preLoginListener.onTokenSuccess(VENDOR);
        } else {
            preLoginListener.onTokenFailed(VENDOR, "未设置秘钥");
        }
    }

    /**
     * timeout is ignored here, while the real SDK limits the token request by it.
     */
    public void getLoginToken(Context pageContext, int timeout) {
        if (!hasSecretKey()) {
            listener.onTokenFailed(result(CODE_NO_SECRET_KEY, "未设置秘钥", null));
            return;
        }
        agreed = false;
        RelativeLayout root = new RelativeLayout(pageContext);
        Button loginButton = new Button(pageContext);
        loginButton.setText((String) uiConfig.get("LogBtnText"));
        loginButton.setOnClickListener(v -> {
            if (Boolean.TRUE.equals(uiConfig.get("PrivacyAlertIsNeedShow")) && !agreed) {
                showPrivacyAlert(pageContext);
            } else {
                login();
            }
        });
        root.addView(loginButton);
        loading = new ProgressBar(pageContext);
        loading.setVisibility(View.GONE);
        root.addView(loading);
        addViews(root, pageViews);
        page = new Dialog(pageContext);
        page.setContentView(root);
        page.show();
        listener.onTokenSuccess(result(CODE_PAGE_SHOWN, "唤起授权页成功", null));
    }

    private void showPrivacyAlert(Context pageContext) {
        LinearLayout root = new LinearLayout(pageContext);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(pageContext);
        title.setText((String) uiConfig.get("PrivacyAlertTitleContent"));
        root.addView(title);
        Button agreeButton = new Button(pageContext);
        agreeButton.setText((String) uiConfig.get("PrivacyAlertBtnContent"));
        agreeButton.setOnClickListener(v -> {
            agreed = true;
            quitPrivacyPage();
            login();
        });
        root.addView(agreeButton);
        addViews(root, alertViews);
        alert = new Dialog(pageContext);
        alert.setContentView(root);
        alert.show();
    }

    private void addViews(ViewGroup root, List<UMAuthRegisterViewConfig> configs) {
        for (UMAuthRegisterViewConfig config : configs) {
            View view = config.view;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (config.customInterface != null) {
                view.setOnClickListener(v -> config.customInterface.onClick(v.getContext()));
            }
            root.addView(view);
        }
    }

    private void login() {
        loading.setVisibility(View.VISIBLE);
        listener.onTokenSuccess(result(CODE_SUCCESS, "获取token成功", UUID.randomUUID().toString()));
    }

    public void hideLoginLoading() {
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }

    public void quitPrivacyPage() {
        if (alert != null) {
            alert.dismiss();
        }
    }

    public void quitLoginPage() {
        quitPrivacyPage();
        if (page != null) {
            page.dismiss();
        }
    }

    private static String result(String code, String msg, String token) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).putOpt("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
