package app.player.helpers;

import android.text.TextUtils;

import app.core.player.data.VideoUrlInfo;

import com.youku.oneplayer.PlayerContext;
import com.youku.player.goplay.Point;

/**
 * The seek-bar points of interactive videos.
 */
public class InteractUtils {

    /** An interactive video draws its own points, so the free-view points stay hidden. */
    public static boolean isPointHidden(PlayerContext playerContext) {
        return PlayerUtils2.isInteractiveMode(playerContext);
    }

    /** The video has a point of the interactive type. */
    public static boolean hasInteractiveType(VideoUrlInfo urlInfo, String interactiveType) {
        if (urlInfo == null || urlInfo.points == null || TextUtils.isEmpty(interactiveType)) {
            return false;
        }
        for (Point point : urlInfo.points) {
            if (point != null && interactiveType.equals(String.valueOf(point.type))) {
                return true;
            }
        }
        return false;
    }
}
