package live.multilook;

import java.io.File;

import app.context.AppContext;

/**
 * Where the multi-view panel keeps its cover images: a folder in the app's cache, given with a
 * trailing separator so a file name can be appended.
 */
public class CachePathProvider {
    public static String getCachePath() {
        return AppContext.getAppContext().getCacheDir().getAbsolutePath() + File.separator + "live_multilook" + File.separator;
    }

    /**
     * Where the rendered stream-tag images are kept: the same folder as the covers, since
     * LiveResourceUtils.saveBitmap writes there.
     */
    public static String getTagCacheDir() {
        return getCachePath();
    }

    /**
     * The native-config flag a live room posts to its player (multi-view and pay room): true when
     * the room has a host and the remote switch (live_platform_issues/enable_native_config,
     * default on) is on.
     */
    public static Boolean buildConfig(app.media.live.widget.plugin.PluginHost host) {
        if (host == null) {
            return Boolean.FALSE;
        }
        com.youku.live.dsl.config.IRemoteConfig config =
                com.youku.live.dsl.Dsl.getService(com.youku.live.dsl.config.IRemoteConfig.class);
        return config == null || config.getBoolean("live_platform_issues", "enable_native_config", true);
    }

    /** Whether the room's native multi-view is on (the flag of buildConfig). */
    public static boolean isMultiLookEnabled(app.media.live.widget.plugin.PluginHost host) {
        return Boolean.TRUE.equals(buildConfig(host));
    }

    /**
     * Whether merged-stream (mix) playback may be used: the remote switch
     * live_platform_issues/enable_mix_play, on by default.
     */
    public static boolean isMixPlayEnabled() {
        com.youku.live.dsl.config.IRemoteConfig config =
                com.youku.live.dsl.Dsl.getService(com.youku.live.dsl.config.IRemoteConfig.class);
        return config == null || config.getBoolean("live_platform_issues", "enable_mix_play", true);
    }
}
