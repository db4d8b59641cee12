package app.login.privacy.hook.api;

import android.util.Log;

/** Records each attempt to call a privacy-sensitive system API that the app blocks. */
public class PrivacyApiHook {

    private static final String TAG = "PrivacyApiHook";

    public static void intercept(String api) {
        Log.w(TAG, "blocked privacy-sensitive call: " + api);
    }
}
