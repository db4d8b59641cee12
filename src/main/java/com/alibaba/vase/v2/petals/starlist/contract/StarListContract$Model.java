/*
 * Model contract for the star list card. It adds nothing to the base model contract.
 */
package com.alibaba.vase.v2.petals.starlist.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface StarListContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
