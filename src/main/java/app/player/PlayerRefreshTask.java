/*
 * Wraps the player's updateAudioInfo call as a Runnable, refreshing audio info each time it runs.
 */
package app.player;

import com.youku.player2.PlayerImpl;

public class PlayerRefreshTask implements Runnable {


    public final PlayerImpl playerImpl;

    public PlayerRefreshTask(PlayerImpl playerImpl) {
        this.playerImpl = playerImpl;
    }

    @Override
    public void run() {
        playerImpl.updateAudioInfo();
    }
}
