/*
 * Reuses the common title presentation but removes the side padding it applies, so grid header
 * titles sit flush within the render view.
 */
package com.alibaba.vase.v2.petals.title.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;

public class CommonGridHeaderTitlePresenter extends CommonTitlePresenter<ComponentItem> {
    public CommonGridHeaderTitlePresenter(String modelName, String viewName, View view, IService service, String config) {
        super(modelName, viewName, view, service, config);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // Only the left padding is checked; any nonzero value clears all four sides.
        if (this.mView.getRenderView().getPaddingLeft() != 0) {
            this.mView.getRenderView().setPadding(0, 0, 0, 0);
        }
    }
}
