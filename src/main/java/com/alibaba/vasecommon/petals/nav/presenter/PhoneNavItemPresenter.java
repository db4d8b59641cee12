/*
 * Binds one nav item cell. init pushes the model's icon URL, title and mark into the item view and
 * attaches tracking. doAction is called from the view's click listener and routes the model's
 * action through the service.
 */
package com.alibaba.vasecommon.petals.nav.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.nav.contract.PhoneNavItemContract$Model;
import com.alibaba.vasecommon.petals.nav.contract.PhoneNavItemContract$Presenter;
import com.alibaba.vasecommon.petals.nav.contract.PhoneNavItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

/*
 * 手机端导航组件Item--Presenter
 */
public class PhoneNavItemPresenter extends AbsPresenter<PhoneNavItemContract$Model, PhoneNavItemContract$View, ComponentItem> implements PhoneNavItemContract$Presenter<PhoneNavItemContract$Model, ComponentItem> {

    public PhoneNavItemPresenter(String codeName, String version, View view, IService service, String bizContext) {
        super(codeName, version, view, service, bizContext);
    }

    @Override
    public void doAction() {
        ActionRouter2.doAction(mService, mModel.getAction());
    }

    @Override
    public void init(ComponentItem data) {
        // This runs before the setters below, which read from mModel.
        super.init(data);
        mView.setImgUrl(mModel.getImgUrl());
        mView.setTitle(mModel.getTitle());
        mView.setMark(mModel.getMark());
        // Tracking params are built from mData, the raw item, and bound to the whole render view
        // under the all_tracker key.
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }
}
