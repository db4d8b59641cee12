/*
 * Binds a scene card. On init it sets the ratio, image and title from the model, then calls
 * updateViews for the background, scene badge and reason tags, and registers the render view with
 * the auto tracker. Clicks reach doAction, which routes the model's action through the service.
 */
package com.alibaba.vase.v2.petals.zalmerex.scene.presenter;

import android.view.View;

import app.feed.widget.FeedBubbleView;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.zalmerex.scene.contract.ZalmeRexSceneContract$Model;
import com.alibaba.vase.v2.petals.zalmerex.scene.contract.ZalmeRexSceneContract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.scene.contract.ZalmeRexSceneContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ZalmeRexScenePresenter extends ZalmeRexBasePresenter<ZalmeRexSceneContract$Model, ZalmeRexSceneContract$View, ComponentItem> implements ZalmeRexSceneContract$Presenter<ZalmeRexSceneContract$Model, ComponentItem> {
    public ZalmeRexScenePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        view.getContext();
        DebugConfig.init();
    }

    /**
     * Refreshes only the background, badge and reason tags, while ratio, image and title are set
     * only in init.
     */
    public final void updateViews() {
        this.mView.setBgImageUrl(this.mModel.getCardBg());
        this.mView.setSceneInfo(this.mModel.getSceneInfo());
        this.mView.setReasons(this.mModel.getReasons());
    }

    @Override
    public void doAction() {
        // getAction is evaluated twice here, and nothing is routed when the model or its action is
        // missing.
        if (this.mModel != null && this.mModel.getAction() != null) {
            ActionRouter2.route(this.mService, this.mModel.getAction());
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        FeedBubbleView.removeFromParent();
        // Items of type 12036 supply their own image aspect ratio
        if (((Node) componentItem.getProperty()).type == 12036 && (componentItem.getProperty() instanceof BasicItemValue)) {
            this.mView.setRatio(((BasicItemValue) componentItem.getProperty()).ratio);
        }
        // The URL comes from the model's gif, then vertical, then plain image fallback.
        this.mView.setImageUrl(this.mModel.getImageUrl());
        this.mView.setTitle(this.mModel.getTitle());
        updateViews();
        // Tracking parameters are built from the bound item and attached to the render view under
        // the all_tracker key.
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
    }
}
