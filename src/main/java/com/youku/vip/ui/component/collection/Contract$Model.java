package com.youku.vip.ui.component.collection;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.view.IContract$Model;

/**
 * Data for a collection card. getFavorAction is expected to reflect the current isFavor value,
 * since the view rebinds it after each change.
 */
public interface Contract$Model<D extends ComponentItem> extends IContract$Model<D> {

    /**
     * @return Title of the collection
     */
    String getTitle();

    /**
     * @return Subtitle of the collection
     */
    String getSubtitle();

    /**
     * @return Id which could be used to check favorite for the collection
     */
    String getFavoriteId();

    /**
     * @return Type of the collection, used to check favorite for the collection
     */
    String getFavoriteType();

    /**
     * @return Action of the cover image
     */
    JSONObject getAction();

    /**
     * @return Action of the favorite icon
     */
    JSONObject getFavorAction();

    /**
     * @return Cover image of the collection
     */
    String getImageUrl();

    /**
     * @return summary of the collection
     */
    String getSummary();

    /**
     * @return whether the favorite id has been collected
     */
    boolean isFavor();

    /**
     * Mark whether the favorite id has been collected
     */
    void setFavor(boolean isFavor);

    /**
     * @return Adapter of the list items
     */
    VBaseAdapter getInnerAdapter();
}
