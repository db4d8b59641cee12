// Stand-in for the native player engine's player interface (com.youku.alixplayer.instances):
// the kinds of playback position the engine reports, and the listeners it asks for hosts and tells of P2P events.
package com.youku.alixplayer.instances;

public interface Aliplayer {
    /** Hears the engine's P2P events; every event has a default (nothing to do). */
    interface a_2 {
    }

    /** Asked by the engine for the host (domain) of a single-slice URL; params are the engine's query. */
    abstract class OnPlayerHostUpdateListener {
        public abstract String getDomain(String url, String params);
    }

    enum PositionType {
        /** The position in the playing source. */
        NORMAL
    }
}
