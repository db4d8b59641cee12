package com.youku.vpm.data;

import app.config.ConfigCenter;
import app.params.PlayTrackerImpl;

/**
 * The player's extras of a play's report: the player core and its version, the process, the
 * decoding and the play speed.
 */
public class ExtrasPlayerInfo extends ExtraMap {

    public ExtrasPlayerInfo(PlayTrackerImpl tracker, String from) {
        super("extras_player_info");
        ConfigCenter center = ConfigCenter.getInstance();
        // Any config value other than "2" is reported as "1".
        put("player_version", center != null
                && "2".equals(center.getConfig("player_new_core", "ykstream_version", "2")) ? "2" : "1");
        put("playerCore", "axp");
        put("pid", String.valueOf(android.os.Process.myPid()));
        put("decode", tracker.sessionSource.getString("axp_decode_mode", null));
        put("speedX", String.valueOf(tracker.getSpeedRate()));
    }
}
