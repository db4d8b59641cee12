package com.youku.uikit.arch;

import android.app.Activity;

import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.kubus.EventBus;

import java.util.Map;

/** Presenter side of the uikit cards: reaches the page the bound item sits in. */
public interface BaseContract$Presenter<M, D> extends IContract$Presenter<M, D> {
    Activity getActivity();

    IModule getModule();

    IContext getPageContext();

    ModuleComponent getComponent();

    GenericFragment getFragment();

    /** Posts the message on the page's event bus, params as the event's data. */
    void sendMessage(String type, Map<String, Object> params);

    EventBus getEventBus();
}
