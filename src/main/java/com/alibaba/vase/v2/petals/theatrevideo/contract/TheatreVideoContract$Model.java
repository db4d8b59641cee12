/*
 * Model contract for a horizontal theatre video component. On top of the horizontal base model it
 * adds a loading-state setter, empty, loaded, next-page and fullscreen queries, and the item list.
 */
package com.alibaba.vase.v2.petals.theatrevideo.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;

import java.util.List;

public interface TheatreVideoContract$Model<D extends ComponentItem> extends HorizontalBaseContract$Model<D> {
    void setLoadingState(boolean isLoading);
    boolean isEmpty();
    boolean isLoaded();
    boolean hasNext();
    List<ComponentItem> getItems();
    boolean isFullscreen();
}
