package com.alibaba.vase.v2.petals.zalmerex.ad.prerender;

import app.abtest.ad.model.feed.helper.AdStatsReporter;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * Pre-render of the "broken window" big ad card: the same cover and right-top image as the big ad
 * card, with the broken-window sub-info block (avatar, title, source, reason, more). Its unified ad
 * plays over the whole card, so the card's total height is handed to the player and the
 * interactive layer.
 */
public class SmartBrokenWindowBigAdPreRender extends SyraRenAdPreRender {

    @Override
    public int getAssistantLayoutId() {
        return R.layout.vase_smart_broken_window_big_ad_layout;
    }

    @Override
    public void asyncPrepare(FeedItemValue value) {
        // The unified ad is parsed (and bound to the page) before the cover is taken from it.
        AdStatsReporter.bindActivity(value, getPageContext() != null ? getPageContext().getActivity() : null);
        super.asyncPrepare(value);
    }

    /** Height of the laid-out card: cover and sub-info together. */
    public int getTotalHeight() {
        return getHeight();
    }
}
