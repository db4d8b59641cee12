package app.player.mode;

import android.text.TextUtils;

import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import app.player.helpers.PlayerUtils;
import app.player2.Player;

/**
 * What kind of video the player plays: an interactive film, a material slice the interactive
 * engine's player driver plays (its request names the chapter), and the page's play features.
 */
public class VideoTypeUtils {

    private static PlayVideoInfo currentRequest(PlayerContext playerContext) {
        Player player = playerContext == null ? null : playerContext.getPlayer();
        return player == null ? null : player.getCurrentVideoInfo();
    }

    /** The video is interactive (its request marks it as interactive material). */
    public static boolean isInteractiveVideo(PlayerContext playerContext) {
        return PlayerUtils.isInteractiveVideo(playerContext);
    }

    /** The player plays a chapter slice of the engine: the driver's request names the chapter. */
    public static boolean isMaterialVideo(PlayerContext playerContext) {
        PlayVideoInfo info = currentRequest(playerContext);
        return info != null && info.getBool("isInteractiveVideoMaterial", false)
                && !TextUtils.isEmpty(info.stringExtras.get("interactiveVideoChapterId"));
    }

    /**
     * The play feature is on: the player context holds it as true, or the current request carries
     * it as a true flag.
     */
    public static boolean isFeatureEnabled(PlayerContext playerContext, String feature) {
        if (playerContext == null || feature == null) {
            return false;
        }
        Object value = playerContext.get(feature);
        if (Boolean.TRUE.equals(value) || "1".equals(value) || "true".equals(value)) {
            return true;
        }
        PlayVideoInfo info = currentRequest(playerContext);
        return info != null && info.getBool(feature, false);
    }

    /** The player plays in the scene (same test as {@link #isFeatureEnabled}). */
    public static boolean isInScene(PlayerContext playerContext, String scene) {
        return isFeatureEnabled(playerContext, scene);
    }
}
