package app.api.scene;

import android.content.Context;

import com.youku.oneplayer.PlayerContext;

/**
 * Whether the back-intercept pages (app.mellaren.MellaRenManager) are active, as the player's
 * function panel asks before offering danmaku settings or the canvas of special videos.
 */
public class MellaRenManager {

    /** Back interception is on for this session. */
    public static boolean isIntercepting(Context context) {
        return app.mellaren.MellaRenManager.Holder.INSTANCE.enabled;
    }

    /** Back interception applies to the player of playerContext. */
    public static boolean isInterceptEnabled(PlayerContext playerContext) {
        return playerContext != null && app.mellaren.MellaRenManager.Holder.INSTANCE.enabled;
    }
}
