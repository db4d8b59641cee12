package com.alibaba.vase.v2.petals.nocontent.contract;

import c.a.a.a.a.j.node.ItemNode;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Presenter contract for the no-content placeholder; adds no methods.
 */
public interface NoContentContract$Presenter<M extends NoContentContract$Model,
        D extends ItemNode>
        extends IContract$Presenter<M, D> {

}
