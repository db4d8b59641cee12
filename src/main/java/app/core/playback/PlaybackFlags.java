package app.core.playback;

import android.content.Context;
import android.content.SharedPreferences;

import app.ad.AdTextConstants;
import app.core.debug.api.config.DebugConfig;

/**
 * The player's own preference store ("player_preference").
 */
public class PlaybackFlags {

    /** The store; null before the app has a context. */
    public static SharedPreferences getPreferences() {
        Context context = DebugConfig.getAppContext();
        return context == null ? null : context.getSharedPreferences(AdTextConstants.STORE_NAME, Context.MODE_PRIVATE);
    }
}
