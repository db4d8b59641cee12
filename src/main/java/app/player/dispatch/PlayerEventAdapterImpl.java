/*
 * Holds a PlayerService and a PlaySession and overrides onRealVideoStart of PlayerEventAdapter to
 * pass a Runnable with an empty run body to the service's runOnWorkerThread.
 */
package app.player.dispatch;

import player.core2.PlayerEventAdapter;
import app.player.playinfo.PlaySession;

public class PlayerEventAdapterImpl extends PlayerEventAdapter {

    public final PlayerService player;
    public final PlaySession session;

    public PlayerEventAdapterImpl(PlayerService player, PlaySession session) {
        this.player = player;
        this.session = session;
    }

    @Override
    public void onRealVideoStart() {
        this.player.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
