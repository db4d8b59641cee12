/*
 * Model for the bricks ad item. parseModel keeps nothing, so the presenter reads the ad from the
 * ComponentItem itself.
 */
package com.alibaba.vase.v2.petals.lunbo_bricks_ad;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class LunboItemBricksAdModel extends AbsModel<ComponentItem> implements LunboItemBricksAdContract$Model<ComponentItem> {


    @Override
    public void parseModel(ComponentItem item) {

    }

}
