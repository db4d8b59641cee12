package core.app.ui.window.base.util;

import android.app.Activity;
import android.os.Build;

import com.youku.oneplayer.PlayerContext;

/** Checks on the window that hosts the player. */
public class ContextUtils {

    /**
     * A video may not be pre-played while the host has no activity, or its activity is finishing,
     * destroyed or in picture-in-picture.
     */
    public static boolean isPreplayBlocked(PlayerContext host) {
        Activity activity = host != null ? host.getActivity() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode();
    }
}
