/*
 * Placeholder model contract that exposes mode, position, height in dp and two display flags, with
 * a setter for mode.
 */
package com.alibaba.vase.v2.petals.multitabfeed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FeedMultiTabPlaceHolderContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getMode();

    int getPos();

    void setMode(String mode);

    boolean isZalmeRex();

    boolean isShowLoadingBackground();

    int getHeightDp();
}
