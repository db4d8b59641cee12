/*
 * Contract that ties a presenter type to GlassesContract$Model; it adds no methods of its own.
 */
package com.alibaba.vasecommon.petals.glasses.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface GlassesContract$Presenter<M extends GlassesContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
