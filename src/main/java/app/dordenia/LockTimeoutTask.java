package app.dordenia;

import android.view.View;

/**
 * Hides the lock switch a while after it was shown, as long as the screen is still locked; a tap
 * on the locked screen brings it back.
 */
public class LockTimeoutTask implements Runnable {
    public final DordeNiaPlugin plugin;

    public LockTimeoutTask(DordeNiaPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.lockScreen && plugin.mView.lockSwitchView != null) {
            plugin.mView.lockSwitchView.setVisibility(View.GONE);
        }
    }
}
