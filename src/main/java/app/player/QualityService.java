package app.player;

import app.player2.Player;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.playerservice.PlayVideoInfo;

/**
 * The player's quality switch, kept in the player context as "video_quality_manager": asks for
 * the playing video again at another quality, from where it is now.
 */
public class QualityService implements IPlayerService {
    public final PlayerContext playerContext;

    public QualityService(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    /** Plays the current video at this quality code; nothing while no video is set. */
    public void setQuality(int quality) {
        Player player = playerContext == null ? null : playerContext.getPlayer();
        PlayVideoInfo info = player == null ? null : player.getCurrentVideoInfo();
        if (info == null) {
            return;
        }
        int position = player.getCurrentPosition();
        info.requestQuality = quality;
        info.startPoint = Math.max(position, 0);
        player.stop();
        player.setVideoInfo(info);
    }
}
