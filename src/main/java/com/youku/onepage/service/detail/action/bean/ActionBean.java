package com.youku.onepage.service.detail.action.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What tapping a node of the detail page does: an action type ("JUMP_TO_VIDEO", ...) with its
 * value, what it reports, and extra data.
 */
public class ActionBean implements Serializable {
    private String type;
    private String value;
    private ReportBean report;
    private ExtraBean extra;
    private final Map<String, Object> extraParams = new HashMap<>();

    /** The "extra" object of an action. */
    public static class ExtraBean implements Serializable {
        private String entityId;
        private boolean politicsSensitive;

        public static ExtraBean parserTrackInfoBean(JSONObject json) {
            if (json == null) {
                return null;
            }
            ExtraBean bean = new ExtraBean();
            bean.entityId = json.getString("entityId");
            bean.politicsSensitive = json.getBooleanValue("politicsSensitive");
            bean.entityType = json.getString("entityType");
            bean.entityValue = json.getString("entityValue");
            bean.text = json.getString("text");
            bean.textColor = json.getString("textColor");
            bean.videoId = json.getString("videoId");
            bean.showId = json.getString("showId");
            bean.playListId = json.getString("playListId");
            bean.playMode = json.getString("playMode");
            bean.actionInfo = json.getString("actionInfo");
            return bean;
        }

        /** The title of the page the action opens, and its colour. */
        private String text;
        private String textColor;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getEntityId() {
            return entityId;
        }

        /** The kind of entity the action opens, and the query it is opened with. */
        private String entityType;
        private String entityValue;

        public String getEntityType() {
            return entityType;
        }

        public String getEntityValue() {
            return entityValue;
        }

        public void setEntityValue(String entityValue) {
            this.entityValue = entityValue;
        }

        public boolean getPoliticsSensitive() {
            return politicsSensitive;
        }

        /** The video, show and play list a play action opens, its page mode and its action info. */
        private String videoId;
        private String showId;
        private String playListId;
        private String playMode;
        private String actionInfo;

        public String getVideoId() {
            return videoId;
        }

        public String getShowId() {
            return showId;
        }

        public String getPlayListId() {
            return playListId;
        }

        public String getPlayMode() {
            return playMode;
        }

        public String getActionInfo() {
            return actionInfo;
        }
    }

    /** The action of the json object ({"type", "value", "report", "extra"}); null for null. */
    public static ActionBean parserActionBean(JSONObject json) {
        if (json == null) {
            return null;
        }
        ActionBean bean = new ActionBean();
        bean.type = json.getString("type");
        bean.value = json.getString("value");
        bean.report = ReportBean.parserReportBean(json.getJSONObject("report"));
        bean.extra = ExtraBean.parserTrackInfoBean(json.getJSONObject("extra"));
        return bean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ReportBean getReport() {
        return report;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public Object getExtraParam(String key) {
        return extraParams.get(key);
    }

    public void setExtraParams(String key, Object value) {
        extraParams.put(key, value);
    }
}
