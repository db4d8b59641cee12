package common.camera.capture;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.Intents;
import com.hihonor.youku.video.R;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Runs a scanner page's camera and decoding, as zxing's CaptureManager does, with its state open to
 * the page: the page saves orientationLock itself and, when destroyed, sets destroyed, cancels the
 * inactivity timer and clears the handler. The first code read is returned as RESULT_OK with its
 * text under "SCAN_RESULT"; a refused camera permission, a timeout or inactivity closes the page
 * as canceled.
 */
public class ConnectionHolder {
    private static final String TAG = "ConnectionHolder";
    private static final String SAVED_ORIENTATION_LOCK = "SAVED_ORIENTATION_LOCK";
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 250;

    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InactivityTimer inactivityTimer;
    private final BeepManager beepManager;
    /** The requested orientation the page is held in; -1 until it is locked. */
    private int orientationLock = -1;
    private boolean showMissingCameraPermissionDialog = true;
    private String missingCameraPermissionDialogMessage = "";
    private boolean destroyed;
    /** Set when the page is to finish once the camera has closed. */
    private boolean finishWhenClosed;
    private boolean askedPermission;

    private final CameraPreview.StateListener stateListener = new CameraPreview.StateListener() {
        @Override
        public void previewSized() {
        }

        @Override
        public void previewStarted() {
        }

        @Override
        public void previewStopped() {
        }

        @Override
        public void cameraError(Exception error) {
            displayFrameworkBugMessageAndExit(activity.getString(R.string.zxing_msg_camera_framework_bug));
        }

        @Override
        public void cameraClosed() {
            if (finishWhenClosed) {
                Log.d(TAG, "Camera closed; finishing activity");
                activity.finish();
            }
        }
    };

    public ConnectionHolder(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
        barcodeView.getBarcodeView().addStateListener(stateListener);
        inactivityTimer = new InactivityTimer(activity, () -> {
            Log.d(TAG, "Finishing due to inactivity");
            activity.finish();
        });
        beepManager = new BeepManager(activity);
    }

    /**
     * Keeps the screen on, takes the orientation lock saved in savedInstanceState and reads the
     * launch intent's zxing scan options (orientation lock, formats and prompt, beep, timeout).
     */
    public void initialize(Intent intent, Bundle savedInstanceState) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (savedInstanceState != null) {
            orientationLock = savedInstanceState.getInt(SAVED_ORIENTATION_LOCK, -1);
        }
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(Intents.Scan.ORIENTATION_LOCKED, true)) {
            lockOrientation();
        }
        if (Intents.Scan.ACTION.equals(intent.getAction())) {
            barcodeView.initializeFromIntent(intent);
        }
        if (!intent.getBooleanExtra(Intents.Scan.BEEP_ENABLED, true)) {
            beepManager.setBeepEnabled(false);
        }
        if (intent.hasExtra(Intents.Scan.TIMEOUT)) {
            handler.postDelayed(this::returnResultTimeout, intent.getLongExtra(Intents.Scan.TIMEOUT, 0L));
        }
    }

    /** Holds the page in its current orientation, or in the saved one. */
    private void lockOrientation() {
        if (orientationLock == -1) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientationLock = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientationLock = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else {
                orientationLock = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
        activity.setRequestedOrientation(orientationLock);
    }

    /** Decodes the first code the camera sees: it beeps and the page closes with the code. */
    public void start() {
        barcodeView.decodeSingle(this::onBarcodeRead);
    }

    private void onBarcodeRead(BarcodeResult result) {
        barcodeView.pause();
        beepManager.playBeepSoundAndVibrate();
        handler.post(() -> {
            activity.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(result, null));
            closeAndFinish();
        });
    }

    /** Opens the camera, asking once for the camera permission if it is not granted. */
    public void resume() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        } else if (!askedPermission) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA},
                    CAMERA_PERMISSION_REQUEST_CODE);
            askedPermission = true;
        }
        inactivityTimer.start();
    }

    /** Waits for the camera to close. */
    public void pause() {
        inactivityTimer.cancel();
        barcodeView.pauseAndWait();
    }

    /**
     * A granted camera permission opens the camera; a refused one closes the page with
     * MISSING_CAMERA_PERMISSION, after the dialog if showMissingCameraPermissionDialog is set.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != CAMERA_PERMISSION_REQUEST_CODE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
            return;
        }
        Intent intent = new Intent(Intents.Scan.ACTION);
        intent.putExtra(Intents.Scan.MISSING_CAMERA_PERMISSION, true);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        if (showMissingCameraPermissionDialog) {
            displayFrameworkBugMessageAndExit(missingCameraPermissionDialogMessage);
        } else {
            closeAndFinish();
        }
    }

    private void returnResultTimeout() {
        Intent intent = new Intent(Intents.Scan.ACTION);
        intent.putExtra(Intents.Scan.TIMEOUT, true);
        activity.setResult(Activity.RESULT_CANCELED, intent);
        closeAndFinish();
    }

    /** Finishes the page now if the camera is closed, else once it has closed. */
    private void closeAndFinish() {
        if (barcodeView.getBarcodeView().isCameraClosed()) {
            activity.finish();
        } else {
            finishWhenClosed = true;
        }
        barcodeView.pause();
        inactivityTimer.cancel();
    }

    /** Shows the message (the camera error text if empty); OK or cancel finishes the page. */
    private void displayFrameworkBugMessageAndExit(String message) {
        if (activity.isFinishing() || destroyed || finishWhenClosed) {
            return;
        }
        if (message.isEmpty()) {
            message = activity.getString(R.string.zxing_msg_camera_framework_bug);
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.zxing_app_name))
                .setMessage(message)
                .setPositiveButton(R.string.zxing_button_ok, (dialog, which) -> activity.finish())
                .setOnCancelListener(dialog -> activity.finish())
                .show();
    }

    public int getOrientationLock() {
        return orientationLock;
    }

    public boolean getShowMissingCameraPermissionDialog() {
        return showMissingCameraPermissionDialog;
    }

    public void setShowMissingCameraPermissionDialog(boolean show) {
        this.showMissingCameraPermissionDialog = show;
    }

    public String getMissingCameraPermissionDialogMessage() {
        return missingCameraPermissionDialogMessage;
    }

    /** A null message counts as empty: the dialog then shows the camera error text. */
    public void setMissingCameraPermissionDialogMessage(String message) {
        this.missingCameraPermissionDialogMessage = message != null ? message : "";
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    public InactivityTimer getInactivityTimer() {
        return inactivityTimer;
    }

    public Handler getHandler() {
        return handler;
    }
}
