/*
 * Model contract for vertical cards that adds nothing to IContract$Model.
 */
package com.alibaba.vasecommon.common_vertical.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface VerticalBaseContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
