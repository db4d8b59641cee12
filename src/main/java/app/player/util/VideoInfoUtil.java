package app.player.util;

import com.youku.playerservice.data.SdkVideoInfo;

/**
 * The video a played video stands for (e.g. a clip that shares its feature). The player's video
 * info carries no such link, so every video stands for itself.
 */
public class VideoInfoUtil {
    public static boolean hasLinkedVideo(SdkVideoInfo videoInfo) {
        return getLinkedVideo(videoInfo) != null;
    }

    /** The linked video, or null when the video has none. */
    public static SdkVideoInfo getLinkedVideo(SdkVideoInfo videoInfo) {
        return null;
    }
}
