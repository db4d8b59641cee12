/*
 * Marker model contract for the third nav row variant, declaring no methods.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface PhoneNavContractV3$Model<D extends ComponentItem> extends IContract$Model<D> {
}
