/*
 * Model contract for flash-sale component items, typed on ComponentItem data.
 */
package com.youku.vip.ui.component.flashsale.adapter;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface Contract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
