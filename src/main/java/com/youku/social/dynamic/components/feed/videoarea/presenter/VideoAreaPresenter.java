package com.youku.social.dynamic.components.feed.videoarea.presenter;

import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.main.feed.common.util.FeedUtils;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.social.dynamic.components.feed.commoncontainer.CommonContainerPresenter;
import com.youku.social.dynamic.components.feed.videoarea.contract.VideoAreaContract$Model;
import com.youku.social.dynamic.components.feed.videoarea.contract.VideoAreaContract$Presenter;
import com.youku.social.dynamic.components.feed.videoarea.contract.VideoAreaContract$View;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of a feed card's video area: binds the cover and the highlighted title, plays the video
 * in the area's player container, and opens the card's detail (the video action, with extra url
 * params). Taps are ignored on a card whose container intercepts actions (fake card).
 */
public class VideoAreaPresenter extends AbsPresenter<VideoAreaContract$Model, VideoAreaContract$View, ComponentItem<FeedItemValue>>
        implements VideoAreaContract$Presenter<VideoAreaContract$Model, ComponentItem<FeedItemValue>>, HighLightTextViewHelper.HighLightClickListener {

    /** Play type of the social dynamic feed cards (as the comment area plays them). */
    public static final int PLAY_TYPE = 19;

    public CommonContainerPresenter parentPresenter;

    public VideoAreaPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public void setParentPresenter(CommonContainerPresenter parentPresenter) {
        this.parentPresenter = parentPresenter;
    }

    @Override
    public void init(ComponentItem<FeedItemValue> data) {
        super.init(data);
        mView.setVideoCover(mModel.getVideoCover());
        mView.showHighLightTitle(false, mModel.getVideoTitle(), mModel.getTopics(), this);
        mView.setPlayerVisible(true);
        mView.setTitleVisible(mModel.isPlayable());
        if (parentPresenter != null) {
            bindAutoTracker(mView.getCoverImageView(), parentPresenter.getTrackerParams("video"), "all_tracker");
            bindAutoTracker(mView.getTitleView(), parentPresenter.getTrackerParams("title"), "only_click_tracker");
        }
    }

    private boolean intercepted() {
        return parentPresenter != null && parentPresenter.shouldInterceptAction();
    }

    @Override
    public void onItemClick() {
        openDetail(null);
    }

    @Override
    public void onTitleClick() {
        openDetail(null);
    }

    @Override
    public void onPlayClick() {
        if (intercepted()) {
            return;
        }
        if (!mModel.isPlayable()) {
            openDetail(null);
            return;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("socialDynamicPageItem", Boolean.TRUE);
        params.put("vid", mModel.getVideoId());
        if (FeedUtils.playWithMap(PLAY_TYPE, mView.getPlayerContainer(), mModel.getIItem(), params)) {
            mView.setTitleVisible(false);
        } else {
            openDetail(null);
        }
    }

    @Override
    public void openDetail(String params) {
        if (intercepted()) {
            return;
        }
        Action videoAction = mModel.getVideoAction();
        if (videoAction == null) {
            return;
        }
        Action action = videoAction;
        if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(videoAction.value)) {
            action = new Action();
            action.type = videoAction.type;
            action.extra = videoAction.extra;
            action.report = videoAction.report;
            action.reportExtend = videoAction.reportExtend;
            String value = videoAction.value;
            action.value = value + (value.contains("?") ? "" : "?") + params;
        }
        ActionRouter2.doAction(mService, action);
    }

    @Override
    public void refresh() {
        if (mData != null) {
            init(mData);
        }
    }

    /** The video area has no comment list of its own: the anchor params open the detail there. */
    @Override
    public void refreshWithParams(String params) {
        openDetail(params);
    }

    @Override
    public void onHighLightClick(HighLightTextViewHelper.HighLightData data) {
        if (!intercepted() && mData != null) {
            HighLightTextViewHelper.onHighLightTapped(mService, mData, data);
        }
    }

    @Override
    public void onFallbackClick(int type) {
        onTitleClick();
    }
}
