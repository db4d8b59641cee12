/*
 * Binds a category tile: after the base init it copies the model's image URL, title and background
 * color into the view, registers itself as the click listener of the whole render view, and binds
 * tracking parameters built from the item. A tap routes the model's action through the service.
 */
package com.alibaba.vase.v2.petals.doublefeedcategory;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ZalmeRexCategoryPresenter extends AbsPresenter<ZalmeRexCategoryContract$Model, ZalmeRexCategoryContract$View, ComponentItem> implements ZalmeRexCategoryContract$Presenter<ZalmeRexCategoryContract$Model, ComponentItem>, View.OnClickListener {

    public ZalmeRexCategoryPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        ZalmeRexCategoryContract$Model model = mModel;
        ZalmeRexCategoryContract$View view = mView;
        view.loadImage(model.getUrl());
        view.setTitle(model.getTitle());
        view.setShadowColor(model.getBackgroundColor());
        // setOnClickListener replaces any earlier listener, so calling init again for new data
        // does not stack handlers.
        view.getRenderView().setOnClickListener(this);
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(data), null);
    }

    @Override
    public void onClick(View v) {
        // The action is read when the tap happens, so it reflects the data from the most recent
        // init.
        ActionRouter2.route(mService, mModel.getAction());
    }
}
