/*
 * Adapts one recommendation entry, held in public fields, to the RecommendItem and
 * SpmRecommendItem interfaces that the recommend list reads. Display getters return their fields
 * as they are. The video id and the tracking values are derived from the action and its report,
 * and come back null when that data is missing. The other interface members return fixed null,
 * false or zero values. Being Serializable, an instance can travel through Serializable channels
 * such as bundles.
 */
package com.youku.player2.plugin.recommendList;

import android.text.TextUtils;

import app.player.recommend.list.model.RecommendItem;
import app.player.recommend.list.model.SpmRecommendItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RecommendVideoValue implements RecommendItem, SpmRecommendItem, Serializable {
    public String img;
    public String summary;
    public String summaryType;
    public String subtitle;
    public String subtitleType;
    public String title;
    public String titleLine;
    public Action action;
    public long componentId;

    @Override
    public long getComponentId() {
        return componentId;
    }

    @Override
    public String getVideoId() {
        // The action type is read once. It only yields an id for the two jump types: type
        // "JUMP_TO_VIDEO" with value "abc" returns "abc", while any other type, or no action,
        // returns null.
        String actionType = action != null ? action.getType() : null;
        if (null != action && ("JUMP_TO_VIDEO".equals(actionType) || "JUMP_TO_MICRO_VIDEO".equals(actionType))) {
            return action.getValue();
        }
        return null;
    }

    @Override
    public String getImgUrl() {
        return img;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleType() {
        return subtitleType;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public String getSummaryType() {
        return summaryType;
    }

    @Override
    public String getLangCode() {
        return null;
    }

    @Override
    public boolean isPoliticsSensitive() {
        return false;
    }

    @Override
    public HashMap<String, String> getCustomParams() {
        return null;
    }

    @Override
    public String getMarkText() {
        return null;
    }

    @Override
    public String getTrackInfo() {
        // Track info is returned only when the action, its report and a non-empty trackInfo all
        // exist, so an empty string comes back as null.
        if (null != action && null != action.report && !TextUtils.isEmpty(action.report.trackInfo)) {
            return action.report.trackInfo;
        }
        return null;
    }

    @Override
    public String getArg1() {
        // arg1, spmC and spmD share one gate. It tests trackInfo, not their own values, so a
        // report with arg1 set but an empty trackInfo still yields null.
        if (null != action && null != action.report && !TextUtils.isEmpty(action.report.trackInfo)) {
            return action.report.arg1;
        }
        return null;
    }

    public String getStage() {
        return null;
    }

    public String getPlayTextColor() {
        return null;
    }

    public String getSCM() {
        return null;
    }

    @Override
    public String getActionType() {
        return action != null?action.getType(): null;
    }

    @Override
    public String getSpmC() {
        if (null != action && null != action.report && !TextUtils.isEmpty(action.report.trackInfo)) {
            return action.report.spmC;
        }
        return null;
    }

    @Override
    public String getSpmD(int i) {
        if (null != action && null != action.report && !TextUtils.isEmpty(action.report.trackInfo)) {
            return action.report.spmD;
        }
        return null;
    }

    @Override
    public Map<String, Object> getMarkData() {
        return null;
    }

    /**
     * Zero background id and colour tell callers there is no mark background to apply.
     */
    public int getMarkBgId(){
        return 0;
    }

    public int getMarkBgColor(){
        return 0;
    }

    public Map<String,Object> getExtraInfo(){
        return null;
    }

    public boolean isLongTimeVideo() {
        return false;
    }
}
