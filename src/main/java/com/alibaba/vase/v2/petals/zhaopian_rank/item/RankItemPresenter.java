/*
 * Presenter for one rank item. On init it binds the data into the view, attaches exposure tracking
 * parameters to the render view, and registers itself for clicks. A click on the render view
 * routes the model's action through the service.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank.item;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.action.ActionRouter2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class RankItemPresenter extends AbsPresenter<RankItemContract$Model, RankItemContract$View, ComponentItem> implements View.OnClickListener, RankItemContract$Presenter<RankItemContract$Model, ComponentItem> {
    public RankItemPresenter(String id, String presenterId, View view, IService service, String key) {
        super(id, presenterId, view, service, key);
        view.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        this.mView.bindItem(data);
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(data), "all_tracker");
        // The listener is set again on the render view, because onClick only reacts to that view.
        this.mView.getRenderView().setOnClickListener(this);
    }

    public void onClick(View view) {
        // Clicks from any other view are ignored, including the view given to the constructor
        // unless it is the render view.
        if (view == this.mView.getRenderView()) {
            ActionRouter2.routeAction(this.mService, this.mModel.getAction());
        }
    }
}
