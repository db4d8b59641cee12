/*
 * Callback receiving an activity and its saved state on creation.
 */
package app.callback2;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityCreatedListener {

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

}
