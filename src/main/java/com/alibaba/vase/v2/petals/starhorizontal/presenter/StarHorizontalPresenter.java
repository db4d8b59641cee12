/*
 * Drives the horizontal star card. init copies the model's avatar, icon, title and description
 * into the view and binds the item's tracking parameters to the rendered view. A tap anywhere on
 * the card routes the model's action through the service. The constructor registers the presenter
 * itself as the card's click listener.
 */
package com.alibaba.vase.v2.petals.starhorizontal.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.starhorizontal.contract.StarHorizontalContract$Model;
import com.alibaba.vase.v2.petals.starhorizontal.contract.StarHorizontalContract$Presenter;
import com.alibaba.vase.v2.petals.starhorizontal.contract.StarHorizontalContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class StarHorizontalPresenter extends AbsPresenter<StarHorizontalContract$Model, StarHorizontalContract$View, ComponentItem> implements StarHorizontalContract$Presenter<StarHorizontalContract$Model, ComponentItem>, View.OnClickListener {

    public StarHorizontalPresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.mView.setAvatar(this.mModel.getAvatar());
        this.mView.setIcon(this.mModel.getIcon());
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setDesc(this.mModel.getDesc());
        // The tracking parameters are built from mData and bound again on each init, so they
        // follow whichever item the card was last given.
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    @Override
    public void onClick(View view) {
        // The action is fetched from the model at tap time, so it reflects the most recent init.
        ActionRouter2.route(this.mService, this.mModel.getAction());
    }
}
