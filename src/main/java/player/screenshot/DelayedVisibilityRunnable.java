/*
 * Defers a ScreenShotPlugin.showGuide call: the session and guide mode are fixed at construction
 * and passed unchanged each time run executes.
 */
package player.screenshot;

public class DelayedVisibilityRunnable implements java.lang.Runnable {
    public final ScreenShotPlugin session;
    public final int mode;

    public DelayedVisibilityRunnable(ScreenShotPlugin session, int mode) {
        super();
        this.session = session;
        this.mode = mode;
    }

    @Override
    public void run() {
        ScreenShotPlugin.showGuide(this.session, this.mode);
    }
}
