package com.youku.unic.module.extension;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.youku.unic.inter.UnicJSCallback;

import app.framework.activity.ActivityProvider;

/**
 * The "navigationBar" module of unic pages: the title and the visibility of the bar of the page
 * on top. Each call answers {"result": true} when a bar was there to change, false otherwise.
 */
public class UnicNavigationBarModule {

    public void setTitle(JSONObject params, UnicJSCallback callback) {
        final String title = params == null ? null : params.getString("title");
        final Activity activity = ActivityProvider.getTopActivity();
        boolean done = activity != null && title != null;
        if (done) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setTitle(title);
                }
            });
        }
        answer(callback, done);
    }

    public void hide(JSONObject params, UnicJSCallback callback) {
        answer(callback, setShown(false));
    }

    public void show(JSONObject params, UnicJSCallback callback) {
        answer(callback, setShown(true));
    }

    private static boolean setShown(final boolean shown) {
        Activity activity = ActivityProvider.getTopActivity();
        if (!(activity instanceof AppCompatActivity)) {
            return false;
        }
        final ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
        if (bar == null) {
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
        });
        return true;
    }

    private static void answer(UnicJSCallback callback, boolean result) {
        if (callback != null) {
            JSONObject answer = new JSONObject();
            answer.put("result", result);
            callback.invoke(answer);
        }
    }
}
