/*
 * Supports gesture control in the player. It stores the user's gesture choices, rate-limits
 * gesture handling, maps gesture and run-status objects to names, and shows the authority dialog,
 * the guide dialogs and the gesture toast. All flags live in the "gesture_sdk" preferences file,
 * which the getters and setters here share, and every write uses apply. newInstance stores a new
 * GestureManager in mGestureSDK. The returned controller reads that field on each call, so a later
 * newInstance also redirects earlier controllers to the newest manager. The nested listeners link
 * dialog cancel actions back to the player by casting the supplied callback to a concrete type.
 */
package com.youku.middlewareservice_impl.provider.gesture;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.detail.display.FragmentContextHolder;
import app.gesture.GestureManager;
import app.gesture.camera.CameraController;
import app.permission.check.PermissionHelper;
import app.gesture.recognizer.GestureEngineState;
import core.modules.gesture.util.timer.GestureTimer;
import core.modules.gesture.util.toast.ToastHelper;
import core.modules.middleware.api.gesture.GestureProvider;
import app.player.helpers.PlayerUtHelper;
import app.player2.Player;

import com.hihonor.youku.video.R;
import com.youku.gesture.acemodel.Gesture;
import com.youku.gesture.business.dialog.GestureAuthorityDialog;
import com.youku.gesture.business.dialog.GestureFullScreenGuideDialog;
import com.youku.gesture.business.dialog.GestureHalfScreenGuideDialog;
import com.youku.gesture.common.OnRunStatus;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment.DetailPlayerFragmentListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GestureSDKProviderImpl implements GestureProvider {
    /**
     * Replaced on each newInstance call and read by every controller handed out so far.
     */
    public GestureManager mGestureSDK;

    @Override
    public void setFullScreenGuideShown(Context context, boolean shown) {
        // Mode 0 is Context.MODE_PRIVATE. apply makes the value visible in memory at once but
        // writes to disk in the background. context must not be null.
        SharedPreferences.Editor edit = context.getSharedPreferences("gesture_sdk", 0).edit();
        edit.putBoolean("fullscreen_guide_shown", shown);
        edit.apply();
    }

    @Override
    public boolean canShowGestureStartTips(Context context) {
        boolean canShow = false;
        if (context != null) {
            // Days are compared as yyyyMMdd strings in the default time zone. With no stored date,
            // the default 0L formats as the epoch day, so the first call returns true. A last pop
            // at 23:59 yesterday and a call at 00:01 today also give different strings, so the
            // call returns true.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            Date now = new Date();
            long lastPopTime = context.getSharedPreferences("gesture_sdk", 0).getLong("gesture_start_dialog_pop_date", 0L);
            Date lastPopDate = new Date(lastPopTime);
            // Show the tips at most once per calendar day
            if (!format.format(now).equals(format.format(lastPopDate))) {
                // Checking also records today as shown, so calling this method counts as a
                // display; a second call on the same day returns false.
                SharedPreferences.Editor edit = context.getSharedPreferences("gesture_sdk", 0).edit();
                edit.putLong("gesture_start_dialog_pop_date", now.getTime());
                edit.apply();
                canShow = true;
            }
        }
        return canShow;
    }

    @Override
    public boolean continueToHandleGesture(long interval) {
        long currentTimeMillis = System.currentTimeMillis();
        // Only accepted calls move lastTime, so rejected calls do not extend the wait. With an
        // interval of 1000 and an accepted call at t=0, calls at t=800 and t=1000 return false and
        // a call at t=1001 returns true. The static field is shared by all instances.
        if (currentTimeMillis - GestureTimer.lastTime <= interval) {
            return false;
        }
        GestureTimer.lastTime = currentTimeMillis;
        return true;
    }

    @Override
    public Object gerGestureHand() {
        // Hands out the SDK constant as a plain Object; getGesture maps it back to "HAND".
        return Gesture.HAND;
    }

    @Override
    public boolean getFullScreenGuideShown(Context context) {
        // Returns false until the setter has written the key; this holds for the other boolean
        // getters too.
        return context.getSharedPreferences("gesture_sdk", 0).getBoolean("fullscreen_guide_shown", false);
    }

    @Override
    public String getGesture(Object obj) {
        // Compares by identity, so any other object, null included, yields the empty string.
        if (obj == Gesture.HAND) {
            return "HAND";
        }
        if (obj == Gesture.OK) {
            return "OK";
        }
        if (obj == Gesture.RIGHT) {
            return "RIGHT";
        }
        if (obj == Gesture.LEFT) {
            return "LEFT";
        }
        return "";
    }

    @Override
    public boolean getGestureRecogniseSetting(Context context) {
        return context.getSharedPreferences("gesture_sdk", 0).getBoolean("gesture_recognise_setting", false);
    }

    @Override
    public boolean getGestureUserAgreementAuthorized(Context context) {
        return context.getSharedPreferences("gesture_sdk", 0).getBoolean("gesture_user_agreement_authorized", false);
    }

    @Override
    public String getOnRunStatus(Object obj) {
        // FAILED is also the fallback for null or any unknown object, so a real FAILED status
        // cannot be told apart from an unrecognised one.
        if (obj == OnRunStatus.STOPPED) {
            return "STOPPED";
        }
        if (obj == OnRunStatus.START_SUCCESS) {
            return "START_SUCCESS";
        }
        if (obj == OnRunStatus.LOADING_SO_FILE) {
            return "LOADING_SO_FILE";
        }
        if (obj == OnRunStatus.LOADING_MODEL_FILE) {
            return "LOADING_MODEL_FILE";
        }
        if (obj == OnRunStatus.DEVICE_NOT_SUPPORT) {
            return "DEVICE_NOT_SUPPORT";
        }
        if (obj == OnRunStatus.PERMISSION_NOT_GRANTED) {
            return "PERMISSION_NOT_GRANTED";
        }
        return "FAILED";
    }

    public boolean isCameraPermissionGranted(Context context) {
        return PermissionHelper.hasPermission(context, "android.permission.CAMERA");
    }

    @Override
    public boolean isDeviceSupport(Context context) {
        return GestureManager.isGestureSupported(context);
    }

    public boolean isStoragePermissionGranted(Context context) {
        // && binds tighter than ||, so on Android 10 (Q) and later this is true without any check;
        // below that, both read and write permissions are required.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionHelper.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionHelper.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Override
    public GestureProvider.VodPlayController newInstance(Context context, String str) {
        // The previous manager, if any, is replaced here without being stopped.
        GestureManager gestureManager = new GestureManager(context, str);
        this.mGestureSDK = gestureManager;
        return new GestureProvider.VodPlayController() {
            @Override
            public boolean isStarted() {
                GestureManager gestureManager2 = GestureSDKProviderImpl.this.mGestureSDK;
                if (gestureManager2 != null) {
                    return gestureManager2.started;
                }
                return false;
            }

            @Override
            public void stop() {
                GestureManager gestureManager2 = GestureSDKProviderImpl.this.mGestureSDK;
                if (gestureManager2 != null) {
                    // Clearing started first makes isStarted report false even while teardown is
                    // still running.
                    gestureManager2.started = false;
                    CameraController cameraController = gestureManager2.cameraController;
                    Camera camera = cameraController.camera;
                    // The camera is released and then set to null, so a second stop skips this
                    // block; cameraController itself must not be null.
                    if (camera != null) {
                        camera.stopPreview();
                        cameraController.camera.setPreviewCallback(null);
                        cameraController.camera.release();
                        cameraController.camera = null;
                    }
                    // The orientation sensor is disabled on every stop, whether or not a camera
                    // was open.
                    cameraController.orientationSensor.disable();
                    // The engine is stopped only when its library is loaded and the engine is
                    // initialized. STOPPED is notified only in this branch, so stopping an engine
                    // that was never started sends no status.
                    if (gestureManager2.aceLoader.isLoaded() && gestureManager2.aceEngine.initialized) {
                        GestureEngineState gestureEngineState = gestureManager2.aceEngine;
                        gestureEngineState.aceLib.listenerStop();
                        gestureEngineState.aceLib.aceStop();
                        gestureEngineState.initialized = false;
                        gestureManager2.notifyStatus(OnRunStatus.STOPPED);
                    }
                }
            }
        };
    }

    @Override
    public void setGestureRecogniseSetting(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences("gesture_sdk", 0).edit();
        edit.putBoolean("gesture_recognise_setting", enabled);
        edit.apply();
    }

    @Override
    public void setGestureUserAgreementAuthorized(Context context, boolean authorized) {
        SharedPreferences.Editor edit = context.getSharedPreferences("gesture_sdk", 0).edit();
        edit.putBoolean("gesture_user_agreement_authorized", authorized);
        edit.apply();
    }

    @Override
    public void showAuthorityDialog(Context context, GestureProvider.AuthorityCallback authorityCallback) {
        // The listener keeps a reference to this provider so a cancel can write the authorization
        // flag through it.
        GestureAuthorityDialog.AuthorityListener authorityListener = new GestureAuthorityCallback(this, authorityCallback);
        GestureAuthorityDialog gestureAuthorityDialog = new GestureAuthorityDialog(context);
        gestureAuthorityDialog.listener = authorityListener;
        gestureAuthorityDialog.show();
    }

    @Override
    public void showFullScreenGuide(Context context, GestureProvider.FullScreenGuideCallback fullScreenGuideCallback) {
        GestureFullScreenGuideDialog.FullScreenGuideListener fullScreenGuideListener = new GestureGuideCallback(fullScreenGuideCallback);
        GestureFullScreenGuideDialog gestureFullScreenGuideDialog = new GestureFullScreenGuideDialog(context);
        gestureFullScreenGuideDialog.listener = fullScreenGuideListener;
        gestureFullScreenGuideDialog.show();
    }

    @Override
    public void showGestureToast(Object obj, String str, Context context) {
        // Lazily create the shared toast helper
        if (ToastHelper.instance == null) {
            synchronized (ToastHelper.class) {
                if (ToastHelper.instance == null) {
                    ToastHelper.instance = new ToastHelper();
                }
            }
        }
        ToastHelper toastHelper = ToastHelper.instance;
        // obj must be a Gesture. The cast runs before the context check, so a wrong type throws
        // even when context is null.
        Gesture gesture = (Gesture) obj;
        if (context != null) {
            Toast toast = toastHelper.toast;
            if (toast != null) {
                // Cancelling the previous toast keeps at most one gesture toast on screen.
                toast.cancel();
            }
            toastHelper.toast = new Toast(context);
            // Gravity 17 is Gravity.CENTER and duration 0 is Toast.LENGTH_SHORT.
            toastHelper.toast.setGravity(17, 0, 0);
            toastHelper.toast.setDuration(0);
            View inflate = LayoutInflater.from(context).inflate(R.layout.gesture_toast, null);
            toastHelper.toast.setView(inflate);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.image);
            TextView textView = (TextView) inflate.findViewById(R.id.title);
            int ordinal = gesture.ordinal();
            // The icon is chosen by enum ordinal, not by the identity checks used in getGesture: 1
            // gives left, 2 right, 3 ok, and 0, 4 or any other ordinal gives the hand. Reordering
            // the enum therefore changes the icons.
            imageView.setImageResource(ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? ordinal != 4 ? R.drawable.gesture_hand : R.drawable.gesture_hand : R.drawable.gesture_ok : R.drawable.gesture_right : R.drawable.gesture_left);
            textView.setText(str);
            toastHelper.toast.show();
        }
    }

    @Override
    public Dialog showHalfScreenGuide(Context context, GestureProvider.HalfScreenGuideCallback halfScreenGuideCallback) {
        GestureHalfScreenGuideDialog.HalfScreenGuideListener halfScreenGuideListener = new GestureHalfGuideCallback(halfScreenGuideCallback);
        GestureHalfScreenGuideDialog gestureHalfScreenGuideDialog = new GestureHalfScreenGuideDialog(context);
        gestureHalfScreenGuideDialog.listener = halfScreenGuideListener;
        gestureHalfScreenGuideDialog.show();
        // The dialog is returned so the caller can dismiss it later.
        return gestureHalfScreenGuideDialog;
    }

    /**
     * Listener of the authority dialog. Cancel (or back) counts as a refusal: it resumes playback,
     * stores the refusal and turns gestures off for the fragment. The callback must be a
     * DetailPlayerFragmentListener.
     */
    public static class GestureAuthorityCallback implements GestureAuthorityDialog.AuthorityListener {

        public final GestureSDKProviderImpl provider;

        public final GestureProvider.AuthorityCallback callback;

        public GestureAuthorityCallback(GestureSDKProviderImpl provider, GestureProvider.AuthorityCallback callback) {
            this.provider = provider;
            this.callback = callback;
        }

        public void onCancel() {
            // A callback of any other type throws ClassCastException here, before playback resumes
            // or the refusal is stored.
            DetailPlayerFragmentListener listener = (DetailPlayerFragmentListener) callback;
            Player player = listener.fragment.player;
            // With no player, playback is not resumed, but the refusal is still stored and
            // gestures are still turned off.
            if (player != null) {
                player.start();
            }
            // Uses the listener's context for the preferences write, not the dialog's context.
            provider.setGestureUserAgreementAuthorized(listener.context, false);
            DetailPlayerFragment.setGestureEnabled(listener.fragment, false);
            PlayerUtHelper.trackClick("android_gesture_authorization_no", null, "panel.authorization_no");
        }
    }

    /**
     * Listener of the full-screen guide. Skip (or back) resumes playback. The callback must be a
     * FragmentContextHolder.
     */
    public static class GestureGuideCallback implements GestureFullScreenGuideDialog.FullScreenGuideListener {

        public final GestureProvider.FullScreenGuideCallback callback;

        public GestureGuideCallback(GestureProvider.FullScreenGuideCallback callback) {
            this.callback = callback;
        }

        public void onCancel() {
            // The callback must be a FragmentContextHolder, or this line throws ClassCastException
            // before the skip click is tracked.
            Player player = ((FragmentContextHolder) callback).fragment.player;
            if (player != null) {
                player.start();
            }
            PlayerUtHelper.trackClick("android_gesture_skip", null, "panel.skip");
        }
    }

    /**
     * Listener of the half-screen guide; holds the caller's callback for the "must know" link.
     */
    public static class GestureHalfGuideCallback implements GestureHalfScreenGuideDialog.HalfScreenGuideListener {

        public final GestureProvider.HalfScreenGuideCallback callback;

        public GestureHalfGuideCallback(GestureProvider.HalfScreenGuideCallback callback) {
            this.callback = callback;
        }
    }
}
