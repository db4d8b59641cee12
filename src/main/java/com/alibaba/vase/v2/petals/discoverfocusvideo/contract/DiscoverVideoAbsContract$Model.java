/*
 * Empty base model contract that ties card models to the framework's IContract$Model type.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface DiscoverVideoAbsContract$Model<D extends ComponentItem> extends IContract$Model<D> {

}
