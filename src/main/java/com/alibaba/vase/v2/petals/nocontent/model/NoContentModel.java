package com.alibaba.vase.v2.petals.nocontent.model;

import app.core.arch.item.ComponentItem;
import c.a.a.a.a.j.node.ItemNode;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.nocontent.contract.NoContentContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class NoContentModel extends AbsModel<ComponentItem> implements NoContentContract$Model<ComponentItem> {

    /** Items reach the card as GenericItem at run time, so the model parses any ComponentItem. */
    public void parseModel(ItemNode rawData) {
        parseModel((ComponentItem) rawData);
    }

    @Override
    public void parseModel(ComponentItem rawData) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("NoContentModel", "NoContentModel");
        }
    }
}
