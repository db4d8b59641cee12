package com.youku.unic.module.extension;

import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.youku.unic.inter.UnicJSCallback;

import app.context.AppContext;

/** The "device" module of unic pages: the phone's model, system version and screen. */
public class UnicDeviceModule {

    public void getDeviceInfo(UnicJSCallback callback) {
        JSONObject result = new JSONObject();
        result.put("brand", Build.BRAND);
        result.put("model", Build.MODEL);
        result.put("osVersion", Build.VERSION.RELEASE);
        result.put("sdkInt", Build.VERSION.SDK_INT);
        DisplayMetrics metrics = AppContext.getAppContext().getResources().getDisplayMetrics();
        result.put("screenWidth", metrics.widthPixels);
        result.put("screenHeight", metrics.heightPixels);
        result.put("density", metrics.density);
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
