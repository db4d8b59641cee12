/*
 * Single-method callback receiving the activity that was stopped.
 */
package app.callback2;

import android.app.Activity;

public interface ActivityStoppedListener {

    void onActivityStopped(Activity activity);

}
