/*
 * Presenter for the shop-window card variant with a more-description line. It reuses all of
 * ShopWindowPresenter's binding and scroll handling, then asks the view to set up its layout.
 */
package com.alibaba.vase.v2.petals.shopwindow.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Model;
import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Presenter169;
import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$View169;
import com.youku.arch.view.IService;

public class ShopWindow169Presenter extends ShopWindowPresenter<ShopWindowContract$View169> implements ShopWindowContract$Presenter169<ShopWindowContract$Model, ComponentItem> {
    public ShopWindow169Presenter(String presenterName, String viewName, View view, IService service, String params) {
        super(presenterName, viewName, view, service, params);
    }

    @Override
    public String getMoreDesc() {
        // Returns the model's logo URL as the more-description value.
        return this.mModel.getLogoUrl();
    }

    @Override
    public void init(ComponentItem data) {
        // super.init runs first, so setupLayout sees the cover, title and subtitle already set.
        // When super.init drops the module and returns early, setupLayout still runs.
        super.init(data);
        ((ShopWindowContract$View169) this.mView).setupLayout();
    }
}
