/*
 * Presenter for the general scroll card. After base init it hands the whole item and the view's
 * list to MiscUtils.bindItems, leaving the list's content to that helper. The model holds no
 * state, so all content comes from the item passed in.
 */
package com.alibaba.vase.v2.petals.child.scroll;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class ChildGeneralScrollPresenter extends AbsPresenter<ChildGeneralScrollModel, ChildGeneralScrollView, ComponentItem> {
    public ChildGeneralScrollPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    @Override  // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem item) {
        super.init(item);
        MiscUtils.bindItems(item, this.mView.recyclerView, false);
    }
}
