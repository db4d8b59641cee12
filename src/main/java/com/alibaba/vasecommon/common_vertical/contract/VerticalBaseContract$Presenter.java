/*
 * Presenter contract for vertical cards that adds nothing to IContract$Presenter beyond its type
 * bounds.
 */
package com.alibaba.vasecommon.common_vertical.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface VerticalBaseContract$Presenter<M extends VerticalBaseContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
