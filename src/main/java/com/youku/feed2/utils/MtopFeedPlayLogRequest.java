package com.youku.feed2.utils;

/**
 * The gateway call that saves a feed video's play log (how far it was watched) to the user's
 * play history.
 */
public class MtopFeedPlayLogRequest {
    public String API_NAME = "mtop.youku.playlog.open.push";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
}
