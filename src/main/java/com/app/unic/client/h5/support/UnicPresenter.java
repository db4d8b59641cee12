package com.app.unic.client.h5.support;

import android.app.Activity;
import android.view.View;

import com.app.unic.host.callback.UnicHostCallback;

/**
 * Ties a unified-container web page to its activity and web view; hostCallback is set when the
 * activity takes the page's callbacks.
 */
public class UnicPresenter {
    public final Activity activity;
    public final View webView;
    public UnicHostCallback hostCallback;

    public UnicPresenter(Activity activity, View webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
