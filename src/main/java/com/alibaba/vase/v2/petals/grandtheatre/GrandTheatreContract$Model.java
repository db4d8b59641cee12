/*
 * Model contract for the grand-theatre card; it adds no methods to the generic model contract.
 */
package com.alibaba.vase.v2.petals.grandtheatre;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface GrandTheatreContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
