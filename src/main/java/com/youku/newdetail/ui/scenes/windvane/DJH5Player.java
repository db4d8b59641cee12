package com.youku.newdetail.ui.scenes.windvane;

import org.json.JSONObject;

import app.core.detail.ui.scenes.webbridge.JsBridgeCache;
import app.detail.activity.ActivityData2;
import d.c.b.p.e_2;
import d.c.b.p.h_2;
import d.c.b.p.u_2;
import detail.playerbridge.DetailPageComponents;

/**
 * The detail page's JS bridge plugin "DJH5Player": startH5 {"h5url": url} opens the url in the
 * page's half-screen web view.
 */
public class DJH5Player extends e_2 {
    public final ActivityData2 host;

    public DJH5Player(ActivityData2 host) {
        this.host = host;
        JsBridgeCache.entries.put("DJH5Player", this);
    }

    @Override
    public boolean execute(String action, String params, h_2 callback) {
        if (!"startH5".equals(action)) {
            return false;
        }
        String url = null;
        try {
            url = new JSONObject(params).optString("h5url", null);
        } catch (Exception e) {
            // not JSON: no url
        }
        if (url == null || url.isEmpty() || host == null
                || !(host.getPresenterProvider() instanceof DetailPageComponents)) {
            if (callback != null) {
                callback.c();
            }
            return true;
        }
        ((DetailPageComponents) host.getPresenterProvider()).getServiceView().showHalfScreenWebView(url, "default");
        if (callback != null) {
            callback.i(new u_2());
        }
        return true;
    }
}
