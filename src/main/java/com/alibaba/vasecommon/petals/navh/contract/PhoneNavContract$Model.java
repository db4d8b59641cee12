/*
 * Model contract for a nav row, reporting its item count and whether the items overflow.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface PhoneNavContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    int getCount();
    boolean isOverflowing();
}
