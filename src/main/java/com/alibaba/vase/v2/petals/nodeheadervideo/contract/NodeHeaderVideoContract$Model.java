package com.alibaba.vase.v2.petals.nodeheadervideo.contract;

import c.a.a.a.a.j.node.ItemNode;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface NodeHeaderVideoContract$Model<D extends ItemNode> extends IContract$Model<D> {

    String getVideoTitle();

    String getVideoId();

    Action getAction();

    String getCoverUrl();

    /**
     * False makes the presenter pass vvType "-1" to the player.
     */
    boolean shouldSendVV();

    String getHintTitle();
}
