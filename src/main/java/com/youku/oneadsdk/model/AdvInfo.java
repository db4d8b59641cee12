package com.youku.oneadsdk.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ad response, bound by fastjson: the request it answers, the ad type, the ads, and for
 * streaming ads their list as a JSON string.
 */
public class AdvInfo implements Serializable {
    private String requestId;
    private int type;
    private ArrayList<AdvItem> advItemList;
    private String streamingAd;

    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public ArrayList<AdvItem> getAdvItemList() { return advItemList; }
    public void setAdvItemList(ArrayList<AdvItem> advItemList) { this.advItemList = advItemList; }
    public String getStreamingAd() { return streamingAd; }
    public void setStreamingAd(String streamingAd) { this.streamingAd = streamingAd; }

    /** The number of ads in the response. */
    public int getAdCount() {
        return advItemList == null ? 0 : advItemList.size();
    }
}
