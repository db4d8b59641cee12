/*
 * Marker model contract for this live banner petal; it adds no members to IContract$Model.
 */
package com.alibaba.vase.v2.petals.ykllunbo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface LiveLunboW16H9Contract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
