package com.alibaba.vase.v2.petals.upgcvideohcontainer.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

/**
 * Video container model that reports whether the AlveNia render path is used.
 */
public interface UPGCVideoContainerContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    boolean isAlveNiaRender();
}
