/*
 * Read-only data a ranked track card exposes to its presenter: the image, mark, rank, texts and
 * click action, plus the favor record that drives the follow button.
 */
package com.alibaba.vase.v2.petals.trackrank;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface TrackRankItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getImageUrl();

    Mark getMark();

    int getRank();

    String getSubtitle();

    String getSummary();

    String getSummaryType();

    String getTitle();

    FavorDTO getTrack();
}
