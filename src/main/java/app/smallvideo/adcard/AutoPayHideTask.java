/*
 * Runnable that hides the presenter's icon through setIconVisible(false) whenever a handler runs
 * it.
 */
package app.smallvideo.adcard;

public class AutoPayHideTask implements Runnable {
    public final AutoPayPresenter this$0;

    public AutoPayHideTask(AutoPayPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.setIconVisible(false);
    }
}
