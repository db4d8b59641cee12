/*
 * Model contract for the live lunbo card. It adds nothing to IContract$Model.
 */
package com.alibaba.vase.v2.petals.livelunbo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface LiveLunboContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
