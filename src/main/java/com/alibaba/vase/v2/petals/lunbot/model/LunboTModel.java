/*
 * Model for the banner component that keeps no state: parseModel ignores its data, and the
 * presenter reads the component directly.
 */
package com.alibaba.vase.v2.petals.lunbot.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.lunbot.contract.LunboTContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class LunboTModel extends AbsModel<ComponentItem> implements LunboTContract$Model<ComponentItem> {
    @Override
    public void parseModel(ComponentItem data) {
    }
}
