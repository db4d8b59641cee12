/*
 * Runs when camera access is granted: it clears the stored camera-denied preference, reports the
 * switch as on to the manager's switch listener, then starts the eye engine.
 */
package app.talvadex.tips;

import com.youku.player2.plugin.playerailab.AIPlayerLabManager;

import app.core.debug.api.config.DebugConfig;
import app.util3.PlayerPreferences;

public class CameraAllowedRunnable implements Runnable {

    public final AIPlayerLabManager manager;

    public CameraAllowedRunnable(AIPlayerLabManager manager) {
        this.manager = manager;
    }

    @Override public void run() {
        DebugConfig.logDebug();
        PlayerPreferences.putBoolean("pref_eye_protect_camera_denied", Boolean.FALSE);
        AIPlayerLabManager.SwitchListener switchListener = manager.switchListener;
        if (switchListener != null) {
            // Unlike the dialog click path, the listener hears true before the engine starts.
            switchListener.onSwitchChanged(true);
        }
        manager.startEyeEngine();
    }
}
