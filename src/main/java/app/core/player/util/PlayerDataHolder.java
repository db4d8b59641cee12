package app.core.player.util;

import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;

import app.player2.Player;

/**
 * What a player's context knows about the video it plays, read when asked.
 */
public class PlayerDataHolder {
    public final PlayerContext playerContext;

    public PlayerDataHolder(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    public static PlayerDataHolder get(PlayerContext playerContext) {
        return new PlayerDataHolder(playerContext);
    }

    /** The playing video's cover image; null without a player or play info. */
    public String getCoverUrl() {
        Player player = playerContext != null ? playerContext.getPlayer() : null;
        SdkVideoInfo videoInfo = player != null ? player.getVideoInfo() : null;
        return videoInfo != null ? videoInfo.getImgUrl() : null;
    }
}
