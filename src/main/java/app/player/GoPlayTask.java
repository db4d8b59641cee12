/*
 * Runnable that prepares a player, attaches the manager's history and detail plugins, then starts
 * playback through DetailPagePlayerManager.goPlay; offline play (playType 1) starts only when the
 * remote config switch offline_go_play is "1", which is also its default.
 */
package app.player;

import com.taobao.orange.OrangeConfigImpl;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;

public class GoPlayTask implements Runnable {
    public final DetailPagePlayerManager manager;
    public final PlayerImpl player;
    public final PlayVideoInfo playVideoInfo;

    public GoPlayTask(DetailPagePlayerManager manager, PlayerImpl player, PlayVideoInfo playVideoInfo) {
        this.manager = manager;
        this.player = player;
        this.playVideoInfo = playVideoInfo;
    }

    @Override
    public void run() {
        player.prepare();
        manager.initHistoryPlugin(player);
        manager.initDetailPlugins(player);
        PlayVideoInfo info = this.playVideoInfo;
        if (info.playType == 1) {
            if ("1".equals(OrangeConfigImpl.a.a("youku_player_config", "offline_go_play", "1"))) {
                DetailPagePlayerManager.goPlay(manager, player, this.playVideoInfo, true);
            }
        } else {
            // Every other play type reaches goPlay with offline set to false.
            DetailPagePlayerManager.goPlay(manager, player, info, false);
        }
    }
}
