package com.youku.android.paysdk.module;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import pay.util.PayUtils;

/**
 * Weex module registered as "payModule" for the pay pages: logging, the loading dialog and closing
 * the page that hosts it.
 */
public class VipPayWeexCenterModule extends WXModule {

    @JSMethod(uiThread = false)
    public void log(String msg) {
        Log.d("VipPayWeexCenterModule", String.valueOf(msg));
    }

    @JSMethod
    public void hide_loading_progress() {
        if (PayUtils.loadingDialog != null) {
            PayUtils.loadingDialog.dismiss();
        }
    }

    @JSMethod
    public void close_view() {
        Context context = mWXSDKInstance == null ? null : mWXSDKInstance.context;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
