/*
 * Sets the full-screen definition button to a fixed label and refreshes its accessibility text;
 * PlayerCheckTask posts this when isDownloadedAtQuality returns true.
 */
package com.youku.player2.plugin.fullscreenplaycontorl;

import app.player.cluster.FullScreenPlayControlView;

public class LocalTextTask implements Runnable {

    public final PlayerCheckTask task;

    public LocalTextTask(PlayerCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FullScreenPlayControlView controlView = task.plugin.view;
        controlView.setText(controlView.definitionBtn, "本地");
        controlView.updateAccessibilityText();
    }
}
