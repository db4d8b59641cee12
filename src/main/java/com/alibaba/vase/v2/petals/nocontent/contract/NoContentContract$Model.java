package com.alibaba.vase.v2.petals.nocontent.contract;

import c.a.a.a.a.j.node.ItemNode;

import com.youku.arch.v2.view.IContract$Model;

/**
 * Marker model contract for the no-content placeholder; adds no members.
 */
public interface NoContentContract$Model<D extends ItemNode> extends IContract$Model<D> {
}
