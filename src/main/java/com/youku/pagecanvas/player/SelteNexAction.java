/*
 * Parses an action JSON object into a serializable bean, with its optional extra object parsed
 * into ExtraBean and an optional mp4Info inside that parsed into Mp4Info. parserActionBean is the
 * entry point. It fills the plain strings, hands extra to ExtraBean.parserTrackInfoBean, then
 * builds the flat extraParams map in two passes: the nested extraParams entries go in first and
 * the remaining top-level extra entries second. The second pass never overwrites an existing key,
 * so nested values win over top-level ones with the same name. Callers read single entries through
 * getExtraParam and add or replace them through the two setExtraParams overloads.
 */
package com.youku.pagecanvas.player;

import android.text.TextUtils;

import detail.util.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SelteNexAction implements Serializable {
    /**
     * Key of the nested object that is parsed into ExtraBean and also merged into extraParams.
     */
    private static final String KEY_EXTRA = "extra";
    private static final String KEY_TEXT = "text";
    private static final String KEY_TYPE = "type";
    private static final String KEY_VALUE = "value";
    private static final String KEY_TEXTCOLOR = "textColor";
    /**
     * Null unless the action had a non-empty extra object.
     */
    private ExtraBean extra;
    private String text;
    private String textColor;
    private String type;
    private String value;
    /**
     * Flat view of the extra data built by parserActionBean; it starts empty but can be set to
     * null through setExtraParams(Map).
     */
    private Map<String, Object> extraParams = new HashMap<String, Object>();

    /**
     * Missing text, type, value or textColor keys become empty strings. An absent or empty extra
     * object leaves extra null and extraParams empty.
     */
    public static SelteNexAction parserActionBean(JSONObject jsonActionObj) {
        SelteNexAction actionBean = new SelteNexAction();
        actionBean.setText(CommonUtil.getStringOrDefault(jsonActionObj, KEY_TEXT, ""));
        actionBean.setType(CommonUtil.getStringOrDefault(jsonActionObj, KEY_TYPE, ""));
        actionBean.setValue(CommonUtil.getStringOrDefault(jsonActionObj, KEY_VALUE, ""));
        actionBean.setTextColor(CommonUtil.getStringOrDefault(jsonActionObj, KEY_TEXTCOLOR, ""));
        JSONObject jsonExtraObj = CommonUtil.getJsonObject(jsonActionObj, KEY_EXTRA);
        if (jsonExtraObj != null && !jsonExtraObj.isEmpty()) {
            ExtraBean extraBean = ExtraBean.parserTrackInfoBean(jsonExtraObj);
            actionBean.setExtra(extraBean);
            // The nested extraParams entries are copied first so that they take precedence over
            // the top-level entries added in the loop below.
            if (actionBean.extraParams != null &&
                    extraBean.extraBeanExtraParams != null && !extraBean.extraBeanExtraParams.isEmpty()) {
                actionBean.extraParams.putAll(extraBean.extraBeanExtraParams);
            }
            // Example: extra {"showId":"a","k":2,"extraParams":{"showId":"b"}} gives extraParams
            // {showId:"b", k:2}. showId is already present from the nested map, k is new, and the
            // extraParams key itself is skipped.
            Set<Map.Entry<String, Object>> entries = jsonExtraObj.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                if (entry == null) {
                    continue;
                }
                // Appending "" turns a null key into the string "null" rather than a null map key.
                String key = entry.getKey() + "";
                Object value = entry.getValue();
                boolean isSame = TextUtils.equals("extraParams", key);
                // Null values are dropped, and so are keys that are already taken, so the first
                // writer of a key wins.
                if (!isSame && value != null && !actionBean.extraParams.containsKey(key)) {
                    actionBean.extraParams.put(key, value);
                }
            }
        }
        return actionBean;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    /**
     * Returns null both when the map is null and when the key is absent, so callers cannot tell
     * these two cases apart.
     */
    public Object getExtraParam(String key) {
        return extraParams == null ? null : extraParams.get(key);
    }

    /**
     * Returns the field's own map rather than a copy, so changes made by the caller affect this
     * bean.
     */
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * Recreates the map when it was set to null, so a single put always has a map to go into. An
     * existing key is overwritten here, unlike during parsing.
     */
    public void setExtraParams(String key, Object value) {
        if (extraParams == null) {
            extraParams = new HashMap<String, Object>();
        }
        extraParams.put(key, value);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns Object's default class-name-and-hash form, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
    /**
     * Replaces the whole map by reference. A null here makes getExtraParams return null until the
     * single-entry setter recreates the map.
     */
    public void setExtraParams(Map<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Typed fields read from the extra object, plus a raw copy of the entries of its nested
     * extraParams object.
     */
    public static final class ExtraBean implements Serializable {
        private static final String KEY_OUTSTATION_SITE_ID = "outstationSiteId";
        private static final String KEY_PLAYLISTID = "playListId";
        private static final String KEY_SHOWID = "showId";
        private static final String KEY_URL = "url";
        private static final String KEY_TITLE = "title";
        private static final String KEY_TEXT = "text";
        private static final String KEY_VALUE = "value";
        private static final String KEY_TEXTCOLOR = "textColor";
        private static final String KEY_VIDEOFORMAT = "videoFormat";
        private static final String KEY_AUTOLOAD = "autoLoad";
        private static final String KEY_ENTITY_TYPE = "entityType";
        private static final String KEY_ENTITY_ID = "entityId";
        private static final String KEY_ENTITY_VALUE = "entityValue";
        private static final String KEY_POLITICS_SENSITIVE = "politicsSensitive";
        private static final String KEY_PAY_TYPE = "payType";
        private static final String KEY_MP4INFO = "mp4Info";
        private static final String KEY_VIDEOID = "videoId";
        private static final String KEY_SCGID = "scgId";
        private static final String KEY_PLAY_MODE = "playMode";
        /**
         * Assigned directly without a setter and, unlike the other strings, null when absent.
         */
        private String actionInfo;
        private boolean autoLoad;
        private String entityId;
        private String entityType;
        private String entityValue;
        /**
         * Null when extra has no mp4Info object.
         */
        private Mp4Info mp4Info;
        private String outstationSiteId;
        private String payType;
        private String playListId;
        private boolean politicsSensitive;
        private String scgId;
        private String showId;
        private String text;
        private String textColor;
        private String title;
        private String url;
        private String playMode;
        private String value;
        private String videoFormat;
        private String videoId;
        /**
         * Filled only from the nested extraParams object and has no accessor. The outer class
         * reads this private field directly, which Java allows between nested and enclosing
         * classes.
         */
        private Map<String, Object> extraBeanExtraParams = new HashMap<String, Object>();

        /**
         * Every string except actionInfo defaults to an empty string, and the two booleans default
         * to false.
         */
        public static ExtraBean parserTrackInfoBean(JSONObject jsonObject) {
            ExtraBean extraBean = new ExtraBean();
            extraBean.actionInfo = CommonUtil.getStringOrDefault(jsonObject, "actionInfo", null);
            extraBean.setValue(CommonUtil.getStringOrDefault(jsonObject, KEY_VALUE, ""));
            extraBean.setShowId(CommonUtil.getStringOrDefault(jsonObject, KEY_SHOWID, ""));
            extraBean.setPlayListId(CommonUtil.getStringOrDefault(jsonObject, KEY_PLAYLISTID, ""));
            extraBean.setTitle(CommonUtil.getStringOrDefault(jsonObject, KEY_TITLE, ""));
            extraBean.setUrl(CommonUtil.getStringOrDefault(jsonObject, KEY_URL, ""));
            extraBean.setText(CommonUtil.getStringOrDefault(jsonObject, KEY_TEXT, ""));
            extraBean.setTextColor(CommonUtil.getStringOrDefault(jsonObject, KEY_TEXTCOLOR, ""));
            extraBean.setVideoId(CommonUtil.getStringOrDefault(jsonObject, KEY_VIDEOID, ""));
            extraBean.setScgId(CommonUtil.getStringOrDefault(jsonObject, KEY_SCGID, ""));
            extraBean.setAutoLoad(CommonUtil.getBooleanOrDefault(jsonObject, KEY_AUTOLOAD, false));
            extraBean.setVideoFormat(CommonUtil.getStringOrDefault(jsonObject, KEY_VIDEOFORMAT, ""));
            extraBean.setPoliticsSensitive(CommonUtil.getBooleanOrDefault(jsonObject, KEY_POLITICS_SENSITIVE, false));
            extraBean.setEntityType(CommonUtil.getStringOrDefault(jsonObject, KEY_ENTITY_TYPE, ""));
            extraBean.setEntityId(CommonUtil.getStringOrDefault(jsonObject, KEY_ENTITY_ID, ""));
            extraBean.setEntityValue(CommonUtil.getStringOrDefault(jsonObject, KEY_ENTITY_VALUE, ""));
            extraBean.setPayType(CommonUtil.getStringOrDefault(jsonObject, KEY_PAY_TYPE, ""));
            extraBean.setOutstationSiteId(CommonUtil.getStringOrDefault(jsonObject, KEY_OUTSTATION_SITE_ID, ""));
            extraBean.setPlayMode(CommonUtil.getStringOrDefault(jsonObject, KEY_PLAY_MODE, ""));
            JSONObject mp4InfoObj = CommonUtil.getJsonObject(jsonObject, KEY_MP4INFO);
            if (mp4InfoObj != null) {
                extraBean.setMp4Info(Mp4Info.parserMp4InfoBean(mp4InfoObj));
            }
            // putAll copies the entries into this bean's map, but the values are the same objects
            // held by the JSON.
            JSONObject extraParams = CommonUtil.getJsonObject(jsonObject, "extraParams");
            if (extraParams != null && !extraParams.isEmpty()) {
                extraBean.extraBeanExtraParams.putAll(extraParams);
            }
            return extraBean;
        }

        public String getActionInfo() {
            return actionInfo;
        }

        public boolean getAutoLoad() {
            return autoLoad;
        }

        public String getEntityId() {
            return entityId;
        }

        public String getEntityType() {
            return entityType;
        }

        public String getEntityValue() {
            return entityValue;
        }

        public Mp4Info getMp4Info() {
            return mp4Info;
        }

        public String getOutstationSiteId() {
            return outstationSiteId;
        }

        public String getPayType() {
            return payType;
        }

        public String getPlayListId() {
            return playListId;
        }

        public String getPlayMode() {
            return playMode;
        }

        public boolean getPoliticsSensitive() {
            return politicsSensitive;
        }

        public String getScgId() {
            return scgId;
        }

        public String getShowId() {
            return showId;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getValue() {
            return value;
        }

        public String getVideoFormat() {
            return videoFormat;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
        }

        public void setEntityId(String entityId) {
            this.entityId = entityId;
        }

        public void setEntityType(String entityType) {
            this.entityType = entityType;
        }

        public void setEntityValue(String entityValue) {
            this.entityValue = entityValue;
        }

        public void setMp4Info(Mp4Info mp4Info) {
            this.mp4Info = mp4Info;
        }

        public void setOutstationSiteId(String outstationSiteId) {
            this.outstationSiteId = outstationSiteId;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPlayListId(String playListId) {
            this.playListId = playListId;
        }

        public void setPlayMode(String playMode) {
            this.playMode = playMode;
        }

        public void setPoliticsSensitive(boolean politicsSensitive) {
            this.politicsSensitive = politicsSensitive;
        }

        public void setScgId(String scgId) {
            this.scgId = scgId;
        }

        public void setShowId(String showId) {
            this.showId = showId;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Unlike the other setters it returns this, so calls can be chained.
         */
        public ExtraBean setValue(String value) {
            this.value = value;
            return this;
        }

        public void setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        /**
         * Like the outer class, this gives only the default Object form.
         */
        @Override
        public String toString() {
            return super.toString();
        }

        /**
         * Stream details for an mp4 source; duration and size are longs that fall back to 0 when
         * absent.
         */
        public static final class Mp4Info implements Serializable {
            private static final String KEY_CDNURL = "cdnUrl";
            private static final String KEY_STREAMTYPE = "streamType";
            private static final String KEY_DURATION = "duration";
            private static final String KEY_SIZE = "size";
            private String cdnUrl;
            private long duration;
            private long size;
            private String streamType;

            /**
             * parserTrackInfoBean calls this only with a non-null mp4Info object. Missing strings
             * become empty and missing numbers become 0.
             */
            public static Mp4Info parserMp4InfoBean(JSONObject mp4InfoJsonObject) {
                Mp4Info mp4Info = new Mp4Info();
                mp4Info.setCdnUrl(CommonUtil.getStringOrDefault(mp4InfoJsonObject, KEY_CDNURL, ""));
                mp4Info.setStreamType(CommonUtil.getStringOrDefault(mp4InfoJsonObject, KEY_STREAMTYPE, ""));
                mp4Info.setDuration(CommonUtil.getLongOrDefault(mp4InfoJsonObject, KEY_DURATION, 0L));
                mp4Info.setSize(CommonUtil.getLongOrDefault(mp4InfoJsonObject, KEY_SIZE, 0L));
                return mp4Info;
            }

            public String getCdnUrl() {
                return cdnUrl;
            }

            public long getDuration() {
                return duration;
            }

            public long getSize() {
                return size;
            }

            public String getStreamType() {
                return streamType;
            }

            public void setCdnUrl(String cdnUrl) {
                this.cdnUrl = cdnUrl;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public void setSize(long size) {
                this.size = size;
            }

            public void setStreamType(String streamType) {
                this.streamType = streamType;
            }
        }

    }
}
