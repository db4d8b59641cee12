package com.youku.discover.presentation.sub.newdiscover.model;

import app.discover.model.FunctionTabInfo;
import app.discover.model.TabIcons;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * One tab of the discover page: what it shows (type, node, url), its red dot and update count,
 * its icons and how it reports.
 */
public class YKDiscoverTabTypeModel implements Serializable {
    public long id;
    public String title;
    public String type;
    public String subType;
    public String tabKey;
    public String nodeKey;
    public String bizKey;
    public String bucketId;
    public String url;
    public String pageName;
    public String pageSpm;
    public String spmAB;
    public Action action;
    public transient IResponse response;
    public int updateCount;
    public boolean hasRedDot;
    public int redCount;
    public TabIcons icons;
    public YKDiscoverReportExtendModel reportExtend;
    public String enablePullUpGuide;
    public int enablePullUpGuideSecond;
    public int pullUpGuideInterval;
    public String pullUpGuideAction;
    public boolean inHost;
    public boolean hasBottomNav;
    public boolean deferLoad;
    public boolean selected;
    public boolean autoJump = true;
    public String extraKey;
    public String extraValue;
    public FunctionTabInfo requestModel;

    public YKDiscoverTabTypeModel() {
    }

    /** A copy of another tab; the icons, report model, action and response are shared. */
    public YKDiscoverTabTypeModel(YKDiscoverTabTypeModel other) {
        id = other.id;
        title = other.title;
        type = other.type;
        subType = other.subType;
        tabKey = other.tabKey;
        nodeKey = other.nodeKey;
        bizKey = other.bizKey;
        bucketId = other.bucketId;
        url = other.url;
        pageName = other.pageName;
        pageSpm = other.pageSpm;
        spmAB = other.spmAB;
        action = other.action;
        response = other.response;
        updateCount = other.updateCount;
        hasRedDot = other.hasRedDot;
        redCount = other.redCount;
        icons = other.icons;
        reportExtend = other.reportExtend;
        enablePullUpGuide = other.enablePullUpGuide;
        enablePullUpGuideSecond = other.enablePullUpGuideSecond;
        pullUpGuideInterval = other.pullUpGuideInterval;
        pullUpGuideAction = other.pullUpGuideAction;
        inHost = other.inHost;
        hasBottomNav = other.hasBottomNav;
        deferLoad = other.deferLoad;
        selected = other.selected;
        autoJump = other.autoJump;
        extraKey = other.extraKey;
        extraValue = other.extraValue;
        requestModel = other.requestModel;
    }

    public String getTitle() {
        return title;
    }

    /** The tab's type, e.g. "commend" or "communityfollow"; tabs are looked up by it. */
    public String getTag() {
        return type;
    }

    public String getTabType() {
        return type;
    }

    public String getTabKey() {
        return tabKey;
    }

    /** The node the tab loads. */
    public String getKey() {
        return nodeKey;
    }

    /** The tag reported for the tab: its sub type when it has one, else its type. */
    public String getReportTag() {
        return subType != null && subType.length() > 0 ? subType : type;
    }

    public String getUrl() {
        return url;
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public String toString() {
        return "YKDiscoverTabTypeModel{id=" + id + ", title=" + title + ", type=" + type + ", nodeKey=" + nodeKey + "}";
    }
}
