/*
 * Presents a history card. On each bind it resets the view, fills the image, title, subtitle and
 * button text from the model, and registers automatic tracking for the rendered view with entity
 * parameters built from the bound data. A tap anywhere on the card routes the model's action
 * through the service.
 */
package com.alibaba.vase.v2.petals.trackhistory;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class TrackHistoryPresenter extends AbsPresenter<TrackHistoryContract$Model, TrackHistoryContract$View, ComponentItem>
        implements TrackHistoryContract$Presenter<TrackHistoryContract$Model, ComponentItem>, View.OnClickListener{

    public TrackHistoryPresenter(String pageName, String sourceModule, View view, IService iService, String nameSpace) {
        super(pageName, sourceModule, view, iService, nameSpace);
        // The listener is set once at construction. It keeps working across rebinds because
        // onClick reads the current model's action at tap time.
        view.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        TrackHistoryContract$Model mModel = this.mModel;
        TrackHistoryContract$View mView = this.mView;
        // reuse runs before the image loads on every bind, since the same view object can receive
        // a series of items.
        mView.reuse();
        mView.loadImage(mModel.getImageUrl());
        mView.setTitle(mModel.getTitle());
        mView.setSubtitle(mModel.getSubtitle());
        mView.setButtonText(mModel.getReasonTitle());
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), null);
    }

    @Override
    public void onClick(View v) {
        ActionRouter2.route(this.mService, this.mModel.getAction());
    }
}
