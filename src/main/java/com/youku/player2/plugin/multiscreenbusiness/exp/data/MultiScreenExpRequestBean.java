/*
 * Carries the parameters of a multi-screen request: ids, play mode, entry and business type, tab
 * key, and a map of extra string parameters. A second, transient map called extend carries objects
 * alongside the request. getObjectByKey looks up a key in extend first and then in the extra
 * parameters. Because extend is transient, it is empty again after the bean is serialized and
 * restored.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.data;

import java.io.Serializable;
import java.util.Map;

public class MultiScreenExpRequestBean implements Serializable {

    private String showId;
    private String videoId;
    private String playMode;
    private String enterType;
    private String businessType;
    private String tabKey;
    /**
     * Stored as given, without copying, so later changes to the caller's map show through here.
     */
    private Map<String, String> extraParams;

    public String getBusinessType() {
        return businessType;
    }

    public String getEnterType() {
        return enterType;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public String getPlayMode() {
        return playMode;
    }

    public String getShowId() {
        return showId;
    }

    public String getTabKey() {
        return tabKey;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Omits both extraParams and extend, so neither map appears in logs.
     */
    @Override
    public String toString() {
        return "MultiScreenExpRequestBean{" +
                "showId='" + showId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", playMode='" + playMode + '\'' +
                ", enterType='" + enterType + '\'' +
                ", businessType='" + businessType + '\'' +
                ", tabKey='" + tabKey + '\'' +
                '}';
    }

    /** The extra parameter under key; null when there is none. */
    public String getStringByKey(String key) {
        return extraParams == null || key == null ? null : extraParams.get(key);
    }

    /** Data handed along with the request between the reaction pages (not serialized). */
    private transient java.util.HashMap<String, Object> extend;

    /**
     * The map is created on the first call, which also covers a bean restored from serialization
     * with extend null. Putting an existing key replaces its value.
     */
    public void appendExtend(String key, Object value) {
        if (extend == null) {
            extend = new java.util.HashMap<>();
        }
        extend.put(key, value);
    }

    /** The value under key: handed along (extend) first, else the extra parameter. */
    public Object getObjectByKey(String key) {
        // Setting extend "x" to 5 and extra "x" to "a" gives 5. A null value stored in extend
        // falls through to the extra parameter.
        Object value = getExtend(key);
        return value != null ? value : getStringByKey(key);
    }

    /**
     * Returns null before any appendExtend call and for keys never appended.
     */
    public Object getExtend(String key) {
        return extend == null ? null : extend.get(key);
    }
}
