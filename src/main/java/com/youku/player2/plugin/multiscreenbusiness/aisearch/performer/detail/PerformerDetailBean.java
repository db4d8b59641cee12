/*
 * Holds one performer's detail as plain public fields: profile text, a heading for the works and
 * the works themselves. Each Work carries a title, a cover image, a click action, an optional
 * corner badge (Tag2) and a raw JSON tags array, which the works adapter reads for star, category
 * and year entries.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail;

import com.alibaba.fastjson.JSONArray;
import com.youku.commomui.mvp.BaseModel;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PerformerDetailBean extends BaseModel implements Serializable {
    public String avatar;
    public String name;
    public String alias;
    public String subtitle;
    public String worksTitle;
    public String desc;
    /**
     * Starts as an empty list rather than null, so readers can iterate it without a null check
     * unless it is reassigned.
     */
    public List<Work> worksBean = new ArrayList<>();
    public String performer;

    public static final class Tag2 {
        public String type;
        public TagStyle style;

        public static final class TagStyle {
            public String text;
            public String color;
            public String colorValue;
            public String startColor;
            public String endColor;
            public String imageUrl;
            public String textColor;
            public String iconFont;
        }
    }

    public static class Work {
        public String title;
        public String types;
        public ActionBean action;
        public String imageUrl;

        public Tag2 tag;
        public JSONArray tags;
        public String desc;
        public String intro;
    }
}
