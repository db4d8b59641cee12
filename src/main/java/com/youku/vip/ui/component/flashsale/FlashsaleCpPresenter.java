/*
 * Connects the flash-sale model to its view. init hands the child nodes to the view, then picks
 * the dark or light background for the current theme. A recycle message makes the view release its
 * visible holders.
 */
package com.youku.vip.ui.component.flashsale;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.theme.manager.ThemeManager4;

import com.youku.arch.view.IService;
import com.youku.uikit.arch.BasePresenter;

import java.util.Map;

public class FlashsaleCpPresenter extends BasePresenter<FlashsaleCpContract$Model, FlashsaleCpContract$View, ComponentItem> implements FlashsaleCpContract$Presenter<FlashsaleCpContract$Model, ComponentItem> {

    public FlashsaleCpPresenter(String eventBusName, String type, View renderView, IService service, String scopeId) {
        super(eventBusName, type, renderView, service, scopeId);

    }

    @Override
    public void init(ComponentItem componentItem) {
        // super.init comes first, because it is where the model gets its data that the next lines
        // read.
        super.init(componentItem);
        this.mView.showDataList(this.mModel.getDataList());
        if (ThemeManager4.accountInfo.isDarkTheme()) {
            this.mView.setBgImage(this.mModel.getDarkImg());
        } else {
            this.mView.setBgImage(this.mModel.getLightImg());
        }
    }

    @Override
    public boolean onMessage(String str, Map map) {
        // Only the "onRecycled" message triggers the release; every message still goes on to the
        // base handler.
        if ("onRecycled".equals(str)) {
            this.mView.releaseVisibleHolders();
        }
        return super.onMessage(str, map);
    }
}
