/*
 * Builds a feed card out of three child presenters (header, footer and video area), each bound to
 * a sub-view that the container view exposes. On the first init call, init creates each child. On
 * every init call, it then reloads the children's argument lists from the model and re-inits them
 * with the same item. Clicks and messages go on to the children only while the model reports the
 * card as enabled. A disabled card shows a toast on click and tags play-next messages so playback
 * is not started.
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.platform;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.upgccommonfooter.contract.UPGCCommonFooterContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonfooter.presenter.UPGCCommonFooterPresenter;
import com.alibaba.vase.v2.petals.upgccommonheader.contract.UPGCCommonHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.upgccommonheader.presenter.UPGCCommonHeaderPresenter;
import com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Presenter;
import com.alibaba.vase.v2.petals.upgcvideoarea.presenter.UPGCVideoAreaPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.view.IService;
import com.youku.utils.ToastUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class UPGCVideoContainerPlatformPresenter extends AbsPresenter<UPGCVideoContainerPlatformContract$Model, UPGCVideoContainerPlatformContract$View<UPGCVideoContainerPlatformContract$Presenter>, ComponentItem<FeedItemValue>> implements UPGCVideoContainerPlatformContract$Presenter<UPGCVideoContainerPlatformContract$Model, ComponentItem<FeedItemValue>>, View.OnClickListener {
    /**
     * Child presenters are created lazily in init and reused by later init calls on the same
     * presenter.
     */
    public UPGCCommonFooterContract$Presenter footerPresenter;
    public UPGCCommonHeaderContract$Presenter headerPresenter;
    public UPGCVideoAreaContract$Presenter videoAreaPresenter;

    /**
     * Each constructor hands its config to the superclass and then makes this presenter the click
     * listener of the whole card, so a tap anywhere reaches onClick.
     */
    public UPGCVideoContainerPlatformPresenter(String modelClassName, String viewClassName, View view, IService iService, JSONObject config) {
        super(modelClassName, viewClassName, view, iService, config);
        this.mView.getRenderView().setOnClickListener(this);
    }

    public UPGCVideoContainerPlatformPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        this.mView.getRenderView().setOnClickListener(this);
    }

    public UPGCVideoContainerPlatformPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
        this.mView.getRenderView().setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem<FeedItemValue> componentItem) {
        super.init(componentItem);
        // The header is created only once, and its render clicks come back through onClick so the
        // enabled check applies to them too.
        if (this.headerPresenter == null) {
            this.headerPresenter = new UPGCCommonHeaderPresenter("com.alibaba.vase.v2.petals.upgccommonheader.model.UPGCCommonHeaderModel", "com.alibaba.vase.v2.petals.upgccommonheader.view.UPGCCommonHeaderView", this.mView.getHeaderView(), this.mService, this.mConfig);
            this.headerPresenter.setRenderClickListener(this);
        }
        // The tracker arguments are rebuilt on every init from the current model, in the order
        // follow, more, profile.
        this.headerPresenter.setTrackerArgs(Arrays.asList(new Map[]{this.mModel.getFollowArgs(), this.mModel.getMoreArgs(), this.mModel.getProfileArgs()}));
        this.headerPresenter.init(componentItem);
        if (this.footerPresenter == null) {
            // The footer presenter is bound to the view returned by getBottomView, and its "more"
            // clicks are routed through onClick.
            this.footerPresenter = new UPGCCommonFooterPresenter("com.alibaba.vase.v2.petals.upgccommonfooter.model.UPGCCommonFooterModel", "com.alibaba.vase.v2.petals.upgccommonfooter.view.UPGCCommonFooterView", this.mView.getBottomView(), this.mService, this.mConfig);
            this.footerPresenter.setMoreClickListener(this);
        }
        // The footer items are set in the order comment, like, unlike, and are refreshed each init
        // before the footer's own init.
        this.footerPresenter.setFooterItems(Arrays.asList(new Map[]{this.mModel.getCommentArgs(), this.mModel.getLikeArgs(), this.mModel.getUnlikeArgs()}));
        this.footerPresenter.init(componentItem);
        if (this.videoAreaPresenter == null) {
            // The video area presenter is bound to the view returned by getFooterView and gets no
            // click listener of its own, because onClick forwards clicks to it.
            this.videoAreaPresenter = new UPGCVideoAreaPresenter("com.alibaba.vase.v2.petals.upgcvideoarea.model.UPGCVideoAreaModel", "com.alibaba.vase.v2.petals.upgcvideoarea.view.UPGCVideoAreaView", this.mView.getFooterView(), this.mService, this.mConfig);
        }
        this.videoAreaPresenter.updateTopics(Collections.singletonList(this.mModel.getVideoArgs()));
        this.videoAreaPresenter.init(componentItem);
        ((UPGCVideoContainerPlatformContract$View) this.mView).setFooterVisible(this.mModel.isEnable());
        // The render view gets only the exposure tracker ("only_exp_tracker"), using the model's
        // base arguments.
        AbsPresenter.bindAutoTracker(((UPGCVideoContainerPlatformContract$View) this.mView).getRenderView(), this.mModel.getBaseArgs(), "only_exp_tracker");
    }

    @Override
    public void onClick(View view) {
        // When the card is disabled, the click is consumed by the toast and no child sees it.
        if (!this.mModel.isEnable()) {
            ToastUtil.showToast(DebugConfig.getAppContext(), DebugConfig.getAppContext().getString(R.string.vase_feed_fake_card_disable_operation));
            return;
        }
        // The video area presenter is used as a View.OnClickListener and is null only if init has
        // not run yet.
        View.OnClickListener onClickListener = this.videoAreaPresenter;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // An enabled card forwards every message to the video area first and then to the footer;
        // the header receives no messages.
        if (this.mModel.isEnable()) {
            IContract$Presenter videoArea = this.videoAreaPresenter;
            if (videoArea != null) {
                videoArea.onMessage(type, map);
            }
            IContract$Presenter footer = this.footerPresenter;
            if (footer != null) {
                footer.onMessage(type, map);
            }
        } else if ("kubus://feed/play_next_video".equals(type) && map != null) {
            // A disabled card must not start playback of the next video.
            try {
                // The put is wrapped so that a map that rejects writes only prints a stack trace.
                map.put("disablePlayAction", "1");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Returns false in every branch, whether or not a child handled the message.
        return false;
    }
}
