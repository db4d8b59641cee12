package app.player.helpers;

import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * The interactive-video player: a play whose material is an interactive video, whose next and
 * map buttons belong to the interactive engine.
 */
public class SpecialPlayerUtils {

    /** The play request is for interactive video material. */
    public static boolean isSpecialVideo(PlayVideoInfo playVideoInfo) {
        return playVideoInfo != null && playVideoInfo.getBool("isInteractiveVideoMaterial", false);
    }

    /** The player plays interactive video material. */
    public static boolean isSpecialPlayer(PlayerContext playerContext) {
        return PlayerUtils2.isInteractiveMode(playerContext);
    }

    public static SdkVideoInfo getSdkVideoInfo(PlayVideoInfo playVideoInfo) {
        return PlayerUtils2.toSdkVideoInfo(playVideoInfo);
    }
}
