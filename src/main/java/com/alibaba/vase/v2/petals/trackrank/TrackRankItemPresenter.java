/*
 * Binds one ranked track card and handles its two clicks. init clears the recycled view, pushes
 * every model field into it and binds the trackers. A click on the card routes the model's action,
 * while a click on the follow button toggles the favor state through FavoriteProxy. The follow
 * button's tracker is rebound with the current favor state at init and again before each toggle
 * request.
 */
package com.alibaba.vase.v2.petals.trackrank;

import android.view.View;

import app.action.ActionRouter2;
import app.favor.trackrank.FavorToggleListener;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class TrackRankItemPresenter extends AbsPresenter<TrackRankItemContract$Model, TrackRankItemContract$View, ComponentItem> implements TrackRankItemContract$Presenter<TrackRankItemContract$Model, ComponentItem>, View.OnClickListener {
    public TrackRankItemPresenter(String pageName, String pageSpm, View itemRootView, IService iService, String className) {
        super(pageName, pageSpm, itemRootView, iService, className);
        // The view registers this presenter on both the card and the follow button, so onClick
        // must tell the two apart by identity.
        this.mView.setOnClickListener(this);
    }

    public final void toggleFavor() {
        // Nothing happens when the item has no favor record; with no network, only a toast is
        // shown and no request is sent.
        if (this.mModel.getTrack() != null) {
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtil2.show(R.string.tips_no_network);
                return;
            }
            FavorDTO favorDTO = this.mModel.getTrack();
            boolean isFavor = favorDTO.isFavor;
            String id = favorDTO.id;
            String type = favorDTO.type;
            bindWatchTracker();
            // The request asks for the opposite of the current state, and the listener receives
            // the record and the state it had before the request.
            FavoriteProxy.getInstance(this.mView.getRenderView().getContext()).addOrCancelFavorite(!isFavor, id, type, null, new FavorToggleListener(this, favorDTO, isFavor));
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        TrackRankItemContract$Model model = this.mModel;
        TrackRankItemContract$View view = this.mView;
        // Runs first so that image overlays left on a recycled view are hidden before the new
        // mark, labels and rank are drawn; a rank of zero or less then leaves no rank drawn.
        view.reuse();
        view.loadImage(model.getImageUrl());
        view.setMarkView(model.getMark());
        view.setSummaryAndType(model.getSummary(), model.getSummaryType());
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.setRank(model.getRank());
        view.setTrackInfo(model.getTrack());
        AbsPresenter.bindAutoTracker(view.getClickView(), DebugModule.buildEntityParams(this.mData), null);
        bindWatchTracker();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v == this.mView.getClickView()) {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        } else if (v == this.mView.getTrackButton()) {
            toggleFavor();
        }
    }

    // Binds the track button's tracker to the action matching the current favor state.
    public final void bindWatchTracker() {
        String arg;
        try {
            if (DebugModule.isVisible(this.mView.getTrackButton()) && this.mModel.getTrack() != null) {
                if (this.mModel.getTrack().isFavor) {
                    arg = "cancelwatching";
                } else {
                    arg = "watching";
                }
                AbsPresenter.bindAutoTracker(this.mView.getTrackButton(), DebugModule.buildEntitySpmParams(this.mData, arg, null, arg), null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
