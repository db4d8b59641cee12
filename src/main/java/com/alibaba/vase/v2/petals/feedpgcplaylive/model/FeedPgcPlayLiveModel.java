/*
 * Model for the play-live sub-card that draws its fields from the item's FeedItemValue property.
 * parseModel must run before any getter: it stores the item, casts its property to FeedItemValue
 * and caches that value's poster, and the getters read only these cached fields. The poster
 * getters return null when the poster or the needed sub-object is missing; the title returns an
 * empty string when nothing was parsed, and the top mark image defaults to an empty string.
 */
package com.alibaba.vase.v2.petals.feedpgcplaylive.model;

import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;

import com.alibaba.vase.v2.petals.feedpgcplaylive.contract.FeedPgcPlayLiveContract$Model;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.view.AbsModel;

public class FeedPgcPlayLiveModel extends AbsModel<ComponentItem> implements FeedPgcPlayLiveContract$Model<ComponentItem> {
    public FeedItemValue feedItemValue;
    public ComponentItem item;
    /**
     * Copied from feedItemValue.poster at parse time; getMarkType, getMarkTitle and
     * getBottomHintTitle read it, while getTopMarkImage walks feedItemValue.poster itself.
     */
    public Poster poster;

    @Override
    public String getMarkType() {
        Poster currentPoster = this.poster;
        if (currentPoster == null || currentPoster.mark == null) {
            return null;
        }
        return this.poster.mark.type;
    }

    @Override
    public Poster getPoster() {
        return this.poster;
    }

    @Override
    public String getBottomHintTitle() {
        Poster currentPoster = this.poster;
        if (currentPoster == null || currentPoster.lBottom == null) {
            return null;
        }
        return this.poster.lBottom.title;
    }

    @Override
    public String getTopMarkImage() {
        String img = "";
        FeedItemValue value = this.feedItemValue;
        // Each link from value to lTop.data is checked before img is read, so any missing link
        // leaves the empty default.
        if (!(value == null || value.poster == null || this.feedItemValue.poster.lTop == null || this.feedItemValue.poster.lTop.data == null)) {
            img = this.feedItemValue.poster.lTop.data.img;
        }
        return img;
    }

    @Override
    public String getMarkTitle() {
        Poster currentPoster = this.poster;
        if (currentPoster == null || currentPoster.mark == null) {
            return null;
        }
        return this.poster.mark.title;
    }

    @Override
    public Action getAction() {
        // Resolution is left entirely to FeedUtils.getAction; the presenter uses a non-null result
        // to decide on tracking and passes it on click.
        return FeedUtils.getAction(this.feedItemValue);
    }

    @Override
    public String getCoverUrl() {
        String url = null;
        try {
            // Any exception from FeedUtils.getImageUrl is printed and turned into a null result
            // instead of reaching init.
            return FeedUtils.getImageUrl(this.feedItemValue);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    @Override
    public ComponentItem getIItem() {
        return this.item;
    }

    @Override
    public String getTitle() {
        FeedItemValue value = this.feedItemValue;
        if (value == null) {
            return "";
        }
        return value.title;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.item = data;
        ComponentItem currentItem = this.item;
        if (currentItem != null) {
            // Throws ClassCastException if the item's property is not a FeedItemValue.
            FeedItemValue property = (FeedItemValue) currentItem.getProperty();
            this.feedItemValue = property;
            FeedItemValue value = this.feedItemValue;
            if (value != null) {
                this.poster = value.poster;
            }
        }
    }
}
