/*
 * Read-only accessors the calendar card presenter uses to fill its view: image, title and texts,
 * corner mark, click action, publish-time label with its color flag, and the follow button's
 * state.
 */
package com.alibaba.vase.v2.petals.albumcalender;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface AlbumCalenderContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    boolean hasTrackShow();

    Action getAction();

    String getDesc();

    String getImageUrl();

    Mark getMark();

    String getSubtitle();

    String getSummary();

    String getSummaryType();

    String getTitle();

    boolean isFavor();

    boolean isChangeColor();

    FavorDTO getTrackShow();

    String getMoreDesc();

    String getPublishTime();
}
