package com.alibaba.vasecommon.petals.lunbomulti.container;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

/**
 * The presenter of a carousel container: it shows the component's items of the supported types as
 * the carousel's pages.
 */
public interface LunboContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    /** The item types shown as pages; null shows every item. */
    int[] getSupportedTypes();
}
