/*
 * Writes the checking task's label into the full-screen definition button; PlayerCheckTask posts
 * this when isDownloadedAtQuality returns false.
 */
package com.youku.player2.plugin.fullscreenplaycontorl;

import app.player.cluster.FullScreenPlayControlView;

public class ShowPanelTask implements Runnable {

    public final PlayerCheckTask task;

    public ShowPanelTask(PlayerCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FullScreenPlayControlView controlView = task.plugin.view;
        controlView.setDefinitionText(task.label);
    }
}
