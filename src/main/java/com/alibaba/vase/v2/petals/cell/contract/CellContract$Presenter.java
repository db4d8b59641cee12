/*
 * Presenter contract for a cell: it triggers the cell's action, reports its position and refreshes
 * its view.
 */
package com.alibaba.vase.v2.petals.cell.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface CellContract$Presenter<M extends CellContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void doAction();

    int getPosition();

    void updateView();
}
