/*
 * Model contract for the staggered tab component, adding nothing to the generic model.
 */
package com.alibaba.vase.v2.petals.staggered.tab.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface StaggeredTabContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
