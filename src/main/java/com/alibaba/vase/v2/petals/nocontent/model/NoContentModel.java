package com.alibaba.vase.v2.petals.nocontent.model;

import c.a.a.a.a.j.node.ItemNode;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.nocontent.contract.NoContentContract$Model;
import com.youku.arch.v2.view.AbsModel;

public class NoContentModel extends AbsModel<ItemNode> implements NoContentContract$Model<ItemNode> {

    @Override
    public void parseModel(ItemNode rawData) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("NoContentModel", "NoContentModel");
        }
    }
}
