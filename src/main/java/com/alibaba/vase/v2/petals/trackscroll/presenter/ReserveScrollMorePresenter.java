/*
 * Shows the "more" entry of a reserve scroll: it displays the model's title, binds the auto
 * tracker to the render view with entity params built from the item, and routes the model's action
 * when the card is tapped.
 */
package com.alibaba.vase.v2.petals.trackscroll.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollMoreContract$Model;
import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollMoreContract$Presenter;
import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollMoreContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ReserveScrollMorePresenter extends AbsPresenter<ReserveScrollMoreContract$Model, ReserveScrollMoreContract$View, ComponentItem> implements ReserveScrollMoreContract$Presenter<ReserveScrollMoreContract$Model, ComponentItem>, View.OnClickListener {
    public ReserveScrollMorePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // The presenter listens on the root view passed in, so a tap anywhere on that view reaches
        // onClick.
        view.setOnClickListener(this);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.mView.setTitle(this.mModel.getTitle());
        // Exposure tracking is bound to the whole render view, using params built from the same
        // item that init received.
        bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(componentItem), null);
    }

    @Override
    public void onClick(android.view.View view) {
        // The tap is routed through the shared service using whatever action the model holds at
        // click time.
        ActionRouter2.doAction(this.mService, this.mModel.getAction());
    }
}
