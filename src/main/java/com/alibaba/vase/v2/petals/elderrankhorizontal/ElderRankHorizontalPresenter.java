/*
 * Drives the horizontal rank card: init copies the image URL, title and subtitle from the model
 * into the view and attaches tracking parameters built from the item. A click routes the model's
 * action through the service.
 */
package com.alibaba.vase.v2.petals.elderrankhorizontal;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ElderRankHorizontalPresenter extends AbsPresenter<ElderRankHorizontalContract$Model, ElderRankHorizontalContract$View, ComponentItem> implements ElderRankHorizontalContract$Presenter<ElderRankHorizontalContract$Model, ComponentItem>, View.OnClickListener {
    public ElderRankHorizontalPresenter(String first, String second, View view, IService service, String third) {
        super(first, second, view, service, third);
        // The listener is registered once at construction rather than in init, so it stays on the
        // render view across binds; onClick reads the action at click time and so uses the item
        // bound last.
        this.mView.setOnClickListener(this);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        ElderRankHorizontalContract$Model elderRankHorizontalContract$Model = this.mModel;
        ElderRankHorizontalContract$View elderRankHorizontalContract$View = this.mView;
        // The view's setters decide visibility: only the subtitle is hidden when empty.
        elderRankHorizontalContract$View.loadImage(elderRankHorizontalContract$Model.getImageUrl());
        elderRankHorizontalContract$View.setTitle(elderRankHorizontalContract$Model.getTitle());
        elderRankHorizontalContract$View.setSubtitle(elderRankHorizontalContract$Model.getSubtitle());
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(componentItem), null);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ActionRouter2.route(this.mService, this.mModel.getAction());
    }
}
