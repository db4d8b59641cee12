package com.youku.detail.dto.introduction;

import com.youku.detail.dto.SubTitlesBean;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the detail page's introduction card: how it is laid out (style 2 is the compact
 * style, expansion type 2 lets the text expand), its labels, the praise count, the tip text, the
 * theater and tag texts, and the knowledge course it presents.
 */
public class IntroductionData implements Serializable {

    public int style;
    public int expansionType;
    public List<SubTitlesBean> labels;
    public int appraiseCount;
    public String tipText;
    public String theaterTitle;
    public String tagText;
    public NewKnowledgeContent newKnowledgeContent;

    /** The theater (a branded collection) the video belongs to, as its entry on the card shows it. */
    public static class TheaterItemData implements Serializable {
        public String title;
        public com.youku.onepage.service.detail.action.bean.ActionBean action;

        public String getTitle() {
            return title;
        }

        public com.youku.onepage.service.detail.action.bean.ActionBean getAction() {
            return action;
        }
    }

    /** One view (camera angle) of a multi-view video. */
    public static class MultiViewBean implements Serializable {
        public String key;
        public String viewId;
        public String videoId;
        public String name;
        public String label;
        public String code;
        public boolean selected;
        public boolean isSelected;
    }

    /** One audio language the video is offered in. */
    public static class LanguageBean implements Serializable {
        public String lang;
        public String langCode;

        public String getLang() {
            return lang;
        }

        public String getLangCode() {
            return langCode;
        }
    }

    /** The course a knowledge video belongs to: its introduction and its highlights picture. */
    public static class NewKnowledgeContent implements Serializable {
        public String courseIntroDesc;
        public String courseHighlightsImg;

        public String getCourseIntroDesc() {
            return courseIntroDesc;
        }

        public String getCourseHighlightsImg() {
            return courseHighlightsImg;
        }
    }

    /** A video item of the card as the multi-view player lists it: title (a), video id (b), selected (c). */
    public static class a_2 implements Serializable {
        public String a;
        public String b;
        public boolean c;
    }
}
