package player.screenshot;

/**
 * Calls showGuide for the session, using the mode fixed at construction.
 */
public class DelayedVisibilityRunnable implements java.lang.Runnable {
    public final ScreenShotPluginView session;
    public final int mode;

    public DelayedVisibilityRunnable(ScreenShotPluginView session, int mode) {
        super();
        this.session = session;
        this.mode = mode;
    }

    @Override
    public void run() {
        ScreenShotPluginView.showGuide(this.session, this.mode);
    }
}
