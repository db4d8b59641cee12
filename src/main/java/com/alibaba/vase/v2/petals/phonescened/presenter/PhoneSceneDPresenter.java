/*
 * Binds a scene card's model to its view. On init it pushes the image, icon, ellipsized subtitle
 * with its color, and the two title gradient colors into the view. It then attaches auto-tracking
 * parameters built from the item to the render view. The view's click listener calls doAction,
 * which routes the model's action through the presenter's service.
 */
package com.alibaba.vase.v2.petals.phonescened.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Model;
import com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Presenter;
import com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class PhoneSceneDPresenter extends AbsPresenter<PhoneSceneDContract$Model, PhoneSceneDContract$View, ComponentItem> implements PhoneSceneDContract$Presenter<PhoneSceneDContract$Model, ComponentItem> {

    public PhoneSceneDPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void doAction() {
        ActionRouter2.navigate(this.mService, this.mModel.getAction());
    }

    @Override
    public void init(ComponentItem componentItem) {
        // Runs before the view calls below, which all read mModel and mData.
        super.init(componentItem);
        this.mView.setImage(this.mModel.getImageUrl());
        this.mView.setIcon(this.mModel.getIcon());
        this.mView.setTextAndColor(this.mModel.getEllipsizedSubtitle(this.mView.getRenderView().getContext()), this.mModel.getTextColor());
        this.mView.setTitleBackground(this.mModel.getTitleBgFromColor(), this.mModel.getTitleBgToColor());
        Map<String, String> buildEntityParams = DebugModule.buildEntityParams(this.mData);
        // The "all_tracker" tracker is bound to the whole render view, not to a single child.
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), buildEntityParams, "all_tracker");
    }
}
