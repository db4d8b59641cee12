package com.alibaba.vase.v2.petals.headercharacter.contract;

import c.a.a.a.a.j.node.ItemNode;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Adds no methods; it only binds the model type to this contract.
 */
public interface HeaderCharacterContract$Presenter<M extends HeaderCharacterContract$Model, D extends ItemNode> extends IContract$Presenter<M, D> {
}
