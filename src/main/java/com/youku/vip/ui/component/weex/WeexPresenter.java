/*
 * Binds the Weex component. After the base init, it hides the container when the model has no link
 * URL; otherwise it shows the container, applies the model's ratio and loads the URL.
 */
package com.youku.vip.ui.component.weex;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.uikit.arch.BasePresenter;

public class WeexPresenter extends BasePresenter<WeexContract$Model, WeexContract$View, ComponentItem> implements WeexContract$Presenter<WeexContract$Model, ComponentItem> {

    public WeexPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        String linkUrl = this.mModel.getLinkUrl();
        // A null or empty URL hides the view and skips both setting the ratio and loading.
        if (linkUrl == null || linkUrl.length() <= 0) {
            this.mView.hideWeexView();
            return;
        }
        this.mView.showWeexView();
        this.mView.setAspectRatio(this.mModel.getWeexRatio());
        this.mView.loadUrl(linkUrl);
    }
}
