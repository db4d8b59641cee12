/*
 * Lets the screen follow the full sensor once the device has turned more than 60 degrees from its
 * first known angle, then switches itself off. The first angle is stored on the activity's
 * initialState, which holds -2 until then.
 */
package app.ui.listener;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.youku.ui.activity.WVWebViewActivity;

/**
 * 方向变化超过阈值后切换为重力感应方向
 *
 */
public class AutoOrientationListener extends OrientationEventListener {

    public final WVWebViewActivity activity;

    public AutoOrientationListener(WVWebViewActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        if (activity.initialState == -2) {
            activity.initialState = orientation;
        }
        // Uses the shorter arc between the angles: from 350 to 10 the raw gap is 340, which folds
        // to 20, so this small turn does not switch.
        int diff = Math.abs(activity.initialState - orientation);
        diff = diff > 180 ? 360 - diff : diff;
        if (diff > 60) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            // The switch happens once; readings stop arriving until something enables the listener
            // again.
            this.disable();
        }
    }
}
