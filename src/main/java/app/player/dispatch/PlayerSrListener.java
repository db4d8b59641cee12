/*
 * Implements SRManager.b_2 and keeps the PlayerService passed to its constructor; it declares no
 * methods.
 */
package app.player.dispatch;

import com.youku.sr.manager.SRManager;

public class PlayerSrListener implements SRManager.b_2 {
    public final PlayerService player;

    public PlayerSrListener(PlayerService player) {
        this.player = player;
    }
}
