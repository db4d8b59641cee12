package com.youku.socialcircle.data;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One tab of the social square: its title and node, and the request that loads its feed (the
 * mtop api, the ms code, the biz key and context, and the data params sent with it). Passed to the
 * tab's fragment in its arguments, so it stays Serializable.
 */
public class SquareTab implements Serializable {
    public static final String API_QUERY = "mtop.youku.columbus.ycp.query";
    public static final String NODE_DISCOVER = "DISCOVER";

    public String title;
    public String nodeKey;
    public int index;
    public long count;
    public String noticeIcon;
    public long requestCacheId;

    public String apiName = API_QUERY;
    public String msCode;
    public String bizKey;
    public String bizContext;
    public String bizConfig;
    public boolean showIp;

    /** The params sent with the tab's feed request. */
    public HashMap<String, Object> dataParams = new HashMap<>();
    /** Params of the push that opened the tab, sent along with its first request. */
    public HashMap<String, String> pushParams;

    /** The square's discover tab: the recommended circles' feed. */
    public static SquareTab createDiscoverTab() {
        SquareTab tab = new SquareTab();
        tab.title = "发现";
        tab.withExtra(API_QUERY, "2021060800", NODE_DISCOVER, "community");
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
}
