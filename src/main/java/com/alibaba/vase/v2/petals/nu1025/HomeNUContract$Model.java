/*
 * Model contract for the NU card, bound to ComponentItem data.
 */
package com.alibaba.vase.v2.petals.nu1025;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface HomeNUContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
