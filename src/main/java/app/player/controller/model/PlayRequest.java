package app.player.controller.model;

import java.util.Map;

/**
 * What a feed/live player controller (MutablePlayer) is asked to play: a video by vid, or a live
 * room by liveId when liveType is 1; url, when set, is the live stream to play directly.
 */
public class PlayRequest {
    public String vid;
    public String liveId;
    public String showId;
    public String url;
    /** 1: a live room (liveId); otherwise a video (vid). */
    public int liveType;
    public boolean isLive;
    public boolean autoPlay = true;
    public boolean mutedPlay;
    public String liveExtra;
    /** Extra parameters passed on to the play request. */
    public Map<String, String> extras;
}
