/*
 * Data the rank card presenter reads from its model: texts, the more-link flag and action, the
 * card action, palette colours and a background image URL.
 */
package com.alibaba.vase.v2.petals.zhaopian_rank;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface ZhaoPianRankContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getArrowIcon();

    int getEndColor();

    String getImageUrl();

    Action getMoreAction();

    String getMoreText();

    String getRankTitle();

    int getStartColor();

    int getStrokeColor();

    String getSubtitle();

    boolean isShowMore();
}
