package com.app.kraken.data.prefetch;

import android.text.TextUtils;

import app.reflect.contract.Callbacks;
import homebottomnav.util.AppMonitor2;

/** Fetches a Kraken page's bundle ahead of its render, into the bundle cache. */
public class KrakenPrefetcher {
    private static final KrakenPrefetcher INSTANCE = new KrakenPrefetcher();

    public static KrakenPrefetcher getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the bundle of url for the biz (e.g. "Kraken"), with the user agent when given; the
     * callback, when given, gets the result.
     */
    public void prefetch(String url, String biz, String userAgent, Callbacks.ResultCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppMonitor2.requestBundle(url, userAgent, callback);
    }
}
