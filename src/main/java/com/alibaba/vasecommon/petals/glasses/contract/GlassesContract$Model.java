/*
 * Model contract with one extra call that yields the component's image URL string.
 */
package com.alibaba.vasecommon.petals.glasses.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface GlassesContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getImgUrl();
}
