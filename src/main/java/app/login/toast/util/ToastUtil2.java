package app.login.toast.util;

import android.app.Activity;

/** Small page helpers of the social pages. */
public class ToastUtil2 {
    public static final String TAG = "SocialPage";

    /** Closes the page unless it is already closing. */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
