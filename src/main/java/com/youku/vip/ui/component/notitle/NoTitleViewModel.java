/*
 * Model for the no-title component: it implements the model contract, and its parseModel reads
 * nothing from the given item and keeps no state.
 */
package com.youku.vip.ui.component.notitle;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class NoTitleViewModel extends AbsModel<ComponentItem> implements NoTitleViewContract$Model<ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {

    }
}
