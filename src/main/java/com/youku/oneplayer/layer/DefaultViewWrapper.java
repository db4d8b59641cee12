package com.youku.oneplayer.layer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.layer.api.LayerHost;

/**
 * Wraps the root view the player's layers are stacked in: a plain frame by default; subclasses may
 * put another root (e.g. one with rounded corners) in {@link #rootViewGroup}.
 */
public class DefaultViewWrapper {
    protected final Context context;
    protected final LayerHost host;
    protected ViewGroup rootViewGroup;

    public DefaultViewWrapper(Context context, LayerHost host) {
        this.context = context;
        this.host = host;
        this.rootViewGroup = new FrameLayout(context);
    }

    public ViewGroup getRootViewGroup() {
        return rootViewGroup;
    }

    public LayerHost getHost() {
        return host;
    }

    /** The layers of the root view, stacked in the order they are first asked for. */
    public LayerManager createLayerManager() {
        return new LayerManager(rootViewGroup);
    }
}
