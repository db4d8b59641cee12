/*
 * Runnable that, each time it runs, asks the shared ControlLayerView to refresh its progress
 * display.
 */
package app.live.plugin.control;

public class ProgressUpdateTask implements Runnable {
    public final ControlLayerView controls;

    public ProgressUpdateTask(ControlLayerView controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        controls.updateProgress();
    }
}
