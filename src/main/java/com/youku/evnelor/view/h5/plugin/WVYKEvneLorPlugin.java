/*
 * Forwards JavaScript bridge calls to the pop layer as a local broadcast with action
 * "com.alibaba.evnelor.EvneLor.action.POP", carrying event, param and extra_params extras. execute
 * dispatches openPop and cleanAllPop. openPop copies the three values from a JSON object, while
 * cleanAllPop fills all three with one generated tag. Both take their broadcast context from the
 * callback's web view, and unknown actions or escaped errors report fail to the callback.
 */
package com.youku.evnelor.view.h5.plugin;

import android.content.Intent;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.LogUtils;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过本地广播打开或清除 EvneLor 弹层
 * openPop 参数: event, param, extra_params (均为可选)
 */
public class WVYKEvneLorPlugin extends JsBridge {

    private static final String OPEN_POP = "openPop";
    private static final String CLEAN_ALL_POP = "cleanAllPop";

    private boolean cleanAllPop(String params, JsCallback jsCallback) {
        try {
            Intent intent = new Intent("com.alibaba.evnelor.EvneLor.action.POP");

            // params is ignored; the tag is the prefix plus the calling thread's CPU time in
            // milliseconds, e.g. "cleanAllPop_1234", and goes into all three extras.
            String tmp = "cleanAllPop_" + SystemClock.currentThreadTimeMillis();
            intent.putExtra("event", tmp);
            intent.putExtra("param", tmp);
            intent.putExtra("extra_params", tmp);

            // A local broadcast stays within this app process. An exception here, such as a null
            // web view, is logged and returns false without calling fail.
            LocalBroadcastManager.getInstance(jsCallback.webView.getContext()).sendBroadcast(intent);
            return true;
        } catch (Exception e){
            LogUtils.logException(false, "WVYKEvneLorPlugin.cleanAllPop.error", e);
        }
        return false;
    }

    private boolean openPop(String params, JsCallback jsCallback) {
        try {
            // Invalid JSON calls fail and returns false; absent keys become empty strings.
            JSONObject object = new JSONObject(params);

            Intent intent = new Intent("com.alibaba.evnelor.EvneLor.action.POP");

            intent.putExtra("event", object.optString("event", ""));
            intent.putExtra("param", object.optString("param", ""));
            intent.putExtra("extra_params", object.optString("extra_params", ""));

            LocalBroadcastManager.getInstance(jsCallback.webView.getContext()).sendBroadcast(intent);

            return true;
        } catch (JSONException e) {
            LogUtils.logException(false, "WVYKEvneLorPlugin.openPop.error", e);
            // A JSON error is reported both to the page through fail and to the caller through
            // false.
            jsCallback.fail();
        }
        return false;
    }

    @Override
    public boolean execute(String action, String params, JsCallback jsCallback) {
        try {
            if (OPEN_POP.equals(action)) {
                return openPop(params, jsCallback);
            }

            if (CLEAN_ALL_POP.equals(action)) {
                return cleanAllPop(params, jsCallback);
            }

            // equals on the constants also handles a null action without throwing.
            jsCallback.fail();
            return false;
        } catch (Throwable t) {
            LogUtils.logException(false, "WVYKEvneLorPlugin.execute.error", t);
        }
        // Reached only when a handler let a throwable escape, so the page still gets a fail
        // result.
        jsCallback.fail();
        return false;
    }
}
