/*
 * Marker model contract for the banner component, adding no members to its base contract.
 */
package com.alibaba.vase.v2.petals.lunbot.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface LunboTContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
