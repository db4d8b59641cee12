/*
 * Flattens one feed item into cached fields when parseModel runs, and answers each getter from
 * those fields with null-checked lookups, so a missing nested part yields null or false instead of
 * an exception. The favorite record is the one writable piece: setFavor changes the FavorDTO in
 * place, and isFavor, getFavorId and getTrackType all read that same object.
 */
package com.alibaba.vase.v2.petals.feedanim.model;

import app.main.feed.common.util.FeedUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedanim.contract.FeedAnimViewContract$Model;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.pom.feed.property.ShowRecommend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

public class FeedAnimModel extends AbsModel<ComponentItem> implements FeedAnimViewContract$Model<ComponentItem> {
    public String title;
    public FeedItemValue itemValue;
    public Poster poster;
    public ShowRecommend showRecommend;
    /**
     * Taken from showRecommend.guidance.trackShow, not from the item's own guidance; null means
     * the card has no favorite control.
     */
    public FavorDTO favor;
    public Reason reason;
    /**
     * Taken from the item's top-level guidance, which is a different object from the one that
     * supplies favor.
     */
    public String guidanceDesc;

    @Override
    public String getBottomHintTitle() {
        if (this.poster != null && this.poster.rBottom != null) {
            return this.poster.rBottom.title;
        } else {
            return null;
        }
    }

    @Override
    public String getCoverUrl() {
        // Derived from itemValue on every call rather than cached during parseModel.
        return FeedUtils.getImageUrl(itemValue);
    }

    @Override
    public String getShowTitle() {
        return this.showRecommend != null ? this.showRecommend.title : null;
    }

    @Override
    public String getShowImage() {
        return this.showRecommend != null ? this.showRecommend.img : null;
    }

    @Override
    public String getReasonTextColor() {
        if (this.reason != null && this.reason.text != null) {
            return this.reason.text.textColor;
        }
        return null;
    }

    @Override
    public String getReasonTitle() {
        if (this.reason != null && this.reason.text != null) {
            return this.reason.text.title;
        }
        return null;
    }

    @Override
    public String getShowDesc() {
        return this.showRecommend != null ? this.showRecommend.desc : null;
    }

    @Override
    public String getGuidanceDesc() {
        return guidanceDesc;
    }

    @Override
    public String getScore() {
        return this.showRecommend != null ? this.showRecommend.score : null;
    }

    @Override
    public boolean hasFavor() {
        return this.favor != null;
    }

    @Override
    public String getTrackType() {
        return this.favor != null ? this.favor.type : null;
    }

    @Override
    public Action getAction() {
        return showRecommend != null ? this.showRecommend.action : null;
    }

    @Override
    public FeedItemValue getItemValue() {
        return this.itemValue;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean isFavor() {
        // False both when no FavorDTO exists and when it says not favorited; hasFavor tells the
        // two cases apart.
        return this.favor != null && this.favor.isFavor;
    }

    @Override
    public String getFavorId() {
        return this.favor != null ? this.favor.id : null;
    }

    @Override
    public void setFavor(boolean isFavor) {
        // Without a FavorDTO the call does nothing, so isFavor keeps returning false.
        if (null != favor) {
            favor.isFavor = isFavor;
        }
    }

    @Override
    public void parseModel(ComponentItem data) {
        // The remaining fields are assigned only when the feed value is non-null; when it is null,
        // only itemValue changes and every other field keeps what it held before.
        this.itemValue = FeedUtils.getFeedValue(data);
        if (this.itemValue != null) {
            this.title = this.itemValue.title;
            this.poster = this.itemValue.poster;
            this.showRecommend = this.itemValue.showRecommend;
            // favor is set only when both showRecommend and its guidance exist; otherwise it keeps
            // its prior value, which is null on a fresh model.
            if (null != showRecommend) {
                Guidance guidance = this.showRecommend.guidance;
                if (guidance != null) {
                    this.favor = this.showRecommend.guidance.trackShow;
                }
            }
            // reason is copied even when null, so getReasonTitle and getReasonTextColor then both
            // return null.
            this.reason = this.itemValue.reason;
            Guidance guidance = this.itemValue.guidance;
            if (guidance != null) {
                this.guidanceDesc = this.itemValue.guidance.desc;
            }
        }
    }
}
