/*
 * Passes the outcome of a gesture interaction from a web page to native code. A
 * "gestureInteraction" call carries JSON whose integer "result" goes to the statically registered
 * callback, which must be a GestureHandler. Every path returns false, including calls that were
 * handled.
 */
package com.youku.xadsdk.base.interaction.jsbridge;

import android.text.TextUtils;

import app.core.ads.AdConfig;
import xad.vb.interact.GestureHandler;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

import org.json.JSONObject;

public class GestureJsBridge extends JsBridge {
    private static final String ACTION_NAME = "gestureInteraction";
    private static final String ACTION_RESULT = "result";
    public static final int GESTURE_INTERACTION_END_CLICK = 0;
    public static final int GESTURE_INTERACTION_END_FAIL = 2;
    public static final int GESTURE_INTERACTION_END_SUCCESS = 1;
    public static final int GESTURE_INTERACTION_START = -1;
    public static final String PLUGIN_NAME = "GestureJsBridge";
    /**
     * Shared by all instances; setGestureCallback replaces it and dispose clears it, after which
     * results are dropped.
     */
    private static GestureCallback sGestureCallback;

    public interface GestureCallback {
        /** One of the GESTURE_INTERACTION_* results. */
        void onGesture(int result);
    }

    public static void dispose() {
        sGestureCallback = null;
    }

    public static void setGestureCallback(GestureCallback gestureCallback) {
        sGestureCallback = gestureCallback;
    }

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        boolean debug = AdConfig.DEBUG;
        if (!TextUtils.equals(ACTION_NAME, action)) {
            return false;
        }
        try {
            // A missing or non-integer "result", or invalid JSON, throws into the catch below, and
            // the callback is not called.
            int result = new JSONObject(params).getInt("result");
            GestureCallback gestureCallback = sGestureCallback;
            if (gestureCallback != null) {
                ((GestureHandler) gestureCallback).onGesture(result);
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }
}
