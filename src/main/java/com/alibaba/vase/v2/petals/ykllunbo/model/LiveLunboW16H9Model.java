/*
 * Model for the live banner whose parseModel does nothing, so the presenter reads all item and
 * component data straight from ComponentItem.
 */
package com.alibaba.vase.v2.petals.ykllunbo.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.ykllunbo.contract.LiveLunboW16H9Contract$Model;
import com.youku.arch.v2.view.AbsModel;

public class LiveLunboW16H9Model extends AbsModel<ComponentItem> implements LiveLunboW16H9Contract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem componentItem) {
    }
}
