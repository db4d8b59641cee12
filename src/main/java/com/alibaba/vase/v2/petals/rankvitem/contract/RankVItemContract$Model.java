/*
 * Read-only accessors a rank card presenter pulls from its item data; the shown model returns null
 * for missing text and -1 for a missing score.
 */
package com.alibaba.vase.v2.petals.rankvitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface RankVItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getImg();

    float getScore();

    String getPopularityText();

    String getPopularityIcon();

    String getTitle();

    String getTrendIcon();

    String getTrendCount();
    String getMoreDesc();
}
