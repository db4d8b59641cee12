/*
 * Extends the base presenter contract with a call that records the last selected page position and
 * a check that the hosting fragment is still attached.
 */
package com.alibaba.vase.v2.petals.sportscroll;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SportScrollContract$Presenter<M extends SportScrollContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    void setLastSelectPos(int pos);

    boolean hasValidFragment();
}
