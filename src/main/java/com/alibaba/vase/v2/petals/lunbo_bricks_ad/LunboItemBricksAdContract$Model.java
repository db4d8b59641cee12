/*
 * Model contract for the bricks ad item, adding nothing to IContract$Model.
 */
package com.alibaba.vase.v2.petals.lunbo_bricks_ad;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface LunboItemBricksAdContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
