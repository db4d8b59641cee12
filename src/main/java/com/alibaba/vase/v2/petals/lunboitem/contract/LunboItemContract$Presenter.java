/*
 * Presenter contract for a lunbo item over a LunboItemContract$Model, with refresh, action and
 * click entry points and a query for the selected item's index.
 */
package com.alibaba.vase.v2.petals.lunboitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LunboItemContract$Presenter<M extends LunboItemContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {

    /**
     * 刷新
     */
    void refresh();

    /**
     * action
     */
    void doAction();

    void onItemClick();

    /**
     * 获取当前选中item下标
     */
    int getSelectedIndex();
}
