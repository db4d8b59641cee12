/*
 * Binds the magazine-more header: on init it copies the model's title into the view and attaches
 * tracking built from the item data. A click anywhere on the root view routes the model's action
 * through the service, with the presenter itself registered as the listener in the constructor.
 */
package com.alibaba.vase.v2.petals.headermagazinemore.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.headermagazinemore.contract.HeaderMagazineMoreContract$Model;
import com.alibaba.vase.v2.petals.headermagazinemore.contract.HeaderMagazineMoreContract$Presenter;
import com.alibaba.vase.v2.petals.headermagazinemore.contract.HeaderMagazineMoreContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class HeaderMagazineMorePresenter extends AbsPresenter<HeaderMagazineMoreContract$Model, HeaderMagazineMoreContract$View, ComponentItem> implements HeaderMagazineMoreContract$Presenter<HeaderMagazineMoreContract$Model, ComponentItem>, View.OnClickListener {
    public HeaderMagazineMorePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // With a null root view no listener is set, so onClick can never fire.
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.mView.setTitle(this.mModel.getTitle());
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    @Override
    public void onClick(View view) {
        // The action is read at click time, so it reflects the last parsed item.
        ActionRouter2.route(this.mService, this.mModel.getAction());
    }
}
