/*
 * Model for a title slot that holds no state; parseModel ignores the item it receives.
 */
package com.alibaba.vase.v2.petals.title.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.title.contract.NoTitleViewContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class NoTitleViewModel extends AbsModel<ComponentItem> implements NoTitleViewContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem data) {
    }
}
