/*
 * Turns server JSON into the data for the follow-guide card. Texts and images come from data.data,
 * tracking values from data.data.action.report, and display limits from removeConfig.data. parse
 * returns null when either argument, or data's inner "data" object, is missing or empty. parse
 * leaves isChecked at false. toString prints the content and tracking fields for debug logs.
 */
package com.youku.player2.plugin.pugvbingewatching.bean;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerUtHelper;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class FullFollowGuideTipsBean implements Serializable {
    public String title;
    public String subTitle;
    public boolean isChecked; //是否已关注
    public String coverUrl;
    public String ownerId;

    public String checkedText;
    public String uncheckedText;

    /**
     * Stored as a fraction after parse; for example, 20 from the config becomes 0.2.
     */
    public float displayPercent; // 每集出现在多少进度
    public int displaySecond; // 出现多少秒后，自动消失
    public int displayTimePerShowAndUser; //每部片单个用户展示的次数
    public int displayTimePerUser; //所有番剧单个用户展示的总次数

    // 跳转值
    public String jumpValue;

    // spm
    public String spm;
    public String scm;
    public String trackInfoStr;

    public JSONObject param;

    /**
     * If removeConfig has no inner "data" object, all four display fields stay 0.
     */
    public static FullFollowGuideTipsBean parse(JSONObject data, JSONObject removeConfig) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        if (removeConfig == null || removeConfig.isEmpty()) {
            return null;
        }
        JSONObject dataMore = data.getJSONObject("data");
        if (dataMore == null || dataMore.isEmpty()) {
            return null;
        }

        FullFollowGuideTipsBean result = new FullFollowGuideTipsBean();
        // A missing title or subtitle becomes an empty string; missing button texts fall back to
        // the defaults below.
        result.title = dataMore.getString("title") == null ? "" : dataMore.getString("title");
        result.subTitle = dataMore.getString("subtitle") == null ? "" : dataMore.getString("subtitle");
        // Cover, owner and button texts may be null when their keys are absent.
        result.coverUrl = dataMore.getString("img");
        result.ownerId = dataMore.getString("ownerId");
        result.checkedText = dataMore.getString("checkedText");
        result.uncheckedText = dataMore.getString("uncheckedText");

        // param stays null unless the key is present.
        if (dataMore.containsKey("param")) {
            result.param = dataMore.getJSONObject("param");
        }

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the default text.
        if (TextUtils.isEmpty(result.checkedText)) {
            result.checkedText = "在追";
        }
        if (TextUtils.isEmpty(result.uncheckedText)) {
            result.uncheckedText = "+追";
        }

        JSONObject action = dataMore.getJSONObject("action");
        if (action != null) {
            result.jumpValue = action.getString("value");
            JSONObject report = action.getJSONObject("report");
            if (report != null) {
                // The builder holds the page's A.B, the report's spmC and a trailing dot;
                // appendJsonString is given that builder with the spmD key.
                result.spm = MiscUtils.appendJsonString(report, "spmD",
                        new StringBuilder().append(PlayerUtHelper.getPageSpmAB()).append(".").append(report.getString("spmC"))
                                .append("."));
                // String concatenation writes a missing part as "null", so the scm keeps three
                // dot-separated parts even then.
                result.scm = report.getString("scmAB") + "." + report.getString("scmC") + "." + report.getString("scmD");
                result.trackInfoStr = report.getString("trackInfo");
            }
        }

        JSONObject removeConfigMore = removeConfig.getJSONObject("data");
        if (removeConfigMore != null) {
            try {
                // fastjson's getFloatValue yields 0 for a missing key, so the 0.2 fallback applies
                // only when reading throws; for example, 30 gives 0.3.
                result.displayPercent = removeConfigMore.getFloatValue("displayPercent") / 100;
            } catch (Exception e) {
                result.displayPercent = 0.2f;
            }

            try {
                result.displaySecond = removeConfigMore.getIntValue("displaySecond");
            } catch (Exception e) {
                result.displaySecond = 5;
            }
            // A missing value reads as 0 and is raised to 5; 3 becomes 5, and 8 stays 8.
            result.displaySecond = Math.max(5, result.displaySecond); //5秒以上

            try {
                result.displayTimePerShowAndUser = removeConfigMore.getIntValue("displayTimePerShowAndUser");
            } catch (Exception e) {
                result.displayTimePerShowAndUser = 1;
            }
            // Raised to at least 1, so 0 or a negative value becomes 1.
            result.displayTimePerShowAndUser = Math.max(1, result.displayTimePerShowAndUser); // 1次以上

            try {
                // This limit is not clamped: it is 0 when the key is missing, and 99 only when
                // reading throws.
                result.displayTimePerUser = removeConfigMore.getIntValue("displayTimePerUser");
            } catch (Exception e) {
                result.displayTimePerUser = 99;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "FullFollowGuideTipsBean{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", isChecked=" + isChecked +
                ", coverUrl='" + coverUrl + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", jumpValue='" + jumpValue + '\'' +
                ", spm='" + spm + '\'' +
                ", scm='" + scm + '\'' +
                ", trackInfoStr='" + trackInfoStr + '\'' +
                '}';
    }
}
