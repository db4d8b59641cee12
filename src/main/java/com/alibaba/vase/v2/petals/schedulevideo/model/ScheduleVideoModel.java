/*
 * Model that exposes reservation state and share info for a card. parseModel must run first: it
 * stores the node, fills itemValue and itemValue2, and decides once whether a reserve count is
 * shown. Every reserve and share getter reads only itemValue2, and returns null, false or an empty
 * string when itemValue2 or its reserve is missing. setReserve changes that same reserve object in
 * place, so later getter calls see the new state.
 */
package com.alibaba.vase.v2.petals.schedulevideo.model;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.main.feed.common.util.FeedUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.basic.BasicModel;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.phone.reservation.manager.utils.ReservationUtils;

public class ScheduleVideoModel extends BasicModel {
    public FeedItemValue itemValue2;

    public boolean showReserveCount;

    public String getReserveIcon() {
        ReserveDTO reserveDTO;
        FeedItemValue feedItemValue = this.itemValue2;
        if (feedItemValue == null || (reserveDTO = feedItemValue.reserve) == null) {
            return null;
        }
        return reserveDTO.icon;
    }

    public String getReserveNumberText() {
        String numberText;
        ReserveDTO reserveDTO;
        // The flag is set only in parseModel, so a count that becomes describable only after
        // setReserve still returns empty here.
        if (!this.showReserveCount) {
            return "";
        }
        FeedItemValue feedItemValue = this.itemValue2;
        if (feedItemValue == null || (reserveDTO = feedItemValue.reserve) == null) {
            numberText = "";
        } else {
            numberText = ReservationUtils.getNumberDescription(reserveDTO.count, reserveDTO.floor);
        }
        // A non-empty description gets the suffix 人 through MiscUtils.concat; an empty one is
        // returned as is, with no suffix.
        if (TextUtils.isEmpty(numberText)) {
            return numberText;
        }
        return MiscUtils.concat(numberText, "人");
    }

    public String getReserveText() {
        ReserveDTO reserveDTO;
        FeedItemValue feedItemValue = this.itemValue2;
        if (feedItemValue == null || (reserveDTO = feedItemValue.reserve) == null) {
            return null;
        }
        return reserveDTO.text;
    }

    public boolean hasReserve() {
        FeedItemValue feedItemValue = this.itemValue2;
        return !(feedItemValue == null || feedItemValue.reserve == null);
    }

    public boolean isReserved() {
        ReserveDTO reserveDTO;
        FeedItemValue feedItemValue = this.itemValue2;
        if (feedItemValue == null || (reserveDTO = feedItemValue.reserve) == null) {
            return false;
        }
        return reserveDTO.isReserve;
    }

    @Override
    public void parseModel(ComponentItem itemNode) {
        this.data = itemNode;
        this.itemValue = DebugModule.getBasicItemValue(itemNode);
        this.itemValue2 = FeedUtils.getFeedValue(itemNode);
        // The flag is reset before the checks, so a second parseModel call on a node without a
        // reserve leaves it false.
        this.showReserveCount = false;
        FeedItemValue feedItemValue = this.itemValue2;
        if (feedItemValue != null) {
            ReserveDTO reserveDTO = feedItemValue.reserve;
            if (reserveDTO != null) {
                this.showReserveCount = !TextUtils.isEmpty(ReservationUtils.getNumberDescription(reserveDTO.count, reserveDTO.floor));
            }
        }
    }

    public void setReserve(boolean reserved) {
        ReserveDTO reserveDTO;
        FeedItemValue feedItemValue = this.itemValue2;
        if (feedItemValue != null && (reserveDTO = feedItemValue.reserve) != null) {
            reserveDTO.isReserve = reserved;
            // Each call moves count by one whatever the prior isReserve was, so calling
            // setReserve(true) twice raises count by two.
            reserveDTO.count += reserved ? 1L : -1L;
        }
    }

    public ShareInfoDTO getShareInfo() {
        FeedItemValue feedItemValue = this.itemValue2;
        return feedItemValue != null ? feedItemValue.shareInfo : null;
    }
}
