package app.core.reaction.sync;

import com.youku.interaction.reaction.PlayerSyncManager;

/**
 * Hears when a corrective seek has settled: the offset left after the seek (the time the seek
 * itself took) goes into the manager's recent differences, which the next seek adds as
 * compensation.
 */
public class SyncCallback {
    public final PlayerSyncManager manager;

    public SyncCallback(PlayerSyncManager manager) {
        this.manager = manager;
    }

    public void onSeekSettled(SeekCommand command) {
        if (manager.released) {
            return;
        }
        SyncOffset after = manager.computeOffset();
        manager.recentDiffs.add(after.diff);
        manager.logDebug("seek settled " + command + " offsetAfter=" + after);
    }
}
