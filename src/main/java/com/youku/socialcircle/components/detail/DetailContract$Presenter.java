/*
 * Presenter contract for the detail component, binding a DetailContract$Model to the base
 * presenter contract and marking it Serializable. It redeclares access to the hosting activity,
 * module, page context, component, fragment and event bus, plus sendMessage for typed messages
 * carrying a map of data.
 */
package com.youku.socialcircle.components.detail;

import android.app.Activity;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.EventBus;
import com.youku.uikit.arch.BaseContract$Presenter;

import java.io.Serializable;
import java.util.Map;

public interface DetailContract$Presenter<M extends DetailContract$Model, D extends ComponentItem> extends BaseContract$Presenter<M, D>, Serializable {

    @Override
    Activity getActivity();

    @Override
    IModule getModule();


    @Override
    IContext getPageContext();

    @Override
    ModuleComponent getComponent();

    @Override
    GenericFragment getFragment();

    @Override
    void sendMessage(String type, Map<String, Object> data);


    @Override
    EventBus getEventBus();


}
