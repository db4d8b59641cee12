package app.middleware.proxy;

import app.middleware.aibehavior.AiBehaviorProvider;

/** Holds the behaviour service once it has been created by reflection. */
public class AiProxyHolder {

    public static AiBehaviorProvider aiBehaviorProvider;

    /** The business id of a behaviour event about a video: the video id and the event time. */
    public static String buildBizId(String videoId) {
        return videoId + "_" + System.currentTimeMillis();
    }
}
