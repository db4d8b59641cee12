/*
 * Runnable that posts the stop-speed-up notification on the control view's event bus. The bus is
 * read from the view each time it runs.
 */
package player.foldscreen.control;

import app.common.helpers.MiscUtils;

public class StopSpeedUpTask implements Runnable {

    public final FoldScreenControlView controlView;

    public StopSpeedUpTask(FoldScreenControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public void run() {
        MiscUtils.postEvent("kubus://player/notify_stopspeed_up", controlView.eventBus);
    }
}
