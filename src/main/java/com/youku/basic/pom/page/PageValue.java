package com.youku.basic.pom.page;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.property.ReserveBean;
import com.youku.basic.pom.property.RuleBean;
import com.youku.basic.pom.property.Scene;

import java.io.Serializable;

/** The page-level data of a node page (its header, follow/favorite state and entries). */
public class PageValue implements Serializable {
    public String title;
    public String icon;
    public String bgImg;
    public String emptyTip;
    public JSONObject data;
    public ReportExtend report;
    public FollowDTO follow;
    public FavorDTO favor;
    public Scene scene;
    public SearchInfo searchInfo;
    public BackFlow backFlow;
    public RuleBean rule;
    public ReserveBean subscribe;
    /** The "more" entry shown at the end of the page's tab row; null without one. */
    public com.youku.basic.pom.property.Channel moreTab;
    /** Whether the toolbar title hides while the header is expanded; set from the page data. */
    public boolean isTitleHiddenOnExpanded;

    /** The page's search entry. */
    public static class SearchInfo implements Serializable {
        public Action action;
    }

    /** The way back to the page the user came from. */
    public static class BackFlow implements Serializable {
        public String title;
        public Action action;
    }
}
