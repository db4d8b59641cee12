/*
 * Returns the shared player's current position when that player is playing the same video as the
 * given feed item, and 0 in any other case.
 */
package app.feed.util;

import app.core.debug.api.config.DebugConfig;
import app.feed.util2.FeedUtils;
import app.player2.Player;
import feed.playback.controller.PlayerHolder;

import com.youku.arch.v2.pom.feed.FeedItemValue;

public class PlaybackPosition {
    public static int getPlaybackPosition(FeedItemValue feedItem) {
        try {
            String vid = FeedUtils.getVid(feedItem);
            Player player = null;
            try {
                if (PlayerHolder.getInstance().getController() != null) {
                    player = PlayerHolder.getInstance().getController().getPlayer();
                }
                // 仅当正在播放同一个vid时返回播放进度
                if (player != null && player.isPlaying()) {
                    // With no current video info this stays empty, so it matches only an empty vid
                    // from the feed item.
                    String localVid = "";
                    if (player.getCurrentVideoInfo() != null) {
                        localVid = player.getCurrentVideoInfo().vid;
                    }
                    if (localVid != null && localVid.equals(vid)) {
                        return player.getCurrentPosition();
                    }
                }
            } catch (Throwable t) {
                if (DebugConfig.isDebug()) {
                    t.printStackTrace();
                }
            }
        } catch (Throwable t2) {
            if (DebugConfig.isDebug()) {
                t2.printStackTrace();
            }
            return -1;
        }

        return 0;
    }
}
