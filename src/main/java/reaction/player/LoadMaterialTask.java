package reaction.player;

import com.youku.interaction.reaction.PlayerSyncManager;

/**
 * Posted when a reaction video really starts while the main player is paused (state 9): the
 * reaction video pauses too, so both stay in step.
 */
public class LoadMaterialTask implements Runnable {
    public final PlayerSyncManager manager;

    public LoadMaterialTask(PlayerSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.released || manager.childPlayer == null || manager.mainPlayer == null) {
            return;
        }
        if (manager.mainPlayer.getCurrentState() == 9) {
            manager.stopChase("mainPaused");
            manager.childPlayer.pause();
        }
    }
}
