/*
 * Drives one guess-like row. init copies the model's image URL, title and subtitle into the view,
 * then binds auto-tracking to the row's render view with parameters built from the item data. The
 * view's click listener calls doAction, which hands the model's action to ActionRouter2 together
 * with the service.
 */
package com.alibaba.vase.v2.petals.guesslikeitem.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.guesslikeitem.contract.GuessLikeItemContract$Model;
import com.alibaba.vase.v2.petals.guesslikeitem.contract.GuessLikeItemContract$Presenter;
import com.alibaba.vase.v2.petals.guesslikeitem.contract.GuessLikeItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class GuessLikeItemPresenter<M extends GuessLikeItemContract$Model, V extends GuessLikeItemContract$View> extends AbsPresenter<M, V, ComponentItem>
        implements GuessLikeItemContract$Presenter<M, ComponentItem> {
    public GuessLikeItemPresenter(String itemKey, String otherViewHolderKey, View convertView, IService iService, String pageName) {
        super(itemKey, otherViewHolderKey, convertView, iService, pageName);
    }

    public GuessLikeItemPresenter(M model, V view, IService iService, String config) {
        super(model, view, iService, config);
    }

    @Override
    public void init(ComponentItem data) {
        // The superclass init runs before the view is filled from mModel and mData.
        super.init(data);
        mView.setUrl(mModel.getImageUrl());
        mView.setTitle(mModel.getTitle());
        mView.setSubtitle(mModel.getSubtitle());
        AbsPresenter.bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }

    @Override
    public void doAction() {
        // With no model or no action, a click does nothing.
        if(mModel != null && mModel.getAction() != null)
            ActionRouter2.route(mService, mModel.getAction());
    }
}
