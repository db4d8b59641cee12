package com.youku.live.dago.oneplayback.player.plugins.track;

import java.util.HashMap;
import java.util.Map;

import live.player.util.HeartBeatTimeInfo;

/**
 * The heartbeat part of a live play's tracking (member i of BusinessTrack): the heartbeat's own
 * fields (h), the last clock difference to the server in ms (d) and the clock comparison it came
 * from (e).
 */
public class HeartbeatTrack {
    public final Map<String, String> h = new HashMap<>();
    public long d;
    public HeartBeatTimeInfo e;
}
