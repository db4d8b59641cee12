/*
 * Binds one power item. After the base init, it sends the model's image to the view and then
 * passes it the model's action. The view's bindAction calls back into getData, which returns
 * mData, to build tracking parameters, so that callback always happens inside init after
 * super.init.
 */
package com.youku.vip.ui.component.userpower.item;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class PowerItemPresenter extends AbsPresenter<PowerItemContract$Model, PowerItemContract$View, ComponentItem>
    implements PowerItemContract$Presenter<PowerItemContract$Model, ComponentItem> {

    public PowerItemPresenter(String currentPageName, String sourceModule, View componentView, IService iService, String token) {
        super(currentPageName, sourceModule, componentView, iService, token);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (AppContextHolder.debug) {
            // Debug message is built but not logged
            MiscUtils.newStringBuilder("init() called with: data = [").append(data.getProperty().data).append("]").toString();
        }
        mView.setImage(mModel.getImage());
        mView.bindAction(mModel.getAction());
    }

    @Override
    public ComponentItem getData() {
        return mData;
    }
}
