/*
 * Presenter contract that pairs a horizontal component model with component item data and adds
 * nothing beyond the base.
 */
package com.alibaba.vasecommon.common_horizontal.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface HorizontalBaseContract$Presenter<M extends HorizontalBaseContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
