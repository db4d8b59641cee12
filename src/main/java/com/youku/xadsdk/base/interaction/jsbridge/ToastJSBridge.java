/*
 * Shows a toast with the "msg" text when a page calls "showToast" on the "XAdJSBridge" plugin,
 * using the application context from AdSdkManager. It returns true only when a toast was
 * requested. Invalid JSON is printed and returns false, and so do a missing "msg" and any other
 * action.
 */
package com.youku.xadsdk.base.interaction.jsbridge;

import android.text.TextUtils;

import app.ads.AdSdkManager;
import app.core.ads.AdConfig;
import app.seltenex.util.SelteNexUtils;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ToastJSBridge extends JsBridge {
    private static final String ACTION_NAME = "showToast";
    private static final String MSG = "msg";
    public static final String PLUGIN_NAME = "XAdJSBridge";

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        boolean debug = AdConfig.DEBUG;
        if (TextUtils.equals(ACTION_NAME, action)) {
            try {
                JSONObject json = new JSONObject(params);
                if (json.has(MSG)) {
                    String message = json.getString(MSG);
                    SelteNexUtils.showToast(AdSdkManager.SingletonHolder.INSTANCE.getApplication(), message, 0);
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
