package com.youku.service.push.bean;

import java.util.List;

/**
 * The live room of a live trumpet: its page (url), the shows of the room with their times, and
 * the interactions shown in turn in the marquee (how long each show / interaction stays, ms).
 */
public class LiveTrumpetMsg {
    public String url;
    public List<ShowsItem> shows;
    public List<InteractsItem> interacts;
    public int showDuration;
    public int interactDuration;
}
