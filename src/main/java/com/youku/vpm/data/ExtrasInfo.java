package com.youku.vpm.data;

import app.params.PlayTrackerImpl;

/**
 * The general extras of a play's report: which report it is (from), the play's session, where the
 * play came from and its preload, how it plays and the network it plays on.
 */
public class ExtrasInfo extends ExtraMap {

    public ExtrasInfo(PlayTrackerImpl tracker, String from) {
        super("extras");
        put("from", from);
        put("sessionId", tracker.getSessionId());
        put("playFrom", tracker.sessionSource.getString("playFrom", null));
        put("preloadInfo", tracker.sessionSource.getString("preloadInfo", null));
        put("playWay", tracker.getPlayWay());
        put("wifiInfo", tracker.getRawInfo("wifiInfo"));
    }
}
