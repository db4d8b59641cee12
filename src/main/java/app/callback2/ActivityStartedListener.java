/*
 * Single-method callback receiving the activity that was started.
 */
package app.callback2;

import android.app.Activity;

public interface ActivityStartedListener {

    void onActivityStarted(Activity activity);

}
