/*
 * Model contract for the lunbo list, narrowing IContract$Model to ComponentItem data without
 * adding any methods.
 */
package com.alibaba.vase.v2.petals.lunbolist.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface LunboListContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
