/*
 * Runnable that, when run, recenters the pick window on the plugin's centerPoint and sets
 * pickProgress to the same value.
 */
package app.player.feeds;

import com.youku.player2.plugin.baseplayer.FeedsPlayerCorePlugin;

public class FeedsResumeTask implements Runnable
{
    public final FeedsPlayerCorePlugin plugin;
    
    public FeedsResumeTask(final FeedsPlayerCorePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void run() {
        // Acts only while pickWindowState is 1 and pickMoving is false, so a pick move in progress
        // keeps its position.
        if (1 == this.plugin.pickWindowState && !this.plugin.pickMoving) {
            this.plugin.setPickCenterWithOffset(this.plugin.centerPoint);
            this.plugin.pickProgress = this.plugin.centerPoint;
        }
    }
}
