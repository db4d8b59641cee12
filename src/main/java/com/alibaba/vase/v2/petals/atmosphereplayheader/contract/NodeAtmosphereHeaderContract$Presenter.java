/*
 * Presenter contract for the atmosphere header that adds no methods and only fixes the model and
 * item type parameters.
 */
package com.alibaba.vase.v2.petals.atmosphereplayheader.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NodeAtmosphereHeaderContract$Presenter<M extends NodeAtmosphereHeaderContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
