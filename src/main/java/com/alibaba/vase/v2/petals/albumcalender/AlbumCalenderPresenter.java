/*
 * Drives the calendar card. init pushes every model field into the view and binds the exposure
 * trackers. onClick, registered on both the card area and the follow button, either routes the
 * card's action or toggles the follow state through FavoriteProxy, with FavoriteCallback handling
 * the result.
 */
package com.alibaba.vase.v2.petals.albumcalender;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.platform.service.api.ui.ToastUtil2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.detail.switches.DetailIntentParser;
import app.core.resource.util.DimenUtils;
import app.action.ActionRouter2;
import shared.vase.v2.petals.support.albumcalender.FavoriteCallback;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class AlbumCalenderPresenter extends AbsPresenter<AlbumCalenderContract$Model, AlbumCalenderContract$View, ComponentItem> implements AlbumCalenderContract$Presenter<AlbumCalenderContract$Model, ComponentItem>, View.OnClickListener {
    public AlbumCalenderPresenter(String pageName, String param, View view, IService iService, String pageKey) {
        super(pageName, param, view, iService, pageKey);
        // One listener serves both clickable views; onClick tells them apart by identity.
        this.mView.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        AlbumCalenderContract$Model model = this.mModel;
        AlbumCalenderContract$View view = this.mView;
        if (model == null) {
            // A missing model hides the whole card and skips all binding.
            DebugModule.hideView(view.getRenderView());
            return;
        }
        DebugModule.showView(view.getRenderView());
        // hideImage runs before loadImage so whatever the image showed before is cleared ahead of
        // the new URL.
        view.hideImage();
        view.loadImage(model.getImageUrl());
        view.setSummaryImage(model.getSummary(), model.getSummaryType());
        Mark mark = model.getMark();
        view.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        // setTime must come before setTimeColor, because the view applies the color only to a
        // visible time label and setTime is what sets that visibility.
        view.setTime(model.getPublishTime());
        int timeTopMargin = DimenUtils.getDimension(R.dimen.resource_size_9);
        // The gap above the time is resource_size_9 unless DetailIntentParser.computeItemOffset
        // returns exactly 1 for this component, in which case it is zero.
        if (item != null && item.getComponent() != null && 1 == DetailIntentParser.computeItemOffset(item.getComponent())) {
            timeTopMargin = 0;
        }
        this.mView.setTimeTopMargin(timeTopMargin);
        view.setTimeColor(model.isChangeColor());
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.setDesc(model.getDesc());
        view.setMoreDesc(model.getMoreDesc());
        view.showTrackShow(model.hasTrackShow(), model.isFavor());
        if (this.mView.getClickView() != null) {
            bindAutoTracker(this.mView.getClickView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
        }
        try {
            // The follow button gets an exposure-only tracker whose state names the current
            // status: "watching" when followed, "cancelwatching" otherwise. Any throwable here is
            // caught and printed only in debug builds.
            if (!(!this.mModel.hasTrackShow() || this.mView.getTrackButton() == null || this.mData == null)) {
                String state = this.mModel.isFavor() ? "watching" : "cancelwatching";
                bindAutoTracker(this.mView.getTrackButton(), DebugModule.buildEntitySpmParams(this.mData, state, null, state), "only_exp_tracker");
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == this.mView.getClickView()) {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        } else if (view == this.mView.getTrackButton() && this.mModel.hasTrackShow()) {
            // Without network the toggle is refused with a toast, and nothing is tracked or sent.
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastUtil2.showToast(R.string.tips_no_network);
                return;
            }
            FavorDTO trackShow = this.mModel.getTrackShow();
            boolean isFavor = trackShow.isFavor;
            String id = trackShow.id;
            String type = trackShow.type;
            try {
                if (this.mView.getTrackButton() != null) {
                    // Click tracking names the action about to happen, which is the reverse of the
                    // current state.
                    String str = isFavor ? "cancelwatching" : "watching";
                    bindAutoTracker(this.mView.getTrackButton(), DebugModule.buildEntitySpmParams(this.mData, str, null, str), "only_click_tracker");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Passing !isFavor flips the follow state; FavoriteCallback receives the DTO and the
            // original flag to handle the outcome.
            FavoriteProxy.getInstance(this.mView.getRenderView().getContext()).addOrCancelFavorite(!isFavor, id, type, null, new FavoriteCallback(this, trackShow, isFavor));
        }
    }
}
