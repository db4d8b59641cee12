/*
 * Binds a second-version navigation item. On init it sizes the view from the model's scale and
 * ratio, then sets the icon, title and mark and binds auto tracking under "all_tracker". doAction
 * routes the model's action through ActionRouter2 with the service.
 */
package com.alibaba.vasecommon.petals.navh.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContractV2$Model;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContractV2$Presenter;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContractV2$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class PhoneNavItemPresenterV2 extends AbsPresenter<PhoneNavItemContractV2$Model, PhoneNavItemContractV2$View,
        ComponentItem> implements PhoneNavItemContractV2$Presenter<PhoneNavItemContractV2$Model, ComponentItem> {

    public PhoneNavItemPresenterV2(String modelClassName, String viewClassName, View renderView, IService iService, String mCurrentTabId) {
        super(modelClassName, viewClassName, renderView, iService, mCurrentTabId);
    }

    @Override
    public void doAction() {
        ActionRouter2.doAction(mService, mModel.getAction());
    }

    @Override
    public void init(ComponentItem ItemValue) {
        super.init(ItemValue);
        // setScale sets the render view's width and height from the scale and the parsed ratio
        // string, and passes the raw ratio to the icon as its constraint dimension ratio.
        mView.setScale(mModel.getScale(), mModel.getRatio());
        mView.setSubtitle(mModel.getImgUrl());
        mView.setTitle(mModel.getTitle());
        // A null mark or one with empty text hides the badge in the view.
        mView.setMark(mModel.getMark());
        AbsPresenter.bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }
}
