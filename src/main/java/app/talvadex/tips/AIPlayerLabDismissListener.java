/*
 * Cancel listener with the same steps as the lab cancel listener: when the dialog is cancelled, it
 * reports the switch as off to the manager's switch listener, if one is set.
 */
package app.talvadex.tips;

import android.content.DialogInterface;

import com.youku.player2.plugin.playerailab.AIPlayerLabManager;

import app.core.debug.api.config.DebugConfig;

public class AIPlayerLabDismissListener implements DialogInterface.OnCancelListener {

    public final AIPlayerLabManager manager;

    public AIPlayerLabDismissListener(AIPlayerLabManager manager) {
        this.manager = manager;
    }

    @Override public void onCancel(DialogInterface dialog) {
        DebugConfig.isDebugMode();
        AIPlayerLabManager.SwitchListener switchListener = manager.switchListener;
        // Nothing else is undone here; only the listener, when present, learns the switch is off.
        if (switchListener != null) {
            switchListener.onSwitchChanged(false);
        }
    }
}
