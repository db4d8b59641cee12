/*
 * Model side of a footer contract: it supplies an action, a subtitle, a count with a text form
 * built from an int, and a liked flag that is set together with an int.
 */
package com.alibaba.vase.v2.petals.upgccommonfooter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface UPGCCommonFooterContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getAction();

    String getCountText(int i2);

    int getCount();

    String getSubtitle();

    boolean isLiked();

    void setLiked(boolean z, int i2);
}
