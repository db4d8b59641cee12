package com.app.unic.client.pha;

import android.content.Context;

import app.core.unic.page.render.RenderHost;

import com.youku.unic.client.pha.PhaRenderClient;

/**
 * How a PHA fragment reports its render to the page around it: the render client's host hides
 * its loading when the page is drawn, and shows its error view when it fails.
 */
public class PhaFragmentCallback {
    public final PhaRenderClient client;

    public PhaFragmentCallback(PhaRenderClient client) {
        this.client = client;
    }

    private RenderHost host() {
        Context context = client == null ? null : client.mContext;
        return context instanceof RenderHost ? (RenderHost) context : null;
    }

    public void onRenderSuccess(String url) {
        RenderHost host = host();
        if (host != null) {
            host.setLoadingVisible(false);
        }
    }

    public void onRenderError(String url, String error) {
        RenderHost host = host();
        if (host != null) {
            host.setLoadingVisible(false);
            host.setErrorViewVisible(true);
        }
    }
}
