/*
 * Runs when camera access is refused: it stores the camera-denied preference as true and reports
 * the switch as off; the eye engine is not started.
 */
package app.talvadex.tips;

import com.youku.player2.plugin.playerailab.AIPlayerLabManager;

import app.core.debug.api.config.DebugConfig;
import app.util3.PlayerPreferences;

public class CameraDeniedRunnable implements Runnable {

    public final AIPlayerLabManager manager;

    public CameraDeniedRunnable(AIPlayerLabManager manager) {
        this.manager = manager;
    }

    @Override public void run() {
        DebugConfig.logDebug();
        // Same key the granted path sets to false, so the latest outcome is what stays stored.
        PlayerPreferences.putBoolean("pref_eye_protect_camera_denied", Boolean.TRUE);
        AIPlayerLabManager.SwitchListener switchListener = manager.switchListener;
        if (switchListener != null) {
            switchListener.onSwitchChanged(false);
        }
    }
}
