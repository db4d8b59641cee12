package app.youku.common.util;

import java.io.File;

import app.core.base.runtime.DiskPathHelper;
import app.player2.Player;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

/**
 * The "pw" test mode of the player (remote switch pw_enable): while the pw file is in the app's
 * files, every video plays muted, also after the page or the user turned the sound on.
 */
public class PwHelper {
    public final PlayerContext playerContext;

    public PwHelper(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
    }

    public boolean isPwFilePresent() {
        return new File(DiskPathHelper.getPath(playerContext.getContext())).isFile();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        Player player = playerContext.getPlayer();
        if (player != null && !player.isMuted() && isPwFilePresent()) {
            player.setMute(true);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
    }
}
