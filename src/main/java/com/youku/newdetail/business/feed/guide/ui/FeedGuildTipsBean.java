/*
 * Holds the title, subtitle, image URL, action and stay time for one guide tip, filled from a
 * fastjson JSONObject by parserGuideBean.
 */
package com.youku.newdetail.business.feed.guide.ui;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.onepage.service.detail.action.bean.ActionBean;

public class FeedGuildTipsBean {
    private String imgUrl;
    private String title;
    private String subtitle;
    /**
     * Defaults to 3000. parserGuideBean does not set it, so only setStayTime changes it.
     */
    private long stayTime=3000;
    private ActionBean actionBean;

    /**
     * Any missing title, subtitle or img key yields an empty string through the optString
     * defaults. The image is read from the key "img". The "action" object is passed to
     * ActionBean.parserActionBean exactly as looked up.
     */
    public static FeedGuildTipsBean parserGuideBean(JSONObject dataObject) {
            FeedGuildTipsBean bean = new FeedGuildTipsBean();
            bean.setTitle(DebugModule.optString(dataObject, "title", ""));
            bean.setSubtitle(DebugModule.optString(dataObject, "subtitle", ""));
            bean.setImgUrl(DebugModule.optString(dataObject, "img", ""));
            ActionBean actionbean = ActionBean.parserActionBean(DebugModule.optJSONObject(dataObject, "action"));
            bean.setActionBean(actionbean);
            return bean;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getStayTime() {
        return stayTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setActionBean(ActionBean actionBean) {
        this.actionBean = actionBean;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
