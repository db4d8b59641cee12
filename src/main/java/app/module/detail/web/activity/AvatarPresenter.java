package app.module.detail.web.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.youku.newdetail.ui.activity.WVWebViewActivity;

/**
 * Follows the device's rotation for a page opened in a forced orientation: once the device is
 * turned more than 60 degrees away from where it was first seen, the page rotates with the sensor.
 */
public class AvatarPresenter extends OrientationEventListener {
    public final WVWebViewActivity activity;

    public AvatarPresenter(WVWebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        if (activity.lastOrientation == -2) {
            activity.lastOrientation = orientation;
        }
        int diff = Math.abs(activity.lastOrientation - orientation);
        diff = diff > 180 ? 360 - diff : diff;
        if (diff > 60) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            disable();
        }
    }
}
