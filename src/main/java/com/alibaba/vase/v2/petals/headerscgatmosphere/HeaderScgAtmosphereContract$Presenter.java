package com.alibaba.vase.v2.petals.headerscgatmosphere;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * 大氛围头图 Presenter
 */
public interface HeaderScgAtmosphereContract$Presenter<M extends HeaderScgAtmosphereContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
