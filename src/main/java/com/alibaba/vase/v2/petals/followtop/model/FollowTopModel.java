/*
 * Model for the follow-top row that parses nothing, because the presenter binds the component's
 * items straight into the view's list.
 */
package com.alibaba.vase.v2.petals.followtop.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.followtop.contract.FollowTopContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class FollowTopModel extends AbsModel<ComponentItem> implements FollowTopContract$Model<ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {
    }
}
