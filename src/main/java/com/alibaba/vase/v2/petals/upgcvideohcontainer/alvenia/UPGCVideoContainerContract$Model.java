package com.alibaba.vase.v2.petals.upgcvideohcontainer.alvenia;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

/**
 * Model contract in the alvenia package, declaring nothing beyond IContract$Model.
 */
public interface UPGCVideoContainerContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
