package com.youku.live.dsl.toast;

import android.content.Context;

import com.youku.utils.ToastUtil;

public class IToastImp implements IToast {
    @Override
    public void showToast(Context context, String text) {
        ToastUtil.showToast(context, text);
    }

    @Override
    public void showCenterToast(Context context, String text) {
        ToastUtil.showCenterToast(context, text);
    }

    @Override
    public void showCenterToast(Context context, String text, int duration) {
        ToastUtil.showCenterToast(context, text, duration);
    }
}
