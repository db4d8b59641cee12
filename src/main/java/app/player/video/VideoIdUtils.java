package app.player.video;

import android.text.TextUtils;

import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import app.player2.Player;

/** Compares video ids the way the player knows its current video. */
public class VideoIdUtils {

    /**
     * True when both ids are equal, or when both name the player's current video: one as the id it
     * was asked to play, the other as the id it resolved.
     */
    public static boolean isSameVideo(PlayerContext playerContext, String videoId, String otherVideoId) {
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(otherVideoId)) {
            return false;
        }
        if (videoId.equals(otherVideoId)) {
            return true;
        }
        Player player = playerContext == null ? null : playerContext.getPlayer();
        if (player == null) {
            return false;
        }
        PlayVideoInfo requested = player.getCurrentVideoInfo();
        String requestedId = requested == null ? null : requested.getVid();
        String resolvedId = player.getMediaInfo() == null ? null : player.getMediaInfo().getVid();
        return isCurrentId(videoId, requestedId, resolvedId) && isCurrentId(otherVideoId, requestedId, resolvedId);
    }

    private static boolean isCurrentId(String id, String requestedId, String resolvedId) {
        return id.equals(requestedId) || id.equals(resolvedId);
    }
}
