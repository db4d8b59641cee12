package com.youku.player2.arch.po.moreplugin;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The assist-setting (AI lab) panel's remote configuration for one play source: the panel's own
 * data (logo, subtitle, feedback entry) and its function nodes (eye protection, high frame rate,
 * distance reminder, filters, ...).
 */
public class AssistSettingInfo {
    public DataInfo dataInfo;
    public List<NodesInfo> nodes;

    public static class DataInfo {
        public String logo;
        public String subtitle;
        public String feedbackText;
        public String feedbackurl;

        public static DataInfo parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            DataInfo info = new DataInfo();
            info.logo = json.optString("logo");
            info.subtitle = json.optString("subtitle");
            info.feedbackText = json.optString("feedbackText");
            info.feedbackurl = json.optString("feedbackurl", json.optString("feedbackUrl"));
            return info;
        }

        public String getLogo() {
            return logo;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getFeedbackText() {
            return feedbackText;
        }

        public String getFeedbackurl() {
            return feedbackurl;
        }
    }

    public static class NodesInfo {
        /** The function: "ProtectEyes", "HighFrame", "DistanceReminder", "VisionOptimization", "TorsaRel", "Filter". */
        public String labtype;
        public String title;
        public String subtitle;
        public String breakImg;
        /** Whether the function is on by default. */
        public boolean defaultvalue;
        /** For "Filter": the filters and their parameters. */
        public JSONArray filterList;

        /** A node, its fields either in its "data" object or in the node itself. */
        public static NodesInfo parse(JSONObject node) {
            if (node == null) {
                return null;
            }
            JSONObject json = node.optJSONObject("data") != null ? node.optJSONObject("data") : node;
            NodesInfo info = new NodesInfo();
            info.labtype = json.optString("labtype");
            info.title = json.optString("title");
            info.subtitle = json.optString("subtitle");
            info.breakImg = json.optString("breakImg");
            String value = json.optString("defaultvalue");
            info.defaultvalue = "1".equals(value) || "true".equalsIgnoreCase(value);
            info.filterList = json.optJSONArray("filterList");
            return info;
        }

        public static List<NodesInfo> parseList(JSONArray nodes) {
            List<NodesInfo> list = new ArrayList<>();
            if (nodes != null) {
                for (int i = 0; i < nodes.length(); i++) {
                    NodesInfo info = parse(nodes.optJSONObject(i));
                    if (info != null && !TextUtils.isEmpty(info.labtype)) {
                        list.add(info);
                    }
                }
            }
            return list;
        }

        public String getLabtype() {
            return labtype;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getBreakImg() {
            return breakImg;
        }

        public boolean getDefaultvalue() {
            return defaultvalue;
        }

        public JSONArray getFilterList() {
            return filterList;
        }
    }
}
