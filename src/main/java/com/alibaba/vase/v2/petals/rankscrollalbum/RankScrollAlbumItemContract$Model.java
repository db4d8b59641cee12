/*
 * Declares what the rank album card presenter reads from its model: card-level cover, title,
 * subtitle, color and action, plus per-position entry title, trend, popularity, action and raw
 * value.
 */
package com.alibaba.vase.v2.petals.rankscrollalbum;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.view.IContract$Model;

public interface RankScrollAlbumItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    Action getActionAt(int index);

    int getBackgroundColor();

    String getImageUrl();

    BasicItemValue getItemValue(int index);

    int getItemCount();

    Popularity getPopularityAt(int index);

    String getSubtitle();

    String getTitle();

    String getTitleAt(int index);

    int getTrendAt(int index);
}
