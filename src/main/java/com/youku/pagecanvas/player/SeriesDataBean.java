/*
 * A serializable bean for one series item that fills itself from a fastjson object in parserAttr.
 * Missing keys fall back to defaults: false for current, "" for the strings. action is replaced
 * only when the JSON holds an "action" object, so a bean parsed twice keeps its earlier action if
 * the second JSON lacks one.
 */
package com.youku.pagecanvas.player;

import detail.util.CommonUtil;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SeriesDataBean implements Serializable {
    public SelteNexAction action;
    public boolean current;
    public String session;
    public String showId;
    public String showLongId;
    public String title;

    public SelteNexAction getAction() {
        return this.action;
    }

    public String getSession() {
        return this.session;
    }

    public String getShowId() {
        return this.showId;
    }

    public String getShowLongId() {
        return this.showLongId;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCurrent() {
        return this.current;
    }

    /**
     * Each value is read through CommonUtil with a default, so an absent key leaves no string
     * field null after this call.
     */
    public void parserAttr(JSONObject object) {
        JSONObject jsonObject = CommonUtil.getJsonObject(object, "action");
        // With no "action" object the previous action is kept, which is null for a fresh bean.
        if (jsonObject != null) {
            setAction(SelteNexAction.parserActionBean(jsonObject));
        }
        setCurrent(CommonUtil.getBooleanOrDefault(object, "current", false));
        setSession(CommonUtil.getStringOrDefault(object, "session", ""));
        setShowId(CommonUtil.getStringOrDefault(object, "showId", ""));
        setShowLongId(CommonUtil.getStringOrDefault(object, "showLongId", ""));
        setTitle(CommonUtil.getStringOrDefault(object, "title", ""));
    }

    public void setAction(SelteNexAction action) {
        this.action = action;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setShowLongId(String showLongId) {
        this.showLongId = showLongId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
