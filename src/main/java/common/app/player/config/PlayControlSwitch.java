package common.app.player.config;

import app.config.ConfigCenter;

import com.youku.android.liveservice.bean.LivePlayControl;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Which play-control API live rooms use (V3, mtop.youku.live.com.liveplaycontrol, or V2), and the
 * play controls the V3 API returned, kept per live id for the room page that opens next.
 */
public class PlayControlSwitch {
    public static final ConcurrentHashMap<String, LivePlayControl> playControls = new ConcurrentHashMap<>();

    /** Remote switch, on by default. */
    public static boolean isV3Enabled() {
        return "1".equals(ConfigCenter.getInstance().getConfig("network_retry_config_live", "live_play_control_v3", "1"));
    }

    /** Keeps control under its live id; a control without one is ignored. */
    public static void applyPlayControl(LivePlayControl control) {
        if (control != null && control.liveId != null) {
            playControls.put(control.liveId, control);
        }
    }
}
