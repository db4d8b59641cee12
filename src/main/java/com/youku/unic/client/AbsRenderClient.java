package com.youku.unic.client;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.app.unic.render.RenderParams;
import com.youku.unic.inter.IRenderListener;

import org.json.JSONObject;

/**
 * One engine's way to show a unic page: it reads its url (initData), starts its runtime
 * (initRuntime), may fetch ahead (prefetch) and gives the fragment that shows the page.
 */
public abstract class AbsRenderClient {
    public RenderParams mRenderParams;
    public Context mContext;
    /** The page url as the container got it. */
    public String mOriginRenderUrl;

    public AbsRenderClient(RenderParams renderParams, Context context, String originRenderUrl) {
        this.mRenderParams = renderParams;
        this.mContext = context;
        this.mOriginRenderUrl = originRenderUrl;
    }

    public abstract void initData();

    public abstract void initRuntime();

    public abstract void prefetch();

    public abstract Fragment getRenderFragment();

    public abstract void reload();

    public abstract boolean sendUnicEvent(String event, JSONObject data);

    public abstract void setRenderListener(IRenderListener listener);

    /** Runs the client's steps in order and gives the page's fragment (null when it has none). */
    public Fragment render() {
        initData();
        initRuntime();
        prefetch();
        return getRenderFragment();
    }
}
