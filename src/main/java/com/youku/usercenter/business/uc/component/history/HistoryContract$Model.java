/*
 * Marker contract for the history component's model, adding nothing to the generic model contract.
 */
package com.youku.usercenter.business.uc.component.history;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface HistoryContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
