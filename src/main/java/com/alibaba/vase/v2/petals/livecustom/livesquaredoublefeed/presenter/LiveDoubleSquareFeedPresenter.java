/*
 * Connects the feed card model to its view. init runs the base setup, copies each model field into
 * the matching view setter, and binds auto-tracking to the whole card when the item carries an
 * action. Card taps reach openAction, which routes the model's action through the service.
 */
package com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.contract.LiveDoubleSquareFeedContract$Model;
import com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.contract.LiveDoubleSquareFeedContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.contract.LiveDoubleSquareFeedContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class LiveDoubleSquareFeedPresenter<D extends ComponentItem> extends AbsPresenter<LiveDoubleSquareFeedContract$Model, LiveDoubleSquareFeedContract$View, D> implements LiveDoubleSquareFeedContract$Presenter<LiveDoubleSquareFeedContract$Model, D> {

    public LiveDoubleSquareFeedPresenter(String pluginName, String behaviorName, View view, IService service,
                                       String moduleName) {
        super(pluginName, behaviorName, view, service, moduleName);
    }

    @Override
    public void openAction() {
        // Without a service or a model, a tap does nothing.
        if (mService != null && mModel != null) {
            ActionRouter2.route(mService, mModel.getAction());
        }
    }

    @Override
    public void init(D data) {
        super.init(data);

        // mView and mModel are used here without null checks, so both must be available once the
        // base init returns.
        mView.setCoverImage(mModel.getImageUrl());
        mView.setLiveStatus(mModel.getLiveState());
        mView.setLabel(mModel.getLabelUrl());
        mView.setTitle(mModel.getUploaderName());
        mView.setAreaName(mModel.getAreaName());

        View renderView = mView.getRenderView();
        BasicItemValue basicItemValue = DebugModule.getBasicItemValue(data);
        // Tracking is bound only for items that have an action, because an item without one has no
        // navigation to report.
        if(basicItemValue != null && basicItemValue.action != null){
            AbsPresenter.bindAutoTracker(renderView, DebugModule.buildEntityParams(mData), "all_tracker");
        }


    }
}
