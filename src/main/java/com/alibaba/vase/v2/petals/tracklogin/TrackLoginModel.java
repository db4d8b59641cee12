/*
 * Model for the login card; parseModel reads nothing from the item, so the model keeps no state.
 */
package com.alibaba.vase.v2.petals.tracklogin;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class TrackLoginModel extends AbsModel<ComponentItem> {
    @Override
    public void parseModel(ComponentItem data) {
    }
}
