/*
 * Binds a topic card. After the base init it removes any floating feed bubble, then pushes the
 * model's image URL, title and reasons into the view. Finally it binds tracking parameters built
 * from mData, passing "all_tracker". A tap on the card reaches doAction through the view, which
 * routes the model's action via the service only when both a model and an action exist.
 */
package com.alibaba.vase.v2.petals.zalmerex.topic.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.feed.widget.FeedBubbleView;
import app.core.debug.api.config.DebugConfig;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.zalmerex.topic.contract.ZalmeRexTopicContract$Model;
import com.alibaba.vase.v2.petals.zalmerex.topic.contract.ZalmeRexTopicContract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.topic.contract.ZalmeRexTopicContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.IService;

public class ZalmeRexTopicPresenter extends ZalmeRexBasePresenter<ZalmeRexTopicContract$Model, ZalmeRexTopicContract$View, ComponentItem> implements ZalmeRexTopicContract$Presenter<ZalmeRexTopicContract$Model, ComponentItem> {
    public ZalmeRexTopicPresenter(String pageName, String propertyPath, View view, IService iService, String defaultVisibility) {
        super(pageName, propertyPath, view, iService, defaultVisibility);
        view.getContext();
        DebugConfig.init();
    }

    @Override
    public void doAction() {
        // Guards against taps that arrive before a model is bound, or on items that carry no
        // action.
        if (mModel != null && mModel.getAction() != null) {
            ActionRouter2.route(mService, mModel.getAction());
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Called on every bind, before the card's content is set.
        FeedBubbleView.removeFromParent();
        mView.setImageUrl(mModel.getImageUrl());
        mView.setTitle(mModel.getTitle());
        mView.setReasons(mModel.getReasons());
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }
}
