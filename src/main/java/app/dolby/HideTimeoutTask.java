package app.dolby;

/**
 * Delayed hide for states 1 and 2. It acts only while hideScheduled is still set, then clears the
 * flag, hides the view and resets dolbyTipShowing.
 */
public class HideTimeoutTask implements Runnable {
    public final DolbyView view;

    public HideTimeoutTask(DolbyView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.hideScheduled) {
            view.hideScheduled = false;
            view.hide();
            view.presenter.dolbyTipShowing = false;
        }
    }
}
