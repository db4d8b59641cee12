/*
 * Holds the BasicItemValue that parseModel casts out of a ComponentItem's property and answers the
 * contract's queries from its fields. Most getters return null or false when the item or its
 * reserve is absent, but getTitle, getImg, getSubTitle and getAction dereference the item
 * directly, so parseModel must run first. setReserveState writes into that same item, so later
 * getReserve calls see the new flag.
 */
package com.alibaba.vasecommon.petals.timelineaitem.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.timelineaitem.contract.PhoneTimelineAContract$Model;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class PhoneTimelineAModel extends AbsModel<ComponentItem> implements PhoneTimelineAContract$Model<ComponentItem> {
    public BasicItemValue item;

    public String getReserveIcon() {
        return (this.item == null || this.item.reserve == null) ? null : this.item.reserve.icon;
    }

    /**
     * True only for a non-null summaryType equal to SCORE ignoring case, so "score" gives true and
     * a missing item or type gives false.
     */
    public boolean isScoreSummary() {
        String summaryType = this.item != null ? this.item.summaryType : null;
        if (summaryType == null) {
            return false;
        }
        String score = "SCORE";
        if (((this.item != null ? this.item.summaryType : score)).equalsIgnoreCase(score)) {
            return true;
        }
        return false;
    }

    @Override
    public void setReserveState(boolean isReserve) {
        if (this.item != null && this.item.reserve != null) {
            this.item.reserve.isReserve = isReserve;
        }
    }

    public BasicItemValue getItem() {
        return this.item;
    }

    public String getSummary() {
        return (this.item == null || this.item.summary == null) ? null : this.item.summary;
    }

    /**
     * Trims only a non-empty summary; null stays null, and "  8.5 " becomes "8.5".
     */
    public String getTrimmedSummary() {
        String summary = getSummary();
        if (!TextUtils.isEmpty(summary)) {
            summary = summary.trim();
        }
        return summary;
    }

    public boolean isSpecialType() {
        return this.item != null && this.item.getType() == 14032;
    }

    public boolean isReservationUnable() {
        // Exact, case-sensitive match, so a null reservation_type or a missing item gives false.
        return this.item != null && "unable".equals(this.item.reservation_type);
    }

    /**
     * Tests the untrimmed summary, so one made only of spaces still counts.
     */
    public boolean hasSummary() {
        return !TextUtils.isEmpty(getSummary());
    }

    public String getTitle() {
        return this.item.title;
    }

    public String getImg() {
        return this.item.img;
    }

    public String getSubTitle() {
        return this.item.subtitle;
    }

    public Mark getMark() {
        if (this.item == null || this.item.mark == null) {
            return null;
        }
        return this.item.mark;
    }

    public String getReserveText() {
        return (this.item == null || this.item.reserve == null) ? null : this.item.reserve.text;
    }

    public ReserveDTO getReserve() {
        return this.item != null ? this.item.reserve : null;
    }

    public Action getAction() {
        return this.item.action;
    }

    /**
     * Casts without a type check; a property of another class throws ClassCastException.
     */
    public void parseModel(ComponentItem node) {
        this.item = (BasicItemValue) node.getProperty();
    }
}
