/*
 * Declares what a banner ad model gives its presenter: an ad point, an ad JSON string, a change
 * flag and a divider flag.
 */
package com.alibaba.vase.v2.petals.advert.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface BannerAdvertContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    int getAdPoint();

    void setAdJson(String adJson);

    boolean consumeDataChanged();

    String getAdJson();

    boolean hasDivider();
}
