package com.youku.vip.ui.component.notitle;

import lib.media.arch.model.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class NoTitleViewModel extends AbsModel<ComponentItem> implements NoTitleViewContract$Model<ComponentItem> {

    /**
     * Reads nothing from the item, so this model never holds state.
     */
    @Override
    public void parseModel(ComponentItem data) {

    }
}
