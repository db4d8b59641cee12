package com.youku.socialcircle.data;

import com.youku.basic.pom.property.Channel;
import com.youku.uikit.report.ReportParams;

import common.base.report.CommonParams;

import java.util.HashMap;

/**
 * One tab of the social square: its title and node, and the request that loads its feed (the
 * mtop api, the ms code, the biz key and context, and the data params sent with it). Passed to the
 * tab's fragment in its arguments, so it stays Serializable. A tab is a channel of the square's
 * title bar: the title, node, api, biz key and context are the channel's.
 */
public class SquareTab extends Channel {
    public static final String API_QUERY = "mtop.youku.columbus.ycp.query";
    public static final String NODE_DISCOVER = "DISCOVER";
    public static final String NODE_SEARCH = "SEARCH";
    public static final String NODE_RECOMMEND = "RECOMMEND";

    public int index;
    public long count;
    public String noticeIcon;
    public long requestCacheId;

    public String msCode;
    public String bizConfig;
    public boolean showIp;

    /** The params sent with the tab's feed request. */
    public HashMap<String, Object> dataParams = new HashMap<>();
    /** Params of the push that opened the tab, sent along with its first request. */
    public HashMap<String, String> pushParams;
    /** Where the tab's page and its feed report to; the square's page when not given. */
    public ReportParams reportParams;
    /** The red-dot message shown on the tab until it is selected. */
    public RedMessage redMessage;

    public SquareTab() {
        apiName = API_QUERY;
    }

    /** The square's discover tab: the recommended circles' feed. */
    public static SquareTab createDiscoverTab() {
        SquareTab tab = new SquareTab();
        tab.title = "发现";
        tab.withExtra(API_QUERY, "2021060800", NODE_DISCOVER, "community");
        return tab;
    }

    /** The concern tab: the feed of the circles and users the viewer follows or may follow. */
    public static SquareTab createConcernTab() {
        SquareTab tab = new SquareTab();
        tab.title = "关注";
        tab.withExtra(API_QUERY, "2021060800", NODE_RECOMMEND, "community");
        return tab;
    }

    /**
     * The search result tab of a query: the community's posts matching the keyword, reported
     * under the social search page.
     */
    public static SquareTab createSearchTab(String keyword) {
        SquareTab tab = new SquareTab();
        tab.title = keyword;
        tab.withExtra(API_QUERY, "2021060800", NODE_SEARCH, "community");
        tab.add("keyword", keyword);
        tab.reportParams = CommonParams.createSearchParams();
        return tab;
    }

    /** Sets the request: the api, the ms code, the node and the biz key. */
    public SquareTab withExtra(String apiName, String msCode, String nodeKey, String bizKey) {
        this.apiName = apiName;
        this.msCode = msCode;
        this.nodeKey = nodeKey;
        this.bizKey = bizKey;
        return this;
    }

    /** Adds a data param of the feed request; null values are kept out. */
    public SquareTab add(String key, Object value) {
        if (key != null && value != null) {
            dataParams.put(key, value);
        }
        return this;
    }

    /** A tab that shows an image (img / selectedImg / unselectedImg) in place of its title text. */
    public boolean isImageTab() {
        return !android.text.TextUtils.isEmpty(img) || !android.text.TextUtils.isEmpty(selectedImg)
                || !android.text.TextUtils.isEmpty(unselectedImg);
    }

    /** Puts whether the tab shows its follow badge icon into its report params ("followIcon" 1/0). */
    public void updateCircleReportParams(boolean followIconVisible) {
        if (reportParams == null) {
            reportParams = new ReportParams("page_communitysquare");
        }
        reportParams.append("followIcon", followIconVisible ? "1" : "0");
    }

    public boolean isDiscover() {
        return NODE_DISCOVER.equals(nodeKey);
    }

    public boolean isShowIp() {
        return showIp;
    }

    public String getApiName() {
        return apiName;
    }

    public String getMsCode() {
        return msCode;
    }

    public String getNodeKey() {
        return nodeKey;
    }

    public String getBizKey() {
        return bizKey;
    }

    public String getBizContext() {
        return bizContext;
    }

    public String getBizConfig() {
        return bizConfig;
    }

    /** Whether the tab's feed loads more pages at its end (the page's load-more switch). */
    public boolean loadMoreEnable = true;
    /** Whether the page's publish button shows on this tab. */
    public boolean shouldShowAddButton = true;

    /**
     * The tabs of a circle page: one per child node of the page's node whose data names a node
     * ("nodeKey"), with its "title", biz key, "checked", "loadMoreEnable" and "showAddButton";
     * reported under the circle page with the tab's name.
     */
    public static java.util.List<SquareTab> parseSquareTab(com.youku.arch.v2.core.Node node) {
        java.util.List<SquareTab> tabs = new java.util.ArrayList<>();
        if (node == null || node.children == null) {
            return tabs;
        }
        for (com.youku.arch.v2.core.Node child : node.children) {
            com.alibaba.fastjson.JSONObject data = child == null ? null : child.data;
            if (data == null || android.text.TextUtils.isEmpty(data.getString("nodeKey"))) {
                continue;
            }
            SquareTab tab = new SquareTab();
            tab.title = data.getString("title");
            String bizKey = data.getString("bizKey");
            tab.withExtra(API_QUERY, "2021060800", data.getString("nodeKey"),
                    android.text.TextUtils.isEmpty(bizKey) ? "community_circle" : bizKey);
            tab.index = tabs.size();
            tab.isChecked = data.getBooleanValue("checked");
            if (data.containsKey("loadMoreEnable")) {
                tab.loadMoreEnable = data.getBooleanValue("loadMoreEnable");
            }
            if (data.containsKey("showAddButton")) {
                tab.shouldShowAddButton = data.getBooleanValue("showAddButton");
            }
            tab.reportParams = CommonParams.createReportParams(CircleConfig.CIRCLE_PAGE_NAME, CircleConfig.CIRCLE_SPM_AB)
                    .append("tab_name", tab.title);
            tabs.add(tab);
        }
        return tabs;
    }
}
