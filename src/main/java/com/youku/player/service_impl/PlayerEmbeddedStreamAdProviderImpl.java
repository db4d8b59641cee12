/*
 * Answers ad-related position questions for the player by delegating to PlayerHelper with either
 * the context's video URL info or its event bus.
 */
package com.youku.player.service_impl;

import core.lib.player.ad.stream.position.PlayerHelper;
import app.player.helpers.PlayerUtils2;
import app.core.player.data.VideoUrlInfo;
import youku.player.util.PlayerEmbeddedStreamAdProvider;

import com.youku.oneplayer.PlayerContext;

public class PlayerEmbeddedStreamAdProviderImpl implements PlayerEmbeddedStreamAdProvider {
    @Override
    public int getCurrentPosition(PlayerContext playerContext, int currpos) {
        // The raw position and the current video URL info go to PlayerHelper, which returns the
        // position adjusted for ads.
        return PlayerHelper.adjustPositionForAds(PlayerUtils2.getVideoUrlInfo(playerContext), currpos);
    }

    @Override
    public int getRealPosition(PlayerContext playerContext, int currpos, boolean has_ever_sticked) {
        return PlayerHelper.getRealPositionFromBus(playerContext.getEventBus(),currpos,has_ever_sticked);
    }

    @Override
    public boolean hasCutAd(PlayerContext playerContext) {
        boolean isHasCutAd = false;
        VideoUrlInfo info = PlayerUtils2.getVideoUrlInfo(playerContext);
        // True only when URL info is present and its cut-ad point list is non-empty; a null info,
        // a null list or an empty list all give false.
        if (info != null) {
            if (info != null && info.getCutAdPoints() != null && info.getCutAdPoints().size() > 0) {
                isHasCutAd = true;
            }
        }
        return isHasCutAd;
    }
}
