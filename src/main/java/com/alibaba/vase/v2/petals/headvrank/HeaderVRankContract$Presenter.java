/*
 * Lets the view pass a tap on the rank text to presenter logic.
 */
package com.alibaba.vase.v2.petals.headvrank;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HeaderVRankContract$Presenter<M extends HeaderVRankContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void onRankClicked();
}
