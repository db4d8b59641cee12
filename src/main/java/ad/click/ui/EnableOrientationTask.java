/*
 * Runnable that turns on the activity's orientation listener when run, or does nothing if the
 * activity has none.
 */
package ad.click.ui;

public class EnableOrientationTask implements Runnable {
    public final AdActivity activity;

    public EnableOrientationTask(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.orientationListener != null) {
            activity.orientationListener.enable();
        }
    }
}
