/*
 * Marker model contract for the post container; adds nothing beyond IContract$Model.
 */
package com.alibaba.vase.v2.petals.upgcpostcontainer.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface UPGCPostContainerContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
