/*
 * Drives the activity's requested orientation from the orientation sensor while respecting the
 * system auto-rotate setting. The constructor creates an OrientationListener wired to callback,
 * enables it when the sensor can report orientation, and registers rotationObserver on the
 * accelerometer-rotation setting. Sensor readings reach callback, which returns early on narrow
 * foldables. It then flips directly between the two landscapes, or from reverse portrait to
 * portrait. Crossing between portrait and landscape happens only if auto-rotate is on. When the
 * setting changes, rotationObserver rewrites the listener's lastOrientation from the requested
 * orientation. The owner must later disable the listener and unregister the observer, as
 * ResponsiveController.onPageDestroy does.
 */
package app.page.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import app.pip.state.ResponsiveLayout;
import app.ui.helper.AppHelper;
import app.fold.state.ResponsiveStateManager;
import app.sdk.responsive.util.DeviceUtils;

public class RotationLockWatcher {

    public Activity activity;
    public OrientationListener orientationListener;
    /**
     * Must be declared before rotationObserver, because field initializers run in order and the
     * observer takes this handler. The no-argument Handler binds to the constructing thread's
     * Looper, so the watcher must be created on a Looper thread.
     */
    public Handler handler = new Handler();
    public ContentObserver rotationObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (orientationListener != null) {
                if (!activity.isFinishing()) {
                    // Sync the listener state with the requested orientation
                    int lastOrientation = 1001;
                    int requestedOrientation = activity.getRequestedOrientation();
                    switch (requestedOrientation) {
                        case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                            lastOrientation = 1001;
                            break;

                        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                        case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                            lastOrientation = 1002;
                            break;

                        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                            lastOrientation = 1003;
                            break;

                        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                            lastOrientation = 1004;
                            break;
                    }
                    // Resyncing makes the next sensor reading compare against the orientation
                    // actually requested. A reading in the same range as the shown orientation
                    // stays silent, and a reading in a different range fires its callback.
                    orientationListener.lastOrientation = lastOrientation;
                }
            }
        }
    };

    /**
     * True only on a foldable whose current width in dp is at or below
     * ResponsiveLayout.getBaseWidth(). Each callback then leaves the orientation alone.
     */
    public static boolean shouldSkipRotation(RotationLockWatcher watcher) {
        int widthDp = ResponsiveStateManager.getInstance().getWidthDp(watcher.activity);
        return DeviceUtils.isFoldable(watcher.activity) && widthDp <= ResponsiveLayout.getBaseWidth();
    }
    /**
     * An ACCELEROMETER_ROTATION value of 1 means auto-rotate is on. A missing setting reads as 0,
     * and any exception returns false, so a failed read keeps the current orientation when
     * crossing axes.
     */
    public static boolean isSystemAutoRotateEnabled(RotationLockWatcher watcher, Context baseContext) {
        try {
            return Settings.System.getInt(baseContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * No onReversePortrait override exists, so reverse-portrait readings only update
     * lastOrientation through the empty default method.
     */
    public OrientationListener.OrientationCallback callback = new OrientationListener.OrientationCallback() {
        @Override
        public void onPortrait() {
            // Device turned upright
            try {
                if (shouldSkipRotation(RotationLockWatcher.this)) {
                    return;
                }
                int requestedOrientation = RotationLockWatcher.this.activity.getRequestedOrientation();
                // Already portrait does nothing. Reverse portrait flips to portrait without
                // checking auto-rotate, because the axis stays the same. Any landscape or other
                // value switches only if auto-rotate is on; for example, LANDSCAPE with
                // auto-rotate off stays landscape.
                switch (requestedOrientation) {
                    case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                        break;

                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                        AppHelper.setOrientationSafely(RotationLockWatcher.this.activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;

                    case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    default:
                        if (isSystemAutoRotateEnabled(RotationLockWatcher.this, RotationLockWatcher.this.activity)) {
                            AppHelper.setOrientationSafely(RotationLockWatcher.this.activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLandscape() {
            // Device turned to landscape
            if (shouldSkipRotation(RotationLockWatcher.this)) {
                return;
            }
            int requestedOrientation = RotationLockWatcher.this.activity.getRequestedOrientation();
            // SENSOR_LANDSCAPE is pinned to plain LANDSCAPE here. Reverse portrait and any other
            // value need auto-rotate to switch.
            switch (requestedOrientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    break;

                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    AppHelper.setOrientationSafely(RotationLockWatcher.this.activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;

                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                default:
                    if (isSystemAutoRotateEnabled(RotationLockWatcher.this, RotationLockWatcher.this.activity)) {
                        AppHelper.setOrientationSafely(RotationLockWatcher.this.activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
            }
        }

        @Override
        public void onReverseLandscape() {
            // Device turned to reverse landscape
            if (shouldSkipRotation(RotationLockWatcher.this)) {
                return;
            }
            int requestedOrientation = RotationLockWatcher.this.activity.getRequestedOrientation();
            // This mirrors onLandscape, with REVERSE_LANDSCAPE as the target. Portrait and any
            // other value switch only with auto-rotate on.
            switch (requestedOrientation) {
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    break;

                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                    AppHelper.setOrientationSafely(RotationLockWatcher.this.activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;

                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                default:
                    if (isSystemAutoRotateEnabled(RotationLockWatcher.this, RotationLockWatcher.this.activity)) {
                        AppHelper.setOrientationSafely(RotationLockWatcher.this.activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                    break;
            }
        }
    };

    public RotationLockWatcher(Activity activity) {
        this.activity = activity;
        this.orientationListener = new OrientationListener(activity, callback);
        // Without orientation support the listener stays disabled, and only the setting observer
        // runs.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // The observer is registered whether or not the sensor works; true also delivers changes
        // for descendant URIs.
        this.activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
    }

}
