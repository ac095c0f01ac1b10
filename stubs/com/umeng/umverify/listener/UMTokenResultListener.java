// Stand-in for Umeng's one-tap login SDK: only the members used here.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
