package app.core.svideo.feed.action;

/** Ends the share-channel guide on a button once its time is up. */
public class HideIconRunnable implements Runnable {
    public final ActionButton button;

    public HideIconRunnable(ActionButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        if (button != null) {
            button.stopGuideAnimation();
        }
    }
}
