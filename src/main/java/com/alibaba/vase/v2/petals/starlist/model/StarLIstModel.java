/*
 * Model for the star list card. parseModel keeps no state, so the presenter works from the
 * ComponentItem itself.
 */
package com.alibaba.vase.v2.petals.starlist.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.starlist.contract.StarListContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class StarLIstModel extends AbsModel<ComponentItem> implements StarListContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem componentItem) {
    }
}
