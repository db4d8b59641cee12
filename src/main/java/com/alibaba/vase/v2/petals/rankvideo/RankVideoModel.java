/*
 * Adapts one feed item of a ranked video list to the model contract. `parseModel` stores both the
 * feed value taken from the component item and the item itself. Every getter reads from that feed
 * value and returns null, 0 or false when there is none. Several getters also turn empty strings
 * into null, and `getReason` builds a reason from the subtitle when the item has none.
 * `setReserved` and `getReason` write back into the shared item objects, so those changes are
 * visible to anything else holding the same item.
 */
package com.alibaba.vase.v2.petals.rankvideo;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;
import app.rank.util.RankUtils;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.AbsModel;

public class RankVideoModel extends AbsModel<ComponentItem> implements RankVideoContract$Model<ComponentItem> {
    public FeedItemValue feedItem;
    public ComponentItem itemData;

    @Override
    public int getRank() {
        BasicItemValue basicItemValue = this.feedItem;
        // Items that are not marked as taking part in the ranking report 0. For other items the
        // rank is computed from the whole component item, not just the feed value, so this depends
        // on `itemData` being set by `parseModel`.
        if (basicItemValue == null || !basicItemValue.rankInvolved) {
            return 0;
        }
        return RankUtils.computeRank(this.itemData);
    }

    @Override
    public String getVerticalImg() {
        BasicItemValue basicItemValue = this.feedItem;
        if (basicItemValue != null) {
            return basicItemValue.verticalImg;
        }
        return null;
    }

    @Override
    public boolean hasPreview() {
        PreviewDTO previewDTO;
        BasicItemValue basicItemValue = this.feedItem;
        // A preview counts only when it carries a non-empty video id; a preview that has only a
        // title gives false.
        if (!(basicItemValue == null || (previewDTO = basicItemValue.preview) == null)) {
            return !TextUtils.isEmpty(previewDTO.vid);
        }
        return false;
    }

    @Override
    public FavorDTO getTrackShow() {
        BasicItemValue basicItemValue = this.feedItem;
        if (basicItemValue != null) {
            return basicItemValue.trackShow;
        }
        return null;
    }

    @Override
    public boolean isUnableReservation() {
        BasicItemValue basicItemValue = this.feedItem;
        // Only the exact value "unable" makes this true; null, other values and a missing item
        // give false.
        return basicItemValue != null && "unable".equals(basicItemValue.reservation_type);
    }

    @Override
    public String getPreviewTitle() {
        PreviewDTO previewDTO;
        BasicItemValue basicItemValue = this.feedItem;
        // An empty preview title comes back as null, so callers need only a null check.
        if (basicItemValue != null && (previewDTO = basicItemValue.preview) != null && !TextUtils.isEmpty(previewDTO.title)) {
            return this.feedItem.preview.title;
        }
        return null;
    }

    @Override
    public Reason getReason() {
        BasicItemValue basicItemValue = this.feedItem;
        // The item's own reason wins only when it has a text object. A reason without text falls
        // through to the subtitle path below.
        if (!(basicItemValue == null || basicItemValue.reason == null)) {
            TextDTO textDTO = basicItemValue.reason.text;
            if (textDTO != null) {
                // This sets the flag on the item's shared text object, so the reason keeps this
                // setting for any later reader.
                textDTO.useBrandLocalColor = true;
                return basicItemValue.reason;
            }
        }
        // When neither a usable reason nor a non-empty subtitle exists, there is nothing to show
        // and the result is null.
        if (basicItemValue == null || TextUtils.isEmpty(basicItemValue.subtitle)) {
            return null;
        }
        // The synthesized reason is new on each call and carries only the subtitle as its title.
        // For example, a subtitle of "Top 10" with no reason yields a reason whose text title is
        // "Top 10".
        Reason reason = new Reason();
        TextDTO subtitleText = new TextDTO();
        reason.text = subtitleText;
        subtitleText.title = this.feedItem.subtitle;
        return reason;
    }

    @Override
    public ReserveDTO getReserve() {
        BasicItemValue basicItemValue = this.feedItem;
        if (basicItemValue != null) {
            return basicItemValue.reserve;
        }
        return null;
    }

    @Override
    public Action getAction() {
        BasicItemValue basicItemValue = this.feedItem;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    @Override
    public String getDesc() {
        Comment comment;
        BasicItemValue basicItemValue = this.feedItem;
        if (!(basicItemValue == null || (comment = basicItemValue.comment) == null)) {
            // Empty comment text is normalized to null, matching `getPreviewTitle`.
            return TextUtils.isEmpty(comment.text) ? null : this.feedItem.comment.text;
        }
        return null;
    }

    @Override
    public String getImg() {
        BasicItemValue basicItemValue = this.feedItem;
        if (basicItemValue != null) {
            return basicItemValue.img;
        }
        return null;
    }

    @Override
    public BasicItemValue getItem() {
        return this.feedItem;
    }

    @Override
    public Mark getMark() {
        BasicItemValue basicItemValue = this.feedItem;
        if (basicItemValue != null) {
            return basicItemValue.mark;
        }
        return null;
    }

    @Override
    public String getSummary() {
        BasicItemValue basicItemValue = this.feedItem;
        if (basicItemValue != null) {
            String summary = basicItemValue.summary;
            if (summary != null) {
                return summary;
            }
        }
        return null;
    }

    @Override
    public String getSummaryType() {
        BasicItemValue basicItemValue = this.feedItem;
        if (basicItemValue != null) {
            String summaryType = basicItemValue.summaryType;
            if (summaryType != null) {
                return summaryType;
            }
        }
        return null;
    }

    @Override
    public String getTitle() {
        BasicItemValue basicItemValue = this.feedItem;
        // Both branches return the item's title, so an empty title is returned as it is. Null
        // comes back only when there is no item.
        if (basicItemValue != null && !TextUtils.isEmpty(basicItemValue.title)) {
            return ((BasicItemValue) this.feedItem).title;
        }
        BasicItemValue fallbackItem = this.feedItem;
        if (fallbackItem != null) {
            return fallbackItem.title;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Both fields are replaced together on each parse, so the rank and the getters always
        // describe the same item.
        this.feedItem = FeedUtils.getFeedValue(componentItem);
        this.itemData = componentItem;
    }

    @Override
    public void setReserved(boolean isReserve) {
        BasicItemValue basicItemValue = this.feedItem;
        // The reservation flag is written into the item's own reserve object. Without an item or a
        // reserve object the call does nothing, and `getReserve` then still returns null.
        if (!(basicItemValue == null || basicItemValue.reserve == null)) {
            basicItemValue.reserve.isReserve = isReserve;
        }
    }

    @Override
    public String getMoreDesc() {
        BasicItemValue basicItemValue = this.feedItem;
        if (basicItemValue != null) {
            return basicItemValue.moreDesc;
        }
        return null;
    }
}
