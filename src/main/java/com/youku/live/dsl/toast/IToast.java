package com.youku.live.dsl.toast;

import android.content.Context;

public interface IToast {
    void showToast(Context context, String text);

    void showCenterToast(Context context, String text);

    void showCenterToast(Context context, String text, int duration);
}
