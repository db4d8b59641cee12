/*
 * Abstract base model for footer cards; it adds no state or behaviour beyond AbsModel and the
 * footer model contract.
 */
package com.alibaba.vase.v2.petals.discovercommonfooter.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.discovercommonfooter.contract.DiscoverCommonFooterContract$Model;
import com.youku.arch.v2.view.AbsModel;

public abstract class BaseCommonFooterModel<D extends ComponentItem> extends AbsModel<D> implements DiscoverCommonFooterContract$Model<D> {
}
