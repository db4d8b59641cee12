// Stand-in for the Honor ad SDK's ad loaders (com.hihonor.adsdk.base.core.loader): no ad service
// exists here, so every load ends, on the main thread, in the listener's onFailed with NO_AD.
package com.hihonor.adsdk.base.core.loader;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.callback.BaseListener;

public class NoAdLoader<L extends BaseListener> implements IAdLoad<L> {
    public static final String NO_AD = "-2001";

    private AdSlot adSlot;
    private L listener;

    @Override
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public void setAdLoadListener(L listener) {
        this.listener = listener;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    @Override
    public void loadAd() {
        final L current = listener;
        if (current == null) {
            return;
        }
        final String slotId = adSlot == null ? null : adSlot.slotId;
        new Handler(Looper.getMainLooper()).post(() -> current.onFailed(NO_AD, "no ad for slot " + slotId));
    }
}
