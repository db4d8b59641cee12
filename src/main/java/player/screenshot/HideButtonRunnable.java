/*
 * Hides the session's guide text when run, setting it to View.GONE (8) only if the guide is
 * currently showing.
 */
package player.screenshot;

public class HideButtonRunnable implements Runnable {
    public final ScreenShotPlugin session;

    public HideButtonRunnable(ScreenShotPlugin session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (this.session.isGuideShowing()) {
            this.session.guideTextView.setVisibility(8);
        }
    }

}
