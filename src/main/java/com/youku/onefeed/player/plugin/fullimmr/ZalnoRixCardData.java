/*
 * Adapts one feed item to CardData and answers page, tracking, title, cover and video-shape
 * queries from the held ItemValue. It is built either from a ComponentItem, whose property becomes
 * the item value, or straight from an ItemValue, which leaves iItem null. setIItem later replaces
 * both together, and setCardNode only stores a node for getCardNode. Each getter checks the
 * value's runtime type first and returns a fixed fallback (empty string, null, -1 or true) when
 * the value is not a BasicItemValue or FeedItemValue.
 */
package com.youku.onefeed.player.plugin.fullimmr;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.feed.util2.FeedUtils;
import app.feed.player.util.FeedPlayerUtils;

import com.youku.android.oneimmrflow.CardData;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;

public class ZalnoRixCardData extends CardData {
    private Node mCardNode;
    private ComponentItem iItem;
    private ItemValue itemValue;

    /**
     * Reads the property at once, so item must not be null, and a property the item gets later is
     * not picked up until setIItem runs.
     */
    public ZalnoRixCardData(ComponentItem iItem) {
        this.iItem = iItem;
        this.itemValue = iItem.getProperty();
    }

    public ZalnoRixCardData(ItemValue itemValue) {
        this.itemValue = itemValue;
    }

    public Node getCardNode() {
        return mCardNode;
    }

    public ComponentItem getIItem() {
        return iItem;
    }

    public ItemValue getItemValue() {
        return itemValue;
    }

    public String getPageName() {
        return itemValue instanceof BasicItemValue ?
                DebugModule.getPageName((BasicItemValue)itemValue) : "";
    }

    public String getPageSpmAB() {
        if (itemValue instanceof BasicItemValue) {
            ReportExtend re = DebugModule.getActionReportExtend((BasicItemValue)itemValue);
            // Without an action report extend, the page name is returned in place of the spm AB
            // value.
            return re == null ? DebugModule.getPageName((BasicItemValue)itemValue) : re.spmAB;
        } else {
            return "";
        }
    }

    public Object getReportExtend() {
        return itemValue instanceof BasicItemValue ?
                DebugModule.buildItemStatParams((BasicItemValue)itemValue) : null;
    }

    /**
     * Prefers the player-side feed title. Only when that is empty does it fall back to the
     * component item's title, or to FeedUtils.getTitle when the object was built without an item.
     */
    public String getTitle() {
        String title = "";
        if (itemValue instanceof FeedItemValue) {
            title = FeedPlayerUtils.getFeedTitle((FeedItemValue) itemValue);
            if (!TextUtils.isEmpty(title)) return title;
        }

        if (iItem != null) {
            title = FeedUtils.getItemTitle(iItem);
        } else if (itemValue instanceof FeedItemValue) {
            title = FeedUtils.getTitle((FeedItemValue) itemValue);
        }
        return title;
    }

    public String getVideoCover() {
        return itemValue instanceof FeedItemValue ? FeedUtils.getImageUrl(
                (FeedItemValue) itemValue) : "";
    }

    /**
     * Width over height of the stream, e.g. 1920 by 1080 gives about 1.78. Returns -1 when there
     * is no stream or either side is not positive, which also rules out dividing by zero.
     */
    public float getVideoRate() {
        if(itemValue instanceof FeedItemValue) {
            UpsStreamDTO upsStreamDTO = FeedUtils.getUpsStream((FeedItemValue) itemValue);
            if (upsStreamDTO != null && upsStreamDTO.width > 0 && upsStreamDTO.height > 0) {
                return 1.0f * upsStreamDTO.width / upsStreamDTO.height;
            }
        }
        return -1f;
    }

    public boolean isHorizontal() {
        if(itemValue instanceof FeedItemValue){
            UpsStreamDTO upsStreamDTO = FeedUtils.getUpsStream((FeedItemValue)itemValue);
            if(upsStreamDTO != null){
                return upsStreamDTO.horizontal;
            }
        }
        // Missing stream info counts as horizontal.
        return true;
    }

    public ZalnoRixCardData setCardNode(Node node) {
        mCardNode = node;
        return this;
    }

    /**
     * Keeps iItem and itemValue in step, so getTitle takes the item-title path from then on.
     */
    public ZalnoRixCardData setIItem(ComponentItem item) {
        this.iItem = item;
        this.itemValue = item.getProperty();
        return this;
    }
}
