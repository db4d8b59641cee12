/*
 * Turns raw orientation-sensor angles into four orientation codes and notifies a callback only
 * when the code changes. onOrientationChanged maps each angle range to a code stored in
 * lastOrientation and calls the matching callback method when the new code differs from the stored
 * one. Angles in the gaps between ranges leave the state untouched. Every callback method has an
 * empty default, so implementers override only what they need.
 */
package app.page.orientation;

import android.app.Activity;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

public class OrientationListener extends OrientationEventListener {

    public static final int UNSET = 0;

    /**第一次进入触发*/
    public int lastOrientation = 1000;

    public OrientationCallback callback;

    public OrientationListener(Activity context, OrientationCallback callback) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
        this.callback = callback;
    }

    // States: 1001 portrait, 1002 landscape, 1003 reverse landscape, 1004 reverse portrait
    @Override
    public void onOrientationChanged(int i) {
        // Portrait is 0 to 30 or 330 to 360. For example, 15 gives 1001, while 45 falls in the 31
        // to 59 gap and changes nothing. ORIENTATION_UNKNOWN (-1), reported when the device lies
        // flat, matches no branch.
        if ((i >= 0 && i <= 30) || (i >= 330 && i <= 360)) {
            if (lastOrientation != 1001) {
                if (callback != null) {
                    callback.onPortrait();
                }
            }
            // The code is stored even when callback is null, so a callback attached later is not
            // told about this change.
            lastOrientation = 1001;
        } else if (i >= 60 && i <= 120) {
            if (lastOrientation != 1003) {
                if (callback != null) {
                    callback.onReverseLandscape();
                }
            }
            lastOrientation = 1003;
        } else if (i >= 150 && i <= 210) {
            if (lastOrientation != 1004) {
                if (callback != null) {
                    callback.onReversePortrait();
                }
            }
            lastOrientation = 1004;
        } else if (i >= 240 && i <= 300) {
            if (lastOrientation != 1002) {
                if (callback != null) {
                    callback.onLandscape();
                }
            }
            lastOrientation = 1002;
        }
    }


    public interface OrientationCallback {
        default void onPortrait(){
        }

        default void onLandscape(){
        }

        default void onReversePortrait(){
        }

        default void onReverseLandscape(){
        }
    }
}
