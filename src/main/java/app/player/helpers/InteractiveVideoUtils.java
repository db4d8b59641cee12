package app.player.helpers;

import com.youku.playerservice.PlayVideoInfo;

/**
 * Tells interactive-story material apart from ordinary videos by its play request.
 */
public final class InteractiveVideoUtils {

    private InteractiveVideoUtils() {
    }

    /** The request plays interactive-story material; a null request is not interactive. */
    public static boolean isInteractive(PlayVideoInfo info) {
        return info != null && info.getBool("isInteractiveVideoMaterial", false);
    }
}
