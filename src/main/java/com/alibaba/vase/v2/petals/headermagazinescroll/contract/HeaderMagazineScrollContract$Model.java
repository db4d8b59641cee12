/*
 * Model contract for the scrolling magazine header: a header image URL and whether it shows in
 * channel mode.
 */
package com.alibaba.vase.v2.petals.headermagazinescroll.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface HeaderMagazineScrollContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getImageUrl();

    boolean isDisplayInChannel();
}
