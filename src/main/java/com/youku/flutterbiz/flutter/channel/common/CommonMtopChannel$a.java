package com.youku.flutterbiz.flutter.channel.common;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import io.flutter.plugin.common.MethodChannel;
import app.flutter.common.CommonMtopRunnable;

/**
 * Pending reply of one CommonMtopChannel method call. The request's response JSON is handed to
 * onResponse, which completes the Flutter result once, on the main thread, through CommonMtopRunnable.
 */
public class CommonMtopChannel$a {
    public final MethodChannel.Result result;

    public CommonMtopChannel$a(MethodChannel.Result result) {
        this.result = result;
    }

    /** Completes the pending result with the response converted to a map, on the main thread. */
    public void onResponse(JSONObject json) {
        new Handler(Looper.getMainLooper()).post(new CommonMtopRunnable(this, json));
    }
}
