/*
 * Model contract for the live gallery; it adds nothing to IContract$Model.
 */
package com.alibaba.vase.v2.petals.livecustom.livelunbo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface ViewPagerLiveGalleryContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
