package pha.page;

import com.alibaba.fastjson.JSONObject;

import app.logging.core.Logger2;

/**
 * One PHA page visit: the page it opened and whether it runs as a fragment. report() logs a
 * monitor point of the container.
 */
public class PageSession {
    public static final String TAG = "PHA.Monitor";

    public boolean fragment;
    public PageInfo info;

    public PageSession(PageInfo info, boolean fragment) {
        this.info = info;
        this.fragment = fragment;
    }

    public static void report(String point, JSONObject args, String errorCode, String errorMsg) {
        Logger2.error(TAG, point + " " + errorCode + " " + errorMsg + " " + (args == null ? "{}" : args.toJSONString()));
    }
}
