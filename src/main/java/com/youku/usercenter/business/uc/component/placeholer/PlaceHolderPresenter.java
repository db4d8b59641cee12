/*
 * Placeholder presenter that only forwards page name, page key, item view, service and property to
 * BasePresenter and adds no binding of its own, so all its behavior is inherited.
 */
package com.youku.usercenter.business.uc.component.placeholer;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.uikit.arch.BasePresenter;

public class PlaceHolderPresenter extends
        BasePresenter<PlaceHolderContract$Model, PlaceHolderContract$View, ComponentItem> implements PlaceHolderContract$Presenter<PlaceHolderContract$Model, ComponentItem> {

    public PlaceHolderPresenter(
            String pageName, String pageKey, View itemView, IService service, String property
    ) {
        super(pageName, pageKey, itemView, service, property);
    }

}
