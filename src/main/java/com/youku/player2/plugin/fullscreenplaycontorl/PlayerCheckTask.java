/*
 * Chooses how the full-screen definition button is labelled. run asks
 * PlayerUtils.isDownloadedAtQuality about the video id, tag and quality. It then posts, through
 * the plugin, LocalTextTask for a fixed label when that returns true, or ShowPanelTask to show
 * label otherwise. Both follow-up tasks read the plugin and label from this task.
 */
package com.youku.player2.plugin.fullscreenplaycontorl;

import app.util3.PlayerUtils;

public class PlayerCheckTask implements Runnable {
    public final String label;
    public final FullPlayerControllerPlugin plugin;
    public final int quality;
    public final String tag;
    public final String videoId;

    public PlayerCheckTask(FullPlayerControllerPlugin plugin, String videoId, String tag, int quality, String label) {
        this.plugin = plugin;
        this.videoId = videoId;
        this.tag = tag;
        this.quality = quality;
        this.label = label;
    }

    @Override
    public void run() {
        if (PlayerUtils.isDownloadedAtQuality(this.videoId, this.tag, this.quality)) {
            plugin.post(new LocalTextTask(this));
        } else {
            plugin.post(new ShowPanelTask(this));
        }
    }

}
