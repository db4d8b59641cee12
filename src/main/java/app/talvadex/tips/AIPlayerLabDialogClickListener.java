/*
 * Confirm-click handler for the lab dialog: it closes the dialog, starts the eye engine through
 * the manager, then reports the switch as on to the manager's switch listener when one is set.
 */
package app.talvadex.tips;

import android.view.View;

import com.youku.player2.plugin.playerailab.AIPlayerLabDialog;
import com.youku.player2.plugin.playerailab.AIPlayerLabManager;

public class AIPlayerLabDialogClickListener implements View.OnClickListener {

    public final AIPlayerLabManager manager;
    public final AIPlayerLabDialog dialog;

    public AIPlayerLabDialogClickListener(AIPlayerLabManager manager, AIPlayerLabDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    /**
     * Dismisses the dialog first, then starts the lab; the switch listener hears true only after
     * startEyeEngine returns.
     */
    @Override public void onClick(View v) {
        dialog.dismiss();
        manager.startEyeEngine();
        // The listener is read only after startEyeEngine returns, so any listener change made
        // during the engine start is the one seen here.
        AIPlayerLabManager.SwitchListener switchListener = manager.switchListener;
        if (switchListener != null) {
            switchListener.onSwitchChanged(true);
        }
    }
}
