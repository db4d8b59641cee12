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

/**
 * Binds a PhoneSceneD card: fills the view from the model and sends clicks to the model's action.
 */
public class PhoneSceneDPresenter extends AbsPresenter<PhoneSceneDContract$Model, PhoneSceneDContract$View, ComponentItem> implements PhoneSceneDContract$Presenter<PhoneSceneDContract$Model, ComponentItem> {

    public PhoneSceneDPresenter(String str, String str2, View view, IService iService, String str3) {
        super(str, str2, view, iService, str3);
    }

    @Override
    public void doAction() {
        // Called from the view's click listener on the whole card. Navigates with whatever action
        // the model holds, null included.
        ActionRouter2.navigate(this.mService, ((PhoneSceneDContract$Model) this.mModel).getAction());
    }

    @Override
    public void init(ComponentItem componentItem) {
        // Kept before the setters below, which read mModel and mData for the item passed in.
        super.init(componentItem);
        ((PhoneSceneDContract$View) this.mView).setImage(((PhoneSceneDContract$Model) this.mModel).getImageUrl());
        ((PhoneSceneDContract$View) this.mView).setIcon(((PhoneSceneDContract$Model) this.mModel).getIcon());
        ((PhoneSceneDContract$View) this.mView).setTextAndColor(((PhoneSceneDContract$Model) this.mModel).getEllipsizedSubtitle(((PhoneSceneDContract$View) this.mView).getRenderView().getContext()), ((PhoneSceneDContract$Model) this.mModel).getTextColor());
        ((PhoneSceneDContract$View) this.mView).setTitleBackground(((PhoneSceneDContract$Model) this.mModel).getTitleBgFromColor(), ((PhoneSceneDContract$Model) this.mModel).getTitleBgToColor());
        // Tracking params are built from the whole item and bound to the root view, so the card
        // reports as one entity.
        Map<String, String> buildEntityParams = DebugModule.buildEntityParams(this.mData);
        AbsPresenter.bindAutoTracker(((PhoneSceneDContract$View) this.mView).getRenderView(), buildEntityParams, "all_tracker");
    }
}
