/*
 * Runnable whose only job when run is to check the activity it was built with, throwing
 * NullPointerException if that reference is null.
 */
package search.detail;

import com.renvomex.searchsdk.activity.DataDetailActivity;

import java.util.Objects;

public class ActivityNullCheckTask implements Runnable {
    public final DataDetailActivity activity;

    public ActivityNullCheckTask(DataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Objects.requireNonNull(activity);
    }
}
