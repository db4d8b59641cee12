/*
 * Single-method callback receiving the activity that was resumed.
 */
package app.callback2;

import android.app.Activity;

public interface ActivityResumedListener {
    void onActivityResumed(Activity activity);
}
