/*
 * Model for the no-tag card that keeps no state; parseModel ignores its data.
 */
package com.alibaba.vase.v2.petals.feedogcsurroundnotag.model;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.AbsModel;

public class FeedOGCSurroundNoTagModel extends AbsModel<ComponentItem> {
    @Override
    public void parseModel(ComponentItem data) {

    }
}
