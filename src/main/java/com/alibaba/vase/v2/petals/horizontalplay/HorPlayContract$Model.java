/*
 * Model contract for the horizontal play card: a child item count and a title.
 */
package com.alibaba.vase.v2.petals.horizontalplay;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface HorPlayContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    int getItemCount();

    String getTitle();
}
