/*
 * Model for vertical cards. parseModel ignores the item it is given, so this class stores no
 * parsed data of its own.
 */
package com.alibaba.vasecommon.common_vertical.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_vertical.contract.VerticalBaseContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class VerticalBaseModel extends AbsModel<ComponentItem> implements VerticalBaseContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem componentItem) {
    }
}
