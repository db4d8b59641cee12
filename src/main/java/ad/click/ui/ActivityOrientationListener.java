/*
 * Watches device rotation for an AdActivity and, once the device is turned more than 60 degrees
 * from the baseline angle kept on the activity, lets the activity follow the sensor freely and
 * stops listening.
 */
package ad.click.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

public class ActivityOrientationListener extends OrientationEventListener {

    public final AdActivity activity;

    public ActivityOrientationListener(final AdActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // -2 表示尚未记录初始方向
        if (this.activity.initialOrientation == -2) {
            this.activity.initialOrientation = orientation;
        }
        // The difference is folded around the circle, so a baseline of 10 and a reading of 350
        // give 340, then 20, which does not unlock.
        int delta = Math.abs(this.activity.initialOrientation - orientation);
        if (delta > 180) {
            delta = 360 - delta;
        }
        if (delta > 60) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            this.disable();
        }
    }
}
