/*
 * Read-only contract for the header theatre card's data: its texts, image URLs, click action,
 * layout flags and an aspect ratio. It is typed by the component item that the data comes from.
 */
package com.alibaba.vase.v2.petals.headertheatre.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface HeaderTheatreContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getBgImg();

    boolean isBottomRoundCorner();

    boolean isDisplayInChannel();

    String getDesc();

    String getIcon();

    String getImageUrl();

    String getLogo();

    int[] getRatio();

    String getSubtitle();

    String getTitle();
}
