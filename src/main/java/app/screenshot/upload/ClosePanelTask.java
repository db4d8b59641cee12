/*
 * Runnable that calls exitCutMode on its ScreenShotOptPlugin, so leaving cut mode can be posted.
 */
package app.screenshot.upload;

public class ClosePanelTask implements Runnable {
    public final ScreenShotOptPlugin host;

    public ClosePanelTask(ScreenShotOptPlugin host){
        this.host=host;
    }

    @Override
    public void run() {
        host.exitCutMode();
    }
}
