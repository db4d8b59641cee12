package app;

import android.app.Activity;
import android.os.Bundle;

/** Told when the app's first activity is created (see AppUtils2.registerFirstActivityCallback). */
public interface ActivityCallback {
    void onActivityCreated(Activity activity, Bundle savedInstanceState);
}
