/*
 * Supplies preload clarity settings, answering both the short-video preload clarity and the
 * small-video weak-network quality with ShortVideoInfoBoostFunction.getClarity().
 */
package com.youku.middlewareservice_impl.provider.youku.feed;

import com.youku.feed2.preload.onearch.ShortVideoInfoBoostFunction;
import c.q0.u2.api.app.preload.PreloadConfig;

public class YoukuFeedProviderImpl implements PreloadConfig {
    @Override
    public int getShortVideoPreloadUPSClarity() {
        return ShortVideoInfoBoostFunction.getClarity();
    }

    /**
     * Not an override, but it returns the same value as the method above, so the two always match.
     */
    public int getSmallVideoWeakNetworkQualityForUPS() {
        return ShortVideoInfoBoostFunction.getClarity();
    }
}
