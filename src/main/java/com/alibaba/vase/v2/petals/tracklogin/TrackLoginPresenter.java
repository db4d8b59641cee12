/*
 * Presenter for the login card: after the base init binds the item, it posts an
 * OBSERVE_LOGIN_EVENT on the page's event bus so other parts of the page can react to login. The
 * view handles the button tap on its own.
 */
package com.alibaba.vase.v2.petals.tracklogin;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

public class TrackLoginPresenter extends AbsPresenter<TrackLoginModel, TrackLoginView, ComponentItem> {
    public TrackLoginPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Any exception thrown while reaching the page context or its event bus, such as a null
        // along the chain, is caught and printed, so init still returns normally.
        try {
            Event event = new Event("OBSERVE_LOGIN_EVENT");
            componentItem.getPageContext().getEventBus().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
