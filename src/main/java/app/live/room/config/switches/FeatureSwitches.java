package app.live.room.config.switches;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

/** Feature switches of the live room. */
public final class FeatureSwitches {
    private FeatureSwitches() {}

    /** Seamless (no re-buffer) switching back from the background; remote switch, on by default. */
    public static boolean isSeamlessEnabled() {
        IRemoteConfig config = Dsl.getService(IRemoteConfig.class);
        return config == null || config.getBoolean("live_platform_issues", "seamless_enabled", true);
    }
}
