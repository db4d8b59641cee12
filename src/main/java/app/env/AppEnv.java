package app.env;

import android.app.Application;
import android.content.Context;

import app.context.AppContext;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.evnelor.util.GpuSupport;

/**
 * What the player code asks of the app it runs in: the application, debug state, the signed-in
 * user and the phone's HDR display.
 */
public class AppEnv {
    public static Application application = AppContext.getApplication();
    public static boolean debug = DebugConfig.isDebug();

    public static Context getContext() {
        return AppContext.getAppContext();
    }

    /** The signed-in user's id, or null. */
    public static String getUserId() {
        return LoginHelper.getUserId();
    }

    /** Whether the phone's own display shows HDR. */
    public static boolean isPhoneHdrEnabled() {
        return GpuSupport.isSystemHdrSupported();
    }

    /** The application context (same as getContext). */
    public static Context getAppContext() {
        return getContext();
    }

    /**
     * Whether the play-mode setting (all / single) is left out of the more panel in the immersive
     * flow, where videos follow each other anyway: remote "player_config" / "hide_play_mode_immersive",
     * on by default.
     */
    public static boolean isPlayModeHidden() {
        return app.core.platform.api.config.RemoteConfig.getBoolean("player_config", "hide_play_mode_immersive", true);
    }
}
