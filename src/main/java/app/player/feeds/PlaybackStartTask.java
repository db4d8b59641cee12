/*
 * When run, and only while pickScreenMode is 1 and no pick move is in progress, re-applies
 * pickCenter through setPickCenterWithOffset and copies it into pickSmoothCenter so that the two
 * values agree.
 */
package app.player.feeds;

import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;

public class PlaybackStartTask implements Runnable {
    public final PlayerCorePlugin plugin;
    
    public PlaybackStartTask(PlayerCorePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void run() {
        // Condition: pickScreenMode (1) && !pickMoving
        if (1 == plugin.pickScreenMode && !plugin.pickMoving) {
            plugin.setPickCenterWithOffset(plugin.pickCenter);
            plugin.pickSmoothCenter = plugin.pickCenter;
        }
    }
}
