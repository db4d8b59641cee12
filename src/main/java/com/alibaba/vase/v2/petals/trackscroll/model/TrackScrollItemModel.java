/*
 * Exposes one track card's texts, image, palette color, action and reservation state, read from
 * the item value bound in parseModel. Reservation changes write straight into the item value's
 * ReserveDTO, so the count and reserved flag reflect local toggles until new data is bound. Two
 * item type codes change what is shown. One swaps the description and summary for mark text and
 * subtitle; the other appends an hour taken from the publish time.
 */
package com.alibaba.vase.v2.petals.trackscroll.model;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.trackscroll.contract.TrackScrollItemContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;
import com.youku.phone.reservation.manager.utils.ReservationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackScrollItemModel extends AbsModel<ComponentItem> implements TrackScrollItemContract$Model<ComponentItem> {
    public ComponentItem item;
    public BasicItemValue itemValue;
    public int itemType;
    /**
     * Created on first use in getDesc and kept for later calls.
     */
    public SimpleDateFormat dateFormat;

    @Override
    public String getReserveIcon() {
        return itemValue != null && itemValue.reserve != null ? itemValue.reserve.icon : null;
    }

    @Override
    public void decrementReserveCount() {
        if (itemValue != null && itemValue.reserve != null) {
            itemValue.reserve.count -= 1L;
        }
    }

    @Override
    public String getReserveCountText() {
        if (itemValue != null && itemValue.reserve != null) {
            final String number = ReservationUtils.getNumberDescription(itemValue.reserve.count, itemValue.reserve.floor);
            // The count text comes from ReservationUtils using count and floor. A fixed suffix
            // character is appended only when that text is non-empty, so null or empty text passes
            // through unchanged.
            return !TextUtils.isEmpty(number) ? MiscUtils.concat(number, "\u4eba") : number;
        } else {
            return null;
        }

    }

    @Override
    public String getReserveText() {
        return itemValue != null && itemValue.reserve != null ? itemValue.reserve.text : null;
    }

    @Override
    public void incrementReserveCount() {
        if (itemValue != null && itemValue.reserve != null) {
            itemValue.reserve.count += 1L;
        }
    }

    @Override
    public int getPaletteColor() {
        // Returns 0 when no item value is bound.
        return itemValue != null ? itemValue.paletteColor : 0;
    }

    @Override
    public void setReserved(boolean reserved) {
        if (itemValue != null && itemValue.reserve != null) {
            itemValue.reserve.isReserve = reserved;
        }
    }

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getDesc() {
        // Items of type 14306 show the mark text instead of the description
        if (itemType == 14306) {
            // For this type only the mark text is used, and any missing link in the chain gives
            // null.
            return itemValue != null && itemValue.mark != null && itemValue.mark.data != null ? itemValue.mark.data.text : null;
        }
        if (itemValue != null) {
            String desc = itemValue.desc;
            // Items of type 14195 append the publish hour to the description
            if (itemValue.getType() == 14195) {
                final String timeStr = itemValue.publishTimeDesc;
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("HH");
                }
                String time = null;
                try {
                    // publishTimeDesc is read as epoch milliseconds and cut to its hour, so a
                    // local time of 9:xx gives 09:00. A missing or non-numeric value throws and
                    // leaves time null.
                    time = dateFormat.format(new Date(Long.parseLong(timeStr))) + ":00";
                } catch (Exception ex) {
                }
                // An empty description yields the time alone, which may be null. A description
                // with a time gets the time joined after it; otherwise the plain description is
                // returned.
                if (TextUtils.isEmpty(desc)) {
                    return time;
                } else if (!TextUtils.isEmpty(time)) {
                    return MiscUtils.concat(desc, time);
                }
            }
            return itemValue.desc;
        }

        return null;
    }

    @Override
    public String getImg() {
        return itemValue != null ? itemValue.img : null;
    }

    @Override
    public BasicItemValue getItemValue() {
        return itemValue;
    }

    @Override
    public String getSummary() {
        // The type that takes mark text for the description also takes the subtitle in place of
        // the summary.
        if (itemType == 14306) {
            return itemValue != null ? itemValue.subtitle : null;
        }
        return itemValue != null ? itemValue.summary : null;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        item = data;
        itemValue = DebugModule.getBasicItemValue(data);
        // Cached so that getDesc and getSummary can branch on it.
        this.itemType = itemValue.getType();
    }

    @Override
    public boolean hasReserve() {
        return itemValue != null && itemValue.reserve != null;
    }

    @Override
    public boolean isReserved() {
        return itemValue != null && itemValue.reserve != null && itemValue.reserve.isReserve;
    }
}
