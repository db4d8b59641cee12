package com.youku.web;

import android.app.Activity;
import android.text.TextUtils;

import app.web.bridge.JsBridgeBase;

import org.json.JSONObject;

/**
 * The app bridge of the web page ("YKWebAppInterface"): the page may close itself or set the
 * page's title.
 */
public class YKWebAppInterface extends JsBridgeBase {

    public final Activity activity;

    public YKWebAppInterface(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String closeActivity(String params) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        return "{}";
    }

    /** params: {"title": "..."}. */
    @Override
    public String setTitleBar(String params) {
        JSONObject json = parseParams(params);
        String title = json.optString("title", null);
        if (activity != null && !TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
        return "{}";
    }
}
