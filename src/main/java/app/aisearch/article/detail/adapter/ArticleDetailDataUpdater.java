/*
 * Posted as a Runnable to show loaded rows on the article detail fragment. It hides the loading
 * and status views, gives the list to the fragment's adapter, refreshes all rows and then reports
 * one content exposure event. The event carries the show, video, entry type and business type from
 * the article's tab model when one exists.
 */
package app.aisearch.article.detail.adapter;

import app.player.helpers.PlayerUtHelper;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.oneplayerbase.view.Loading;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchStatusView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.ArticleDetailFragment;
import com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示加载到的数据并上报曝光
 */
public class ArticleDetailDataUpdater implements Runnable {
    private final ArticleDetailFragment fragment;
    /**
     * Raw list of row models; each element must be a model class the adapter has registered.
     */
    private final List modelData;

    public ArticleDetailDataUpdater(ArticleDetailFragment fragment, List modelData) {
        this.fragment = fragment;
        this.modelData = modelData;
    }

    @Override
    public void run() {
        Loading loading = fragment.loadingView;
        AiSearchStatusView statusView = fragment.statusView;
        DebugModule.hideView(loading);
        DebugModule.hideView(statusView);
        ArticleDetailAdapter adapter = fragment.adapter;
        // The null check comes after the loading and status views are hidden, so they stay hidden
        // when it throws.
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        // The list is assigned by reference, so later changes to it show up in the adapter at its
        // next refresh.
        adapter.dataList = modelData;
        adapter.notifyDataSetChanged();
        MultiScreenExpTabModel tabModel = fragment.articleItem.getTabModel();
        // Capacity 4 fits the four keys. When the tab model is null, the event is still sent with
        // empty params.
        HashMap<String, String> params = new HashMap<>(4);
        if (tabModel != null) {
            params.put("showid", tabModel.getShowId());
            params.put("vid", tabModel.getVideoId());
            params.put("enterType", tabModel.getEnterType());
            params.put("businessType", tabModel.getBusinessType());
        }
        PlayerUtHelper.trackShowContentParams(PlayerUtHelper.buildSpm("fullplayer.tongping_searcharticleexp"), "tongping_searcharticleexp", params, null, null);
    }
}
