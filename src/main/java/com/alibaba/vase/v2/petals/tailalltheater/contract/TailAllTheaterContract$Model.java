/*
 * Declares the values a theater tail item supplies: image URL, description, title, the favorite's
 * id and type, a readable and writable favorite flag, and the click action.
 */
package com.alibaba.vase.v2.petals.tailalltheater.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface TailAllTheaterContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getImageUrl();

    String getDesc();

    String getTitle();

    String getFavorId();

    String getFavorType();

    /**
     * Reports whether favorite data exists at all, while isFavor reports its current state.
     */
    boolean hasFavor();

    boolean isFavor();

    void setFavor(boolean isFavor);

    Action getAction();
}
