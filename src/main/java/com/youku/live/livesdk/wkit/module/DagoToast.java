package com.youku.live.livesdk.wkit.module;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.toast.IToast;

/**
 * "dago-toast" weex module: lets a room page show a toast.
 */
public class DagoToast extends WXModule {
    @JSMethod
    public void toast(String text) {
        Context context = mWXSDKInstance == null ? null : mWXSDKInstance.s;
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Dsl.getService(IToast.class).showToast(context, text);
    }
}
