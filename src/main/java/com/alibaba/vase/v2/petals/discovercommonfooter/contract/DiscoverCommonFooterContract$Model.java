/*
 * Marker contract for the discover common footer's model, binding it to a ComponentItem data type.
 */
package com.alibaba.vase.v2.petals.discovercommonfooter.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface DiscoverCommonFooterContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
