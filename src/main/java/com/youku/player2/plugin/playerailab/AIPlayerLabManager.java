/*
 * Singleton that controls the AI lab features: the eye-distance reminder, the high-frame-rate
 * setting and the eye engine. setTalvaDexEnabled drives the reminder switch. Without camera
 * permission it shows a dialog that asks to open the camera. With permission and a guide already
 * shown, it starts the engine and notifies switchListener. Otherwise it shows the guide and counts
 * it. Disabling releases the camera. The switch is stored under pref_eye_protect_switch, and
 * isDistanceReminderEnabled combines it with remote config, device class and permission. context
 * and activityRef must be set before any dialog or engine start can happen.
 */
package com.youku.player2.plugin.playerailab;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.core.ai.eye.EyeEngine;
import app.core.ai.eye.EyeEngineListener;
import app.core.ai.eye.camera.CameraSource;
import app.core.ai.eye.detect.FaceDetector;
import app.core.service.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import app.config.ConfigCenter;
import app.logging.core.Logger2;
import app.permission.PermissionUtils;
import app.core.playback.PlaybackFlags;
import app.core.player.prefs.PlayerDebugFlags;
import app.util3.PlayerPreferences;
import app.talvadex.tips.AIPlayerLabCancelListener;
import app.talvadex.tips.AIPlayerLabDialogClickListener;
import app.talvadex.tips.AIPlayerLabDismissListener;
import app.core.plugin.ailab.listeners.AIPlayerLabOpenCameraListener;

import com.hihonor.youku.video.R;

import java.lang.ref.WeakReference;

public class AIPlayerLabManager {
    public static final AIPlayerLabManager instance = new AIPlayerLabManager();
    public Context context;
    public EyeEngine eyeEngine;
    /**
     * Its body overrides nothing; startEyeEngine installs it as the engine listener.
     */
    public EyeEngineListener emptyListener = new EyeEngineListener() {
    };
    /**
     * startEyeEngine uses this flag to choose between initializing the engine and calling stop.
     */
    public boolean engineStarted = false;
    /**
     * Used by isHighFrameEnabled only when no stored pref_high_frame_switch key exists.
     */
    public boolean highFrameDefault = false;
    /**
     * Held weakly so the manager does not keep an activity alive; dialogs are shown only while it
     * still exists.
     */
    public WeakReference<Activity> activityRef = null;
    public LabCallback labListener;
    public SwitchListener switchListener;

    public interface LabCallback {
        /** The eye engine measured: tooClose when the viewer is nearer than the threshold. */
        void onLabStatus(boolean tooClose, int distanceCm);
    }

    public interface SwitchListener {
        void onSwitchChanged(boolean isOn);
    }

    /**
     * Returns false for a null context and for any exception thrown by the permission check.
     */
    public final boolean hasCameraPermission() {
        try {
            if (this.context == null) {
                return false;
            }
            return PermissionUtils.areAllGranted(this.context, "android.permission.CAMERA");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares the ordinal, so only HIGH_FRAME (ordinal 0) has an effect; reordering FunctionName
     * would change which entry sets highFrameDefault.
     */
    public void setFunctionEnabled(FunctionName function, boolean enabled) {
        if (function.ordinal() == 0) {
            this.highFrameDefault = enabled;
        }
    }

    /**
     * Looks for the key in the player preference store, or in "one_player_base_preference" when
     * that store is null. A stored value wins over highFrameDefault. The remote switch must also
     * equal "1", which is its default when missing; for example, no stored key, highFrameDefault
     * true and a config value of "0" give false.
     */
    public boolean isHighFrameEnabled() {
        boolean hasHighFramePrefKey = PlaybackFlags.getPreferences() != null ? PlaybackFlags.getPreferences().contains("pref_high_frame_switch") : LoginHelper.contains("one_player_base_preference", "pref_high_frame_switch");
        boolean highFrameOn = hasHighFramePrefKey ? PlayerPreferences.getBoolean("pref_high_frame_switch") : this.highFrameDefault;
        return highFrameOn && "1".equals(ConfigCenter.getInstance().getConfig("player_ai_lab_config", "player_ai_lab_high_frame_switch", "1"));
    }

    public void setTalvaDexEnabled(final boolean enabled) {
        if (enabled) {
            boolean isDeniedCamera = false;
            if (!hasCameraPermission()) {
                // Records whether the camera was denied before; it reaches the open-camera
                // listener as isDeniedCamera.
                boolean hasCancel = PlayerPreferences.getBooleanWithDefault("pref_eye_protect_camera_denied", false);
                // Without a context or a live activity no dialog is shown, yet the switch
                // preference below is still written.
                if (this.context != null && this.activityRef != null && this.activityRef.get() != null) {
                    final AIPlayerLabDialog dialog = new AIPlayerLabDialog(this.activityRef.get());
                    final TextView title = dialog.titleView;
                    final TextView message = dialog.messageView;
                    final TextView confirm = dialog.confirmView;
                    String titleStr = this.context.getString(R.string.eye_distance_title);
                    String messageStr = this.context.getString(R.string.eye_distance_message);
                    String buttonStr = this.context.getString(R.string.eye_distance_open_camera);
                    title.setText(titleStr);
                    message.setText(messageStr);
                    confirm.setText(buttonStr);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    if (hasCancel) {
                        isDeniedCamera = true;
                    }
                    dialog.setOnCancelListener(new AIPlayerLabCancelListener(this));
                    confirm.setOnClickListener(new AIPlayerLabOpenCameraListener(this, dialog, isDeniedCamera));
                    dialog.show();
                }
            } else if (PlayerPreferences.getIntWithDefault("pref_eye_protect_guide_count", 0) > 0) {
                startEyeEngine();
                SwitchListener switchListener2 = this.switchListener;
                if (switchListener2 != null) {
                    switchListener2.onSwitchChanged(true);
                }
            } else if (this.context != null && this.activityRef != null && this.activityRef.get() != null) {
                // First use with permission granted: show the guide dialog once more and count it
                final AIPlayerLabDialog dialog2 = new AIPlayerLabDialog(this.activityRef.get());
                final TextView title2 = dialog2.titleView;
                final TextView message2 = dialog2.messageView;
                final TextView confirm2 = dialog2.confirmView;
                String titleStr2 = this.context.getString(R.string.eye_distance_title);
                String messageStr2 = this.context.getString(R.string.eye_distance_message);
                String buttonStr2 = this.context.getString(R.string.eye_distance_confirm);
                title2.setText(titleStr2);
                message2.setText(messageStr2);
                confirm2.setText(buttonStr2);
                dialog2.setCancelable(true);
                dialog2.setCanceledOnTouchOutside(true);
                confirm2.setOnClickListener(new AIPlayerLabDialogClickListener(this, dialog2));
                dialog2.setOnCancelListener(new AIPlayerLabDismissListener(this));
                // The count is incremented before show, so the next enable with permission takes
                // the direct-start branch; for example 0 becomes 1.
                PlayerPreferences.putInt("pref_eye_protect_guide_count", PlayerPreferences.getIntWithDefault("pref_eye_protect_guide_count", 0) + 1);
                dialog2.show();
            }
        } else {
            DebugConfig.isDebugMode();
            // Only the camera source is released; the engine and its face detector remain.
            if (!(this.eyeEngine == null || this.eyeEngine.cameraSource == null)) {
                this.eyeEngine.cameraSource.release();
            }
            SwitchListener switchListener3 = this.switchListener;
            if (switchListener3 != null) {
                switchListener3.onSwitchChanged(false);
            }
        }
        // Written on every call, whatever branch ran, so a denied permission can leave the switch
        // stored as on; isDistanceReminderEnabled still requires the permission.
        PlayerPreferences.putBoolean("pref_eye_protect_switch", enabled);
    }

    public boolean isDistanceReminderEnabled() {
        long start = System.currentTimeMillis();
        // Short-circuits, so the permission and preference are read only when the lab is enabled;
        // the elapsed time goes to the verbose log.
        boolean enabled = isAiLabEnabled() && hasCameraPermission() && PlayerPreferences.getBoolean("pref_eye_protect_switch");
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AIPlayerLabManager", "getDistanceReminderBtnStatus cost time : " + (System.currentTimeMillis() - start) + " ms!");
        }
        return enabled;
    }

    /**
     * False when DebugConfig is restricted or on low-end devices; otherwise the remote switch
     * decides, and a missing key counts as "1", which means on.
     */
    public boolean isAiLabEnabled() {
        if (DebugConfig.isRestricted()) {
            return false;
        }
        boolean lowEndDevice = DeviceUtils.isLowEndDevice();
        if (PlayerDebugFlags.enabled) {
            DebugConfig.isDebugMode();
        }
        return "1".equals(ConfigCenter.getInstance().getConfig("player_ai_lab_config", "player_ai_lab_distance_switch", "1")) && !lowEndDevice;
    }

    /**
     * Does nothing without a context or an engine. On first start it binds the context, creates
     * the camera source and face detector lazily, wires their callbacks and calls init on the
     * detector. Once started, it calls stop instead.
     */
    public void startEyeEngine() {
        if (this.context == null) {
            return;
        }
        DebugConfig.isDebugMode();
        EyeEngine engine = this.eyeEngine;
        if (engine != null) {
            if (!this.engineStarted) {
                Context context = this.context;
                try {
                    engine.context = context;
                    if (engine.cameraSource == null) {
                        engine.cameraSource = new CameraSource(context, engine.cameraCallback);
                    }
                    if (engine.faceDetector == null) {
                        FaceDetector detector = new FaceDetector(context);
                        engine.faceDetector = detector;
                        detector.callback = engine.faceCallback;
                        detector.init();
                    }
                    // The default is 3.75. A value that fails to parse, such as "abc", is caught,
                    // focalLength keeps its prior value and the steps before it stay in place.
                    engine.focalLength = Float.parseFloat(ConfigCenter.getInstance().getConfig("player_superresolution_config", "ai_lab_focal_len", "3.75"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set even when a step inside the try threw.
                this.eyeEngine.listener = this.emptyListener;
            } else {
                engine.stop();
            }
        }
    }

    /**
     * setFunctionEnabled relies on HIGH_FRAME having ordinal 0.
     */
    public static enum FunctionName {
        HIGH_FRAME,
        EYE_PROTECT,
        DISTANCE_REMINDER,
        WEAK_COLOR
    }
}
