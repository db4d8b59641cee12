package app.core.player.plugin.track.util;

import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;

import image.loader.ImageLoader;

/**
 * What the player's tracking reads of the playing video, and its image loads.
 */
public class PlayerDataUtils {

    /** The vid of the video the context's player holds; "" without one. */
    public static String getVid(PlayerContext playerContext) {
        SdkVideoInfo info = videoInfo(playerContext);
        return info == null || info.getVid() == null ? "" : info.getVid();
    }

    /** The show id of the video the context's player holds; "" without one. */
    public static String getShowId(PlayerContext playerContext) {
        SdkVideoInfo info = videoInfo(playerContext);
        return info == null || info.getShowId() == null ? "" : info.getShowId();
    }

    /** Drops the loads of the image url still waiting to run. */
    public static void cancelImageLoad(String url) {
        ImageLoader.getInstance().cancel(url);
    }

    private static SdkVideoInfo videoInfo(PlayerContext playerContext) {
        return playerContext == null || playerContext.getPlayer() == null ? null : playerContext.getPlayer().getVideoInfo();
    }
}
