/*
 * Read-only accessors a single text-link carousel model offers its presenter: title, image URL,
 * carousel items and flip interval.
 */
package com.alibaba.vase.v2.petals.textlink.single.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface TextLinkSingleContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getImageUrl();

    List<ComponentItem> getItemList();

    int getScrollInterval();

    String getTitle();
}
