/*
 * Receives action names from a web page and turns them into messages on the shared EventBus2
 * handler. execute compares the action with known names, and each handled action posts a Message
 * whose what and EventMessage carry the same integer code. init and openUrl first parse the JSON
 * params for the deeplink and webview keys, then send both values as a two-element list. Each
 * recognized action returns true, including stopInteractive, which does nothing. Unknown actions
 * return false.
 */
package com.youku.xadsdk.playerad.windvane;

import android.os.Message;
import android.text.TextUtils;

import app.ad.events.EventBus2;
import app.ad.events.EventMessage;

import app.common.helpers.MiscUtils;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WVAdJSBridge extends JsBridge {

    private static final String TAG = "WVAdJSBridge";

    public static final String PLUGIN_NAME = "WVAdJSBridge";

    /**
     * JSON keys that parseArg looks up in the params of init and openUrl.
     */
    private static final String WEBVIEW = "webview";
    private static final String DEEPLINK = "deeplink";

    private static final String SKIP_AD = "skipAd";
    private static final String CLICK_ON_BLANK = "clickOnBlankArea";
    private static final String OPEN_URL = "openUrl";
    private static final String INIT = "init";
    private static final String START_INTERACTIVE = "startInteractive";
    private static final String STOP_INTERACTIVE = "stopInteractive";

    @Override
    public boolean execute(String action, String params, JsCallback callback) {
        // Stays false for any unrecognized action, so the caller sees it as unhandled; the compare
        // is case-sensitive.
        boolean ret = false;
        if (SKIP_AD.equals(action)) {
            skipAd();
            ret = true;
        } else if (CLICK_ON_BLANK.equals(action)) {
            clickOnBlankArea();
            ret = true;
        } else if (OPEN_URL.equals(action)) {
            openUrl(params);
            ret = true;
        } else if (START_INTERACTIVE.equals(action)) {
            startInteractive();
            ret = true;
        } else if (STOP_INTERACTIVE.equals(action)) {
            stopInteractive();
            ret = true;
        } else if (INIT.equals(action)) {
            init(params);
            ret = true;
        }
        return ret;
    }

    private void init(String params) {
        // The list order is deeplink then webview URL, and anything handling code 7 or 8 reads the
        // values by that position.
        String deeplink = parseArg(params, DEEPLINK);
        String webViewURL = parseArg(params, WEBVIEW);
        EventBus2 bus = EventBus2.EventBusHolder.instance;
        // Event code 7: init
        Message message = bus.handler.obtainMessage(7, new EventMessage(7, MiscUtils.listOf(deeplink, webViewURL)));
        // sendMessage only queues the message on the handler's looper, so the event is handled
        // after execute has already returned.
        bus.handler.sendMessage(message);
    }

    private void openUrl(String params) {
        String deeplink = parseArg(params, DEEPLINK);
        String webViewURL = parseArg(params, WEBVIEW);
        EventBus2 bus = EventBus2.EventBusHolder.instance;
        // Event code 8: open url
        Message message = bus.handler.obtainMessage(8, new EventMessage(8, MiscUtils.listOf(deeplink, webViewURL)));
        bus.handler.sendMessage(message);
    }

    private void startInteractive() {
        EventBus2 bus = EventBus2.EventBusHolder.instance;
        // Event code 4: start interactive
        Message message = bus.handler.obtainMessage(4, new EventMessage(4));
        bus.handler.sendMessage(message);
    }

    /**
     * Matched in execute and reported as handled, but it posts no event.
     */
    private void stopInteractive() {
    }

    private void skipAd() {
        EventBus2 bus = EventBus2.EventBusHolder.instance;
        // Event code 1: skip ad
        Message message = bus.handler.obtainMessage(1, new EventMessage(1));
        bus.handler.sendMessage(message);
    }

    private void clickOnBlankArea() {
        EventBus2 bus = EventBus2.EventBusHolder.instance;
        // Event code 3: click on blank area
        Message message = bus.handler.obtainMessage(3, new EventMessage(3));
        bus.handler.sendMessage(message);
    }

    /**
     * Returns "" for null or empty params. Malformed JSON or a missing key throws JSONException,
     * which is caught and also gives "". For example, {"deeplink":"a"} with key webview returns
     * "". A non-string value comes back in its string form.
     */
    private String parseArg(String params, String key) {
        if (TextUtils.isEmpty(params)) {
            return "";
        }

        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            url = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return url;
    }

}
