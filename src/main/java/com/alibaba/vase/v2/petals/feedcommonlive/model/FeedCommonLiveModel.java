/*
 * Adapts a generic component item into the feed live card's data. parseModel must run first: it
 * pulls the FeedItemValue, its poster and its extra-extend map out of the item, and reads the play
 * address from JSON in that map. Every getter then reads from those cached references, returning
 * null or an empty string when a part is missing, and setLiveState writes back into the same map.
 */
package com.alibaba.vase.v2.petals.feedcommonlive.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.feedcommonlive.contract.FeedCommonLiveContract$Model;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.HintDTO;
import com.youku.arch.pom.item.property.MarkDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Poster;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class FeedCommonLiveModel extends AbsModel<ComponentItem> implements FeedCommonLiveContract$Model<ComponentItem> {
    public ComponentItem data;
    /**
     * Same map object as itemValue.extraExtend, so writes through setLiveState land in the item's
     * data.
     */
    public Map<String, Serializable> extras;
    public FeedItemValue itemValue;
    public Poster poster;
    /**
     * Empty until parseModel finds a playInfo entry.
     */
    public String playUrl = "";

    @Override
    public String getMarkType() {
        MarkDTO markDTO;
        Poster poster = this.poster;
        if (poster == null || (markDTO = poster.mark) == null) {
            return null;
        }
        return markDTO.type;
    }

    @Override
    public String getRoomSource() {
        Map<String, Serializable> map = this.extras;
        // A missing key yields the text "null" through String.valueOf, not an empty string; only a
        // null map gives "".
        return map != null ? String.valueOf(map.get("roomSource")) : "";
    }

    @Override
    public Poster getPoster() {
        return this.poster;
    }

    @Override
    public String getBottomHintTitle() {
        HintDTO hintDTO;
        Poster poster = this.poster;
        if (poster == null || (hintDTO = poster.lBottom) == null) {
            return null;
        }
        return hintDTO.title;
    }

    @Override
    public String getPlayUrl() {
        return this.playUrl;
    }

    @Override
    public String getTopMarkImage() {
        Poster poster = this.poster;
        // Unlike the mark getters, this returns an empty string, not null, when any link is
        // missing.
        if (!(poster == null || poster.lTop == null || poster.lTop.getData() == null)) {
            return this.poster.lTop.getData().img;
        }
        return "";
    }

    @Override
    public String getMarkTitle() {
        MarkDTO markDTO;
        Poster poster = this.poster;
        if (poster == null || (markDTO = poster.mark) == null) {
            return null;
        }
        return markDTO.title;
    }

    @Override
    public boolean isVerticalScreen() {
        Map<String, Serializable> map = this.extras;
        // True only when the stored value's text equals "true" ignoring case; a missing key
        // becomes "null" and so gives false.
        return map != null && Boolean.valueOf(String.valueOf(map.get("verticalScreen"))).booleanValue();
    }

    @Override
    public String getLiveState() {
        Map<String, Serializable> map = this.extras;
        return map != null ? String.valueOf(map.get("liveState")) : "";
    }

    @Override
    public Action getAction() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    @Override
    public String getCoverUrl() {
        String str;
        try {
            // Poster cover wins when non-empty; otherwise the item's img is used if non-null. For
            // example an empty cover URL with img set returns img, and neither present returns
            // null.
            if (this.poster != null && this.poster.cover != null && !TextUtils.isEmpty(this.poster.cover.url)) {
                str = this.poster.cover.url;
            } else {
                str = null;
            }
            if (!(this.itemValue == null || !TextUtils.isEmpty(str) || ((BasicItemValue) this.itemValue).img == null)) {
                str = ((BasicItemValue) this.itemValue).img;
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getTitle() {
        if (this.itemValue == null || TextUtils.isEmpty(((BasicItemValue) this.itemValue).title)) {
            return "";
        }
        return ((BasicItemValue) this.itemValue).title;
    }

    @Override
    public ReportExtend getReportExtend() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue == null || basicItemValue.action == null) {
            return null;
        }
        return this.itemValue.action.report;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.data = componentItem;
        // itemValue and poster are only assigned when the property is a FeedItemValue; otherwise
        // they keep whatever they held before this call.
        if (!(componentItem == null || componentItem.getProperty() == null || !(this.data.getProperty() instanceof FeedItemValue))) {
            FeedItemValue feedItemValue = (FeedItemValue) this.data.getProperty();
            this.itemValue = feedItemValue;
            this.poster = feedItemValue.poster;
        }
        this.extras = this.itemValue != null ? this.itemValue.extraExtend : null;
        Map<String, Serializable> map = this.extras;
        // playInfo is turned to text and parsed as a JSON object; its url field replaces playUrl,
        // which becomes null if that field is absent.
        if (map != null && map.containsKey("playInfo") && this.extras.get("playInfo") != null) {
            String valueOf = String.valueOf(this.extras.get("playInfo"));
            if (!TextUtils.isEmpty(valueOf)) {
                JSONObject parseObject = JSON.parseObject(valueOf);
                if (parseObject != null) {
                    this.playUrl = parseObject.getString("url");
                }
            }
        }
    }

    @Override
    public void setLiveState(String state) {
        Map<String, Serializable> map = this.extras;
        if (map != null) {
            // No effect before parseModel has found an extras map.
            map.put("liveState", state);
        }
    }

    @Override
    public String getLiveId() {
        Map<String, Serializable> map = this.extras;
        return map != null ? String.valueOf(map.get("liveId")) : "";
    }
}
