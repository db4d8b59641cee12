package com.youku.middlewareservice_impl.provider.youku.feed;

import app.core.feed.util.Logger2;
import c.q0.u2.api.app.preload.PreloadConfig;

public class YoukuFeedProviderImpl implements PreloadConfig {
    @Override
    public int getShortVideoPreloadUPSClarity() {
        return Logger2.getUpsQuality();
    }

    /**
     * Both clarity getters return the same UPS quality value.
     */
    public int getSmallVideoWeakNetworkQualityForUPS() {
        return Logger2.getUpsQuality();
    }
}
