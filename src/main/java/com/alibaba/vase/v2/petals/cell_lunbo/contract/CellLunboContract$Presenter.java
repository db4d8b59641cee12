package com.alibaba.vase.v2.petals.cell_lunbo.contract;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * The presenter of a cell carousel; it adds nothing to the generic contract.
 */
public interface CellLunboContract$Presenter<M, D> extends IContract$Presenter<M, D> {
}
