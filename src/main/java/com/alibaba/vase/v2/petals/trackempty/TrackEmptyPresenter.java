/*
 * Copies the model's title into the view and turns the dashed style on exactly when the model
 * reports calendar end. It registers no click handling.
 */
package com.alibaba.vase.v2.petals.trackempty;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class TrackEmptyPresenter extends AbsPresenter<TrackEmptyContract$Model, TrackEmptyContract$View, ComponentItem> implements TrackEmptyContract$Presenter<TrackEmptyContract$Model, ComponentItem> {
    public TrackEmptyPresenter(String pageName, String moduleName, View renderView, IService service, String className) {
        super(pageName, moduleName, renderView, service, className);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // super.init runs first because these lines read mModel and mView.
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setDashed(this.mModel.isCalendarEnd());
    }
}
