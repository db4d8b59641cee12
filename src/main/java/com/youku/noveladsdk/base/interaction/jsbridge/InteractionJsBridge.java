/*
 * Serves as a web-container JS bridge plugin that handles the shake-to-landing-page action. When a
 * callback has been set and its load helper has an item with interaction enabled, the item is
 * marked as a shake interaction, its landing page opens and a click is reported through
 * ExposeWrapper.
 */
package com.youku.noveladsdk.base.interaction.jsbridge;

import android.text.TextUtils;

import app.ads.base.util.AdJumpUtils;
import app.ad.util3.OneAdLog;
import ad.interact.AdInteractLoadHelper;

import com.youku.noveladsdk.base.expose.ExposeWrapper;

import web.container.bridge.plugin.JsBridge;

public class InteractionJsBridge extends JsBridge {

    public static final String PLUGIN_NAME = "DYKNadJSBridge";

    private static final String TAG = "InteractionJsBridge";
    private static final String ACTION_SHAKE_TO_LANDINGPAGE = "shakeToLandingPage";
    /**
     * Static and shared by all bridge instances; the last call to setJsCallback wins.
     */
    private static JsCallback sJsCallback;

    public static void setJsCallback(JsCallback callback) {
        sJsCallback = callback;
    }

    @Override
    public boolean execute(String action, String params, web.container.bridge.plugin.JsCallback callbackContext) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong(TAG, "execute: action = " + action + ", params = " + params);
        }
        if (TextUtils.equals(ACTION_SHAKE_TO_LANDINGPAGE, action)) {
            // Read once into a local, so a concurrent setJsCallback cannot change it between the
            // null check and the use.
            JsCallback jsCallback = sJsCallback;
            if (jsCallback != null) {
                // 摇一摇：跳转落地页并上报
                AdInteractLoadHelper helper = ((AdInteractLoadHelper.ShakeJsCallback) jsCallback).loadHelper;
                if (helper.advItem != null && helper.interactEnabled) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("AdInteractLoadHelper", "InteractionJsBridge onShakeAd() called");
                    }
                    helper.advItem.putExtend("interaction", "shake", true);
                    AdJumpUtils.openLandingPage(helper.context, helper.advItem, null);
                    // A null page listener means the item gets no media_type or vid tags before
                    // the click is dispatched.
                    ExposeWrapper.getInstance().reportImpression(helper.advItem, null, false);
                }
            }
        }
        // Returns false on every path, including when the shake action was handled.
        return false;
    }

    /**
     * It declares no methods; it only types the value passed to setJsCallback.
     */
    public interface JsCallback {
    }
}
