/*
 * Renders a page in a PHA container fragment. The constructor turns the incoming URL into
 * manifestUri, rewriting it through CollectionUtils when two feature gates are on, and stores a
 * hash code for it. getRenderFragment puts both, with an uptime timestamp, into the arguments of a
 * new KuPhaFragment and attaches the current PhaListener and a PhaFragmentCallback. reload and
 * sendUnicEvent reach through that fragment's container, so they have an effect only after
 * getRenderFragment has run.
 */
package com.youku.unic.client.pha;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import c.i0.y.a.q.e_2;
import c.i0.y.a.y.b.g_2;

import app.context.AppContext;
import app.unic.util.CollectionUtils;
import com.app.pha.listener.PhaListener;
import app.main.abtest.switches.core.FeatureSwitch;
import c.q0.g4.util.AppUtils2;
import com.app.unic.client.pha.PhaFragmentCallback;
import app.main.feature.gate.NavFeatureGate;
import com.app.unic.render.RenderParams;
import app.core.web.util.WebUtils;

import com.youku.pha.KuPhaFragment;
import com.youku.unic.client.AbsRenderClient;
import com.youku.unic.inter.IRenderListener;

import org.json.JSONObject;

public class PhaRenderClient extends AbsRenderClient {
    public KuPhaFragment phaFragment;
    public Uri manifestUri;
    public int manifestHashCode;
    public PhaListener listener;

    public PhaRenderClient(RenderParams renderParams, Context context, String cantomWvUrl) {
        super(renderParams, context, cantomWvUrl);
        try {
            String rUrl = cantomWvUrl;
            // Both gates must be on for the rewrite; otherwise the URL is parsed unchanged.
            if (FeatureSwitch.isEnabled() && NavFeatureGate.isEnabled()) {
                rUrl = CollectionUtils.rewriteShareUrl(cantomWvUrl);
            }
            manifestUri = Uri.parse(rUrl);
            manifestHashCode = e_2.a_2.a.c(manifestUri);
        } catch (Throwable e) {
            // If parsing or hashing throws, the exception is printed and the fields keep what was
            // set so far, with manifestHashCode left at 0.
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initRuntime() {
        try {
            WebUtils.init();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The SDK setup has its own try block, so a failure in WebUtils.init does not skip it.
        try {
            AppContext.initApplication();
            AppUtils2.initPhaSdk(AppContext.application);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void prefetch() {

    }

    @Override
    public Fragment getRenderFragment() {
        // uptimeMillis counts from boot and excludes deep sleep, so this stamp compares only with
        // other uptime readings.
        long pha_timestamp = SystemClock.uptimeMillis();
        String tag = KuPhaFragment.class.getName();
        Bundle bundle = new Bundle();
        bundle.putString("manifestUrl", manifestUri.toString());
        bundle.putLong("pha_timestamp", pha_timestamp);
        bundle.putInt("manifest_uri_hashcode", manifestHashCode);
        Context context = mContext;
        // A null context falls back to the application context, which is also saved into mContext.
        if (context == null) {
            context = AppContext.getAppContext();
            mContext = context;
        }
        // Every call creates a new fragment and replaces phaFragment, so reload and events go to
        // the newest one.
        phaFragment = (KuPhaFragment) Fragment.instantiate(context, tag, bundle);
        // A listener set earlier is copied onto the new fragment; setRenderListener covers a
        // fragment that already exists.
        if (listener != null) {
            phaFragment.phaListener = listener;
        }
        phaFragment.renderCallback = new PhaFragmentCallback(this);
        return phaFragment;
    }

    @Override
    public void reload() {
        // The container and the returned value are null-checked, and any other throwable, such as
        // phaFragment still being null, is printed instead of thrown.
        try {
            c.i0.y.a.m.a_2 phaContainer = phaFragment.phaContainer;
            if (phaContainer != null) {
                g_2 page = phaContainer.i();
                if (page != null) {
                    page.reload();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean sendUnicEvent(String event, JSONObject data) {
        // Posting needs a built fragment and a non-empty event name; the method returns false in
        // every case, even after a post.
        if (phaFragment != null && !TextUtils.isEmpty(event)) {
            try {
                View view = phaFragment.phaContainer.i().getView();
                // Views of any other type are skipped without posting.
                if (view instanceof d.c.b.b0.b_2) {
                    d.c.b.b0.b_2 webView = (d.c.b.b0.b_2) view;
                    JSONObject unicEventData = new JSONObject();
                    unicEventData.put("eventName", event);
                    JSONObject paramsData = data;
                    if (paramsData == null) {
                        paramsData = new JSONObject();
                    }
                    // The data is nested as a string, so null data with event x gives
                    // {"eventName":"x","data":"{}"}, and the receiver has to parse data a second
                    // time.
                    unicEventData.put("data", paramsData.toString());
                    WVStandardEventCenter.postNotificationToJS(webView, "UnicEvent", unicEventData.toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void setRenderListener(IRenderListener listener) {
        // A new PhaListener replaces the stored one and is pushed onto an existing fragment; a
        // fragment built later picks it up in getRenderFragment.
        this.listener = new PhaListener() {
        };
        if (phaFragment != null) {
            phaFragment.phaListener = this.listener;
        }
    }
}
