/*
 * Presents a simplified focus video card: it binds cover, text and follow state in one synchronous
 * pass and leaves several parent hooks empty. init delegates to the parent, then rebinds only when
 * the model reports it needs an update. The two bind tasks and the auto-stat task each hold a
 * reference to this presenter and split work that overlaps with what bindVideoView does inline.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.presenter;

import android.view.View;

import com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.FeedParamsProvider;
import app.main.feed.common.util.FeedUtils;
import core.feed.player.cover.MaterialResult;
import app.core.arch.item.ComponentItem;
import app.core.frame.task.AdPlayParams;

import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.*;
import com.youku.arch.view.IService;
import com.youku.basic.frametask.FrameTaskPriority;

public class DiscoverFocusVideoEasyPresenter<M extends DiscoverFocusVideoContract$Model, V extends DiscoverFocusVideoContract$View, D extends ComponentItem> extends DiscoverFocusVideoPresenter<M, V, D> implements DiscoverFocusVideoContract$Presenter<M, D>, View.OnClickListener, View.OnAttachStateChangeListener {
    public static final int DEFAULT_FLAG = 0;
    public AdPlayParams.Task autoStatTask2 = new AdPlayParams.Task("video_bind_auto_stat") {
        @Override
        public void run() {
            DiscoverFocusVideoEasyPresenter.this.bindAutoStat();
        }
    };
    /**
     * The priorities differ: cover and title work is tagged HIGH, while the follow-state, subtitle
     * and title-text work is tagged LOW.
     */
    public AdPlayParams.Task bindDataOneTask = new BindDataOneTask(this, "video_bind_data_1", FrameTaskPriority.HIGH);
    public AdPlayParams.Task bindDataTwoTask = new BindDataTwoTask(this, "video_bind_data_2", FrameTaskPriority.LOW);

    public DiscoverFocusVideoEasyPresenter(String positionKey, String eventName, View view, IService iService, String schemeUrl) {
        super(positionKey, eventName, view, iService, schemeUrl);
    }

    @Override
    public void bindVideoView(boolean firstBind) {
        M m = this.mModel;
        V v = this.mView;
        // hidePlayer comes after the text setters, so the view's onVideoPrepared and onVisible
        // callbacks see the subtitle and title already set.
        MaterialResult.loadCover(m.getResizedCoverUrl(), m.getImageUrl(), v.getVideoCover(), v.getRenderView().getContext(), FeedUtils.getCoverOptions(m.getIItem()));
        v.setSubtitle(m.getBottomHintTitle());
        v.setFollowState(true);
        v.setPlayCount(m.getTitle());
        v.hidePlayer();
        bindAutoStat();
    }

    @Override
    public void onVideoPrepared() {
        // The mask is hidden only while the end panel is not showing, so a visible end panel keeps
        // its mask.
        if (!isEndPanelVisible()) {
            ((DiscoverFocusVideoContract$View) this.mView).setMaskVisible(false);
        }
    }

    @Override
    public void dismissHotWatching() {
    }

    @Override
    public void onRefresh() {
        ((DiscoverFocusVideoContract$View) this.mView).setFollowVisible(false);
    }

    @Override
    public void bindTagStyle() {
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    @Override
    public void reportRecommendExposure() {
    }

    @Override
    public void handlePlayEvent(FeedParamsProvider ref) {
        // This only stores the provider, which getDataRef later returns; no play action happens
        // here.
        this.trackParamsProvider = ref;
    }

    @Override
    public FeedParamsProvider getDataRef() {
        return this.trackParamsProvider;
    }

    @Override
    public void init(D data) {
        super.init(data);
        M model = this.mModel;
        V view = this.mView;
        // The flag is reset before binding, so a second init with unchanged data skips the rebind;
        // isFirstBind is cleared after the first pass that actually binds, so later binds receive
        // false.
        if (model.needUpdate()) {
            model.resetNeedUpdate();
            bindVideoView(this.isFirstBind);
            if (this.isFirstBind) {
                this.isFirstBind = false;
            }
        }
    }

    @Override
    public void onDetach() {
        ((DiscoverFocusVideoContract$View) this.mView).setFollowVisible(true);
    }
}
