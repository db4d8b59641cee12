/*
 * Runnable that, when run, writes one int under the given key into the bundle of the activity's
 * context, so the write can be posted and performed later.
 */
package app.home.scroll;

import com.youku.arch.v2.page.GenericActivity;

public final class IntBundlePutTask implements Runnable {

    public final GenericActivity activity;
    public final String key;
    public final int value;

    public IntBundlePutTask(GenericActivity activity, String key, int value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // The activity is held until this runs.
        activity.getActivityContext().getBundle().putInt(key, value);
    }
}
