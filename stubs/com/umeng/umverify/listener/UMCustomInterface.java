// Stand-in for Umeng's one-tap login SDK: only the members used here.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMCustomInterface {
    void onClick(Context context);
}
