package com.youku.personchannel.onearch.component.newworld.show;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;

import java.util.Map;

/** Binds a show item of the personal page to its card; an item without a value shows nothing new. */
public class PersonShowPresenter extends AbsPresenter<IContract$Model, PersonShowView, ComponentItem> {
    public PersonShowDto dto;

    public PersonShowPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public PersonShowPresenter(String modelClassName, String viewClassName, View renderView, IService service, Map params) {
        super(modelClassName, viewClassName, renderView, service, params);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        Object value = item != null ? item.getProperty() : null;
        PersonShowDto show = value instanceof BasicItemValue ? PersonShowDto.fromItem((BasicItemValue) value) : null;
        if (show == null) {
            return;
        }
        dto = show;
        mView.bind(show);
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(item), "all_tracker");
    }
}
