/*
 * Single-method callback receiving the activity that was paused.
 */
package app.callback2;

import android.app.Activity;

public interface ActivityPausedListener {

    void onActivityPaused(Activity activity);

}
