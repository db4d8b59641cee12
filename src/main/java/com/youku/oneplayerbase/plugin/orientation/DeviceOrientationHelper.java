package com.youku.oneplayerbase.plugin.orientation;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Watches the device's physical orientation with the orientation sensor and tells the callback
 * when the device is turned from one side to another. Starts disabled until enable().
 */
public class DeviceOrientationHelper extends OrientationEventListener {

    public enum DeviceOrientation {
        ORIENTATION_PORTRAIT,
        ORIENTATION_LANDSCAPE,
        ORIENTATION_REVERSE_PORTRAIT,
        ORIENTATION_REVERSE_LANDSCAPE
    }

    /** Told when the device is turned; each call runs on the sensor's (main) thread. */
    public interface OrientationChangeCallback {
        void landToPortrait();

        void landToReverseLandscape();

        void portToLandscape();
    }

    /** The side the device was last seen on (or, after a request, the side the page asked for). */
    public DeviceOrientation currentOrientation = DeviceOrientation.ORIENTATION_PORTRAIT;
    /**
     * Set when the page itself asked for an orientation: the next side the sensor sees is taken
     * as the current one without a callback, since the screen already follows the request.
     */
    public boolean orientationRequested;
    public OrientationChangeCallback callback;

    public DeviceOrientationHelper(Activity activity, OrientationChangeCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        DeviceOrientation sensed;
        // Only clear readings count; between the bands the last side is kept.
        if (degrees <= 30 || degrees >= 330) {
            sensed = DeviceOrientation.ORIENTATION_PORTRAIT;
        } else if (degrees >= 240 && degrees <= 300) {
            sensed = DeviceOrientation.ORIENTATION_LANDSCAPE;
        } else if (degrees >= 60 && degrees <= 120) {
            sensed = DeviceOrientation.ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees >= 150 && degrees <= 210) {
            sensed = DeviceOrientation.ORIENTATION_REVERSE_PORTRAIT;
        } else {
            return;
        }
        DeviceOrientation previous = this.currentOrientation;
        if (sensed == previous) {
            return;
        }
        this.currentOrientation = sensed;
        if (this.orientationRequested) {
            this.orientationRequested = false;
            return;
        }
        if (this.callback == null) {
            return;
        }
        switch (sensed) {
            case ORIENTATION_PORTRAIT:
                if (previous == DeviceOrientation.ORIENTATION_LANDSCAPE || previous == DeviceOrientation.ORIENTATION_REVERSE_LANDSCAPE) {
                    this.callback.landToPortrait();
                }
                break;
            case ORIENTATION_LANDSCAPE:
                this.callback.portToLandscape();
                break;
            case ORIENTATION_REVERSE_LANDSCAPE:
                this.callback.landToReverseLandscape();
                break;
            default:
                // Upside down: the screen keeps its side.
                break;
        }
    }
}
