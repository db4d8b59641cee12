package com.youku.kraken.container;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.util.HashMap;
import java.util.Map;

import app.core.stats.StatsReporter;

/**
 * A Kraken page inside a channel pager: it follows whether the user sees it and reports its page
 * view under the spm its page url names ("spmPageAB").
 */
public class OneKrakenFragment extends KrakenFlutterFragment {

    /** Told of the page's steps (context made, rendered ...) by the engine. */
    public com.app.kraken.listener.lifecycle.KrakenLifecycleListener lifecycleListener;
    /** Told when the engine fails to render the page. */
    public com.app.kraken.listener.error.KrakenErrorListener errorListener;

    /** Whether the page is shown to the user now. */
    public boolean pageVisible;

    /** The page came into view. */
    public void onVisible() {
        pageVisible = true;
    }

    /** The page left the view. */
    public void onInVisible() {
        pageVisible = false;
    }

    /** Reports the page view with the page name and spm of the page url. */
    public void updatePvStatics() {
        Activity activity = getActivity();
        String url = getPageUrl();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String pageName = uri.getQueryParameter("pageName");
        HashMap<String, String> args = new HashMap<>();
        args.put("url", url);
        StatsReporter.reportPageView(activity, TextUtils.isEmpty(pageName) ? "page_kraken" : pageName,
                uri.getQueryParameter("spmPageAB"), args);
    }

    /** The url of the page, from the "params" argument; null without it. */
    public String getPageUrl() {
        Bundle arguments = getArguments();
        Object params = arguments == null ? null : arguments.get("params");
        if (!(params instanceof BoostFlutterActivity.SerializableMap)) {
            return null;
        }
        Map<String, Object> map = ((BoostFlutterActivity.SerializableMap) params).getMap();
        Object url = map == null ? null : map.get("url");
        return url == null ? null : url.toString();
    }
}
