/*
 * Serializable model of one featured-list video entry that feeds the recommend list through
 * RecommendItem and SpmRecommendItem. Title, image, subtitle, summary and component id come
 * straight from public fields. Video id, action type, track info and spm values are read from the
 * action and its report, each with a fallback when absent. The remaining getters return fixed
 * null, zero or false values.
 */
package com.youku.player2.plugin.featuredlist;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.player.recommend.list.model.RecommendItem;
import app.player.recommend.list.model.SpmRecommendItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FeaturedVideoValue implements Serializable, RecommendItem, SpmRecommendItem {

    public Action action;
    public long componentId;
    public String img;
    public String subtitle;
    public String subtitleType;
    public String summary;
    public String summaryType;
    public String title;
    public String titleLine;

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Featured entries are never treated as long videos; this and the other constant getters below
     * do not depend on any field.
     */
    public boolean isLongTimeVideo() {
        return false;
    }

    public String getSCM() {
        return null;
    }

    @Override
    public String getVideoId() {
        // Only the two jump-to-video action types carry a video id in the action value; any other
        // type, or no action at all, yields null.
        if (action != null && ("JUMP_TO_VIDEO".equals(action.getType()) || "JUMP_TO_MICRO_VIDEO".equals(action.getType()))) {
            return action.getValue();
        }
        return null;
    }

    @Override
    public String getLangCode() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return img;
    }

    public String getStage() {
        return null;
    }

    @Override
    public String getActionType() {
        if (action != null) {
            return action.getType();
        }
        return null;
    }

    @Override
    public HashMap<String, String> getCustomParams() {
        return null;
    }

    @Override
    public String getArg1() {
        // Fixed event label for every featured item, whatever its action.
        return "fullplayer_jingxuan";
    }

    @Override
    public Map<String, Object> getMarkData() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return null;
    }

    public int getMarkBgId() {
        return 0;
    }

    @Override
    public String getMarkText() {
        return null;
    }

    public String getPlayTextColor() {
        return null;
    }

    public int getMarkBgColor() {
        return 0;
    }

    @Override
    public boolean isPoliticsSensitive() {
        return false;
    }

    @Override
    public long getComponentId() {
        return componentId;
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
    public String getTrackInfo() {
        // Empty track info counts as missing, so callers get null rather than an empty string.
        if (action != null) {
            ReportExtend report = action.report;
            if (report != null && !TextUtils.isEmpty(report.trackInfo)) {
                return action.report.trackInfo;
            }
        }
        return null;
    }

    @Override
    public String getSpmC() {
        if (action != null) {
            ReportExtend report = action.report;
            if (report != null && !TextUtils.isEmpty(report.spmC)) {
                return action.report.spmC;
            }
        }
        // Falls back to the fixed section name when the action, its report or the report's spmC is
        // missing or empty.
        return "fullplayer";
    }

    @Override
    public String getSpmD(int index) {
        if (action != null) {
            ReportExtend report = action.report;
            if (report != null && !TextUtils.isEmpty(report.spmD)) {
                return action.report.spmD;
            }
        }
        // Without a report spmD, the D segment is built from the fixed prefix and the item's list
        // position passed as index.
        return MiscUtils.concat("jingxuan_", index);
    }
}
