package com.youku.web;

import android.app.Activity;

import app.ui.listener.ShareInfoCallback;
import app.web.bridge.JsBridgeBase;

/**
 * The share bridge of the web page ("DYKBaseJSBridge"): the page hands over what its more menu's
 * share shares (a JSON of title, description, url and image).
 */
public class YKShareExtend extends JsBridgeBase {

    public final Activity activity;

    public YKShareExtend(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String setShareInfo(String params) {
        if (activity instanceof ShareInfoCallback && params != null) {
            ((ShareInfoCallback) activity).setShareInfo(params);
        }
        return "{}";
    }
}
