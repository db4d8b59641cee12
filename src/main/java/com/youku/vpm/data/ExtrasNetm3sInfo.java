package com.youku.vpm.data;

import app.params.PlayTrackerImpl;

/** The network extras of a play's report: how the video is fetched (net, cache), the network and the CDN. */
public class ExtrasNetm3sInfo extends ExtraMap {

    public ExtrasNetm3sInfo(PlayTrackerImpl tracker, String from) {
        super("extras_netm3s_info");
        put("playWay", tracker.getPlayWay());
        put("netType", tracker.getRawInfo("netType"));
        put("isCDN", tracker.getRawInfo("isCDN"));
        put("cdnIp", tracker.getRawInfo("cdnIp"));
    }
}
