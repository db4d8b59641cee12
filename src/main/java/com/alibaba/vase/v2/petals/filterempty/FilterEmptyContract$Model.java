/*
 * Model side of the empty-result card contract, exposing only the title text that the view shows.
 */
package com.alibaba.vase.v2.petals.filterempty;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface FilterEmptyContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getTitle();
}
