package com.youku.live.dago.oneplayback.bean;

import java.io.Serializable;

/**
 * A live-state or multi-view state change pushed over the room channel.
 */
public class LiveStateChangeBean implements Serializable {
    /** Live state: 1 is live, anything else has ended. */
    public int st;
    /** Upper bound, in seconds, of the random delay before the change is acted on. */
    public int dt;
    /** Multi-view scenario (1 to 7). */
    public int scenario;
    /** Scenario detail, e.g. 1 = the live id, 2 = the scene id for a removed scene. */
    public int subType;
    public Ext ext;

    public static class Ext implements Serializable {
        public String liveId;
        public String sceneId;
        public String ips;
        public boolean landScape;
    }
}
