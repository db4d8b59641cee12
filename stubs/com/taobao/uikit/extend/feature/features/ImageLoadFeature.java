// Stand-in for the Taobao image view feature (com.taobao.uikit): the load listeners of one image view.
package com.taobao.uikit.extend.feature.features;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

public class ImageLoadFeature {
    private final TUrlImageView host;
    public final List<b_2<g_2>> successListeners = new CopyOnWriteArrayList<>();
    public final List<b_2<a_2>> failListeners = new CopyOnWriteArrayList<>();

    public ImageLoadFeature(TUrlImageView host) {
        this.host = host;
    }

    /** Sets the listener told when an image loaded; null removes it. */
    public ImageLoadFeature succListener(b_2<g_2> listener) {
        successListeners.clear();
        if (listener != null) {
            successListeners.add(listener);
        }
        return this;
    }

    /** Sets the listener told when an image failed; null removes it. */
    public ImageLoadFeature failListener(b_2<a_2> listener) {
        failListeners.clear();
        if (listener != null) {
            failListeners.add(listener);
        }
        return this;
    }

    /** Holds back loading, e.g. while a list flings. */
    public void pause() {
        host.setLoadingPaused(true);
    }

    public void resume() {
        host.setLoadingPaused(false);
    }

    public void setImageUrl(String url) {
        host.setImageUrl(url);
    }

    /** Loads the current url again; force: even when it is the one shown. */
    public void reload(boolean force) {
        if (force || host.getDrawable() == null) {
            host.reload();
        }
    }
}
