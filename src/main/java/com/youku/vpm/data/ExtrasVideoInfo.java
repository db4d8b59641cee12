package com.youku.vpm.data;

import app.params.PlayTrackerImpl;

/** The video's extras of a play's report: the video and show, its stream and format, its codec and length. */
public class ExtrasVideoInfo extends ExtraMap {

    public ExtrasVideoInfo(PlayTrackerImpl tracker, String from) {
        super("extras_video_info");
        put("vid", tracker.getPlayInfoString("vid", null));
        put("showId", tracker.getRawInfo("showId"));
        put("streamType", tracker.sessionSource.getString("streamType", null));
        put("videoFormat", tracker.getPlayInfoString("videoFormat", null));
        put("codec", tracker.getRawInfo("codec"));
        put("duration", tracker.getRawInfo("duration"));
    }
}
