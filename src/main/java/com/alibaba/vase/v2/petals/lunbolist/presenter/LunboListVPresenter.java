/*
 * Variant of LunboListNPresenter for video ads. It sizes the gallery at a 769:292 ratio of screen
 * width, always uses LunboAdVideoAnimator and ignores position changes. It permits auto-play only
 * for an item flagged for it, and only when the network or page settings allow playback.
 */
package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import vase.lunbolist.animation.LunboAdVideoAnimator;
import vase.lunbolist.animation.LunboAnimator;
import app.feed.player.util.FeedPlayerUtils;
import app.discover.util.DiscoverUtil;
import feed.playback.controller.PlayConfigHelper;
import app.feed.interaction.FeedConfigs;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.view.IService;

import java.util.Map;

public class LunboListVPresenter extends LunboListNPresenter {
    public LunboListVPresenter(String s, String s1, View view, IService service, String mode) {
        super(s, s1, view, service, mode);
        if (DebugConfig.isDebug())
            Logger2.logVerbose("LunboListVPresenter", "initView");
    }

    @Override
    public void initGallerySize(ComponentItem component) {
        Resources resources = mView.getRenderView().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        width = dm.widthPixels;
        // Integer division: a 1080px-wide screen gives 1080*292/769 = 410.
        height = width * 292 / 769;
    }

    @Override
    public void updateGallerySize(View view) {
        // Reads the presenter context's resources rather than the passed view.
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        width = dm.widthPixels;
        height = width * 292 / 769;
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("LunboListVPresenter", "width:" + width, "height:" + height);
        }
    }

    // 选中项满足任一播放条件且自身允许自动播放时返回 true
    @Override
    public boolean canAutoPlay() {
        // No selected holder means there is nothing to play.
        if (selectedViewHolder == null) return false;
        // The selected holder's data must be a ComponentItem with a page context, or this line
        // throws.
        GenericFragment fragment = ((ComponentItem) selectedViewHolder.getData()).getPageContext().getFragment();
        LinearLayoutManager linearLayoutManager = null;
        if (fragment != null && fragment.getRecyclerView() != null && fragment.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) fragment.getRecyclerView().getLayoutManager();
        }
        ComponentItem item = (ComponentItem) selectedViewHolder.getData();
        // Playback is allowed on Wi-Fi, when the item or a free-flow plan permits mobile play, or
        // when the page bundle enables mobile auto-play; that last check is false without a
        // fragment or page context.
        boolean mobileConf = FeedPlayerUtils.isWifiNetwork()
                || PlayConfigHelper.isMobileAutoPlay(item)
                || DiscoverUtil.isFreeFlowActive()
                || (fragment != null && fragment.getPageContext() != null ? FeedConfigs.isMobileAutoPlay(fragment.getPageContext().getBundle()) : false);
        return mobileConf && PlayConfigHelper.isAutoPlayItem(item);
    }


    @Override
    public LunboAnimator createAdStrategy() {
        return new LunboAdVideoAnimator();
    }

    public LunboListVPresenter(String s, String s1, View view, IService service, Map map) {
        super(s, s1, view, service, map);
    }

    @Override
    public void onPositionChanged(int oldPos, int newPos) {
    }
}
