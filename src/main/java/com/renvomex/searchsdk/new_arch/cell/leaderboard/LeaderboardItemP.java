/*
 * Presenter for the leaderboard card. initView renders the model's DTO through the view once per
 * distinct item and reports any render failure with its stack trace. It then subscribes the
 * presenter to the page's event bus. Bus events forward configuration changes to the view and
 * unregister the presenter when the fragment is destroyed. A click on the "more" control, after
 * network and readiness checks, follows the DTO's moreDTO action. The HotRangeAdapter is created
 * on first use and reused for every later render.
 */
package com.renvomex.searchsdk.new_arch.cell.leaderboard;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.SearchItemLeaderboardDTO;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.io.PrintWriter;
import java.io.StringWriter;

import search.ui.adapters.HotRangeAdapter;
import search.util.SearchUtils;
import common.collection.ListUtils;

public class LeaderboardItemP extends CardBasePresenter<LeaderboardItemContract.Model, LeaderboardItemContract.View, ComponentItem> implements LeaderboardItemContract.Presenter<LeaderboardItemContract.Model, ComponentItem> {
    /**
     * Built lazily by getAdapter, so each presenter owns at most one adapter, which the view
     * reuses on every render.
     */
    private HotRangeAdapter mSearchLeaderboardAdapter;
    private ComponentItem mIItem;

    public LeaderboardItemP(String tag, String pageName, View view, IService iService, String namespace) {
        super(tag, pageName, view, iService, namespace);
    }

    @Override
    public HotRangeAdapter getAdapter() {
        // Created on the first call only; later calls return the same instance with whatever nodes
        // the view last assigned.
        if (mSearchLeaderboardAdapter == null) {
            mSearchLeaderboardAdapter = new HotRangeAdapter(mService);
        }
        return mSearchLeaderboardAdapter;
    }

    @Override
    public void initView(ComponentItem data) {
        mIItem = data;
        try {
            // Same data already rendered: skip rendering and event bus registration
            if (mDataID != -1 && mDataID == data.hashCode()) {
                return;
            }
            // Records the hash of the item just rendered. A later item with a different hash
            // triggers a fresh render.
            mDataID = data.hashCode();
            mView.render(mModel.getDTO(), data.getIndex());
        } catch (Exception e) {
            // The exception is swallowed so the list keeps drawing. The full stack trace is
            // captured as a string and reported together with the DTO's track info.
            StringWriter w = new StringWriter();
            PrintWriter pw = new PrintWriter(w);
            try {
                e.printStackTrace(pw);
                SearchUtils.reportRenderError(mModel.getDTO().trackInfoStr, w.toString());
            } finally {
                // Closing in finally releases the writer even if reporting throws.
                pw.close();
            }
        }

        // The check keeps repeated initView calls on the same presenter from registering it twice.
        if (!data.getPageContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getEventBus().register(this);
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_configuration_changed", threadMode = ThreadMode.MAIN)
    public void onConfigurationChangedEvent(Event event) {
        if (mView != null) {
            mView.onConfigurationChangedEvent();
        }
    }


    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        try {
            // A failure to unregister is caught, and its trace is printed only when debugging is
            // enabled.
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable throwable) {
            if (DebugConfig.isDebugEnabled()) {
                throwable.printStackTrace();
            }
        }
    }


    @Override
    public void onItemClick(View view) {
        // With no network the user gets a toast; when not ready, the click is dropped silently.
        if (!ListUtils.isNetworkAvailable()) {
            ListUtils.showToast(R.string.tips_no_network);
            return;
        }
        if (!ListUtils.isReady()) {
            return;
        }
        // The instanceof test also rejects a null DTO.
        if (!(mModel.getDTO() instanceof SearchItemLeaderboardDTO)) {
            return;
        }
        SearchItemLeaderboardDTO leaderboardDTO = (SearchItemLeaderboardDTO) mModel.getDTO();
        // Only the "more" control is handled; taps on any other view have no effect.
        if (view.getId() == R.id.ift_leaderboard_item_card_more) {
            if (leaderboardDTO.moreDTO == null || leaderboardDTO.moreDTO.action == null) {
                return;
            }
            if (Action.nav(leaderboardDTO.moreDTO.action, mContext)) {
            }
        }
    }
}
