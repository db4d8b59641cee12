/*
 * Adapts a component item's BasicItemValue into the flat getters the rank card presenter reads.
 * parseModel must run first, because it sets the item field that every getter reads. Until then,
 * or if the property is null, each getter returns null and getScore returns -1. Popularity text
 * joins a name and a count, and the presenter uses the sign of the score to decide whether a score
 * exists.
 */
package com.alibaba.vase.v2.petals.rankvitem.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.rankvitem.contract.RankVItemContract$Model;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.pom.property.Score;
import com.youku.arch.v2.pom.property.Trend;
import com.youku.arch.v2.view.AbsModel;

public class RankVItemModel extends AbsModel<ComponentItem> implements RankVItemContract$Model<ComponentItem> {

    /**
     * Set only by parseModel; every getter checks it for null, so it may stay null.
     */
    public BasicItemValue item;

    @Override
    public String getTrendCount() {
        String count = null;
        if (item != null) {
            Trend trend = item.trend;
            if (trend != null) {
                count = trend.count;
            }
        }
        return count;
    }

    @Override
    public String getPopularityText() {
        String text = null;
        if (item != null) {
            Popularity popularity = item.popularity;
            if (popularity != null) {
                String name = popularity.text;
                String unit = popularity.count;
                // Joins the two parts with one space only when both are non-empty, e.g. text "Hot"
                // and count "9.8k" give "Hot 9.8k"; if one part is empty the other is returned
                // alone, possibly null.
                if (TextUtils.isEmpty(name)) {
                    text = unit;
                } else if (TextUtils.isEmpty(unit)) {
                    text = name;
                } else {
                    text = name + " " + unit;
                }
            }
        }
        return text;
    }

    @Override
    public Action getAction() {
        return item == null ? null : item.action;
    }

    @Override
    public float getScore() {
        if (item != null) {
            Score score = item.score;
            if (score != null) {
                return score.score;
            }
        }
        // Sentinel for no score; the presenter only shows scores of zero or more.
        return -1;
    }

    @Override
    public String getImg() {
        return item == null ? null : item.img;
    }

    @Override
    public String getPopularityIcon() {
        String icon = null;
        if (item != null && item.popularity != null) {
            icon = item.popularity.icon;
        }
        return icon;
    }

    @Override
    public String getTitle() {
        return item == null ? null : item.title;
    }

    @Override
    public String getMoreDesc() {
        return item != null ? item.moreDesc : null;
    }

    @Override
    public String getTrendIcon() {
        String icon = null;
        if (item != null && item.trend != null) {
            icon = item.trend.icon;
        }
        return icon;
    }

    @Override
    public void parseModel(final ComponentItem component) {
        // Unchecked cast: a property that is not a BasicItemValue throws ClassCastException here.
        item = (BasicItemValue) component.getProperty();
    }
}
