package app.core.live.perf.switches;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

/** The live room's fast-play (start before the room data is complete) switch. */
public final class FastPlaySwitch {
    private FastPlaySwitch() {}

    /** Remote switch "live_platform_perf"/"fast_play_enabled", on by default. */
    public static boolean isFastPlayEnabled() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config == null || config.getBoolean("live_platform_perf", "fast_play_enabled", true);
    }
}
