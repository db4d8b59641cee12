/*
 * Builds a follow-guide tip configuration from a JSON object and picks which tip text to show.
 * fromJson copies each known key into a public field, falling back to a default when the key is
 * absent. The pick methods then choose one entry at random from the parsed tip lists. Both pick
 * methods shuffle the stored list itself, so its order also changes for anyone else holding that
 * list.
 */
package app.guide.tips;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import detail.util.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

public class FollowGuideConfig {

    public List<String> tips;
    public List<String> fullscreenTips;

    public int displaySeconds;

    public int upFrequency;
    public int upTotalFrequency;
    public int frequencyPerDay;
    public String taskId;
    public String tipsType;
    public int tipsDisplayProgress;
    public String backgroundColor;
    public String finishTaskTips;
    public String finishTaskFailedTips;
    public String activityTaskId;
    /**
     * A missing tip array, or one whose conversion to strings throws, leaves the matching list
     * null, and the pick methods then return null. Missing ints default to 1 except
     * tipsDisplayProgress, which defaults to 20. Missing strings default to the empty string.
     */
    public static FollowGuideConfig fromJson(JSONObject jsonObject) {
        FollowGuideConfig config = new FollowGuideConfig();

        JSONArray tips = CommonUtil.getJsonArray(jsonObject, "tips");
        if (tips != null) {
            try {
                config.tips = tips.toJavaList(String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JSONArray fullscreenTips = CommonUtil.getJsonArray(jsonObject, "fullscreenTips");
        if (fullscreenTips != null) {
            try {
                config.fullscreenTips = fullscreenTips.toJavaList(String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        config.tipsDisplayProgress = CommonUtil.getIntOrDefault(jsonObject, "tipsDisplayProgress", 20);
        config.tipsType = CommonUtil.getStringOrDefault(jsonObject, "tipsType", "");
        String icon = CommonUtil.getStringOrDefault(jsonObject, "icon", "");
        config.taskId = CommonUtil.getStringOrDefault(jsonObject, "taskId", "");
        config.backgroundColor = CommonUtil.getStringOrDefault(jsonObject, "backgroundColor", "");
        config.finishTaskTips = CommonUtil.getStringOrDefault(jsonObject, "finishTaskTips", "");
        config.finishTaskFailedTips = CommonUtil.getStringOrDefault(jsonObject, "finishTaskFailedTips", "");
        config.activityTaskId = CommonUtil.getStringOrDefault(jsonObject, "activityTaskId", "");

        config.upFrequency = CommonUtil.getIntOrDefault(jsonObject,"upFrequency", 1);
        config.upTotalFrequency = CommonUtil.getIntOrDefault(jsonObject,"upTotalFrequency", 1);
        int videoFrequency = CommonUtil.getIntOrDefault(jsonObject,"videoFrequency", 1);
        config.frequencyPerDay = CommonUtil.getIntOrDefault(jsonObject,"frequencyPerDay", 1);

        config.displaySeconds = CommonUtil.getIntOrDefault(jsonObject, "displaySeconds", 1);

        return config;
    }

    /**
     * Logs under the helper tag and returns null when the list is null or empty. With two or more
     * entries it logs, shuffles the list in place and returns the new first entry, so with three
     * entries any of them can come back on each call. A single entry is returned without
     * shuffling.
     */
    public String pickFullscreenTip() {
        if (fullscreenTips == null || fullscreenTips.size() == 0) {
            Logger2.logErrorWithTag("NewFollowGuideHelper", MiscUtils.newStringBuilder("fullscreenTips == null 0 ").append(fullscreenTips).toString());
            return null;
        }
        if (fullscreenTips.size() > 1) {
            Logger2.logErrorWithTag("NewFollowGuideHelper", MiscUtils.newStringBuilder("fullscreenTips > 1 ").append(fullscreenTips).toString());
            Collections.shuffle(fullscreenTips);
        }
        return fullscreenTips.get(0);
    }

    /**
     * Same choice as pickFullscreenTip, without the logging: null for a null or empty list, the
     * only entry when there is one, otherwise a random entry after an in-place shuffle.
     */
    public String pickTip() {
        if (tips == null || tips.size() == 0) {
            return null;
        }
        if (tips.size() > 1) {
            Collections.shuffle(tips);
        }
        return tips.get(0);
    }

    /** The bubble's text: one of the tips (as pickTip), null without tips. */
    public String getTitle() {
        return pickTip();
    }
}
