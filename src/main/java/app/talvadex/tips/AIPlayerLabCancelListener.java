/*
 * Cancel listener for the AI player lab dialog that reports the switch as off to the manager's
 * switch listener, if one is set, without starting anything.
 */
package app.talvadex.tips;

import android.content.DialogInterface;

import com.youku.player2.plugin.playerailab.AIPlayerLabManager;

import app.core.debug.api.config.DebugConfig;

public class AIPlayerLabCancelListener implements DialogInterface.OnCancelListener {

    public final AIPlayerLabManager manager;

    public AIPlayerLabCancelListener(AIPlayerLabManager manager) {
        this.manager = manager;
    }

    @Override public void onCancel(DialogInterface dialog) {
        DebugConfig.isDebugMode();
        // The listener is read from the manager at cancel time, so one set after construction is
        // still notified; null means nobody hears the change.
        AIPlayerLabManager.SwitchListener switchListener = manager.switchListener;
        if (switchListener != null) {
            switchListener.onSwitchChanged(false);
        }
    }
}
