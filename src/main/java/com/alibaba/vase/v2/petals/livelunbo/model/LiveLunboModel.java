/*
 * Model for the live carousel component; parseModel reads nothing from the item it receives, so
 * the presenter works from the component data directly.
 */
package com.alibaba.vase.v2.petals.livelunbo.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.livelunbo.contract.LiveLunboContract$Model;
import com.youku.arch.v2.view.AbsModel;

/**
 * @describe 直播轮播組件的Model
 */
public class LiveLunboModel
        extends AbsModel<ComponentItem>
        implements LiveLunboContract$Model<ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {
    }

}
