/*
 * Model contract for horizontal components over component item data; it declares no methods.
 */
package com.alibaba.vasecommon.common_horizontal.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface HorizontalBaseContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
