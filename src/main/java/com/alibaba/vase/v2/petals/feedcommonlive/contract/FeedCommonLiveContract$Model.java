/*
 * Read-only view of a feed live card's data for the presenter: cover, titles, mark, hint, play
 * address, room identity and source, orientation and tracking info.
 */
package com.alibaba.vase.v2.petals.feedcommonlive.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.view.IContract$Model;

public interface FeedCommonLiveContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getBottomHintTitle();

    Action getAction();

    String getCoverUrl();

    String getLiveId();

    String getLiveState();

    String getMarkTitle();

    String getMarkType();

    Poster getPoster();

    String getPlayUrl();

    ReportExtend getReportExtend();

    String getRoomSource();

    String getTitle();

    String getTopMarkImage();

    boolean isVerticalScreen();

    /**
     * The only mutator here; it lets the live state be updated after parsing.
     */
    void setLiveState(String state);
}
