package app.danmaku.touch;

import com.youku.danmaku.interact.plugin.interact.VoteUpDownPanel;

/**
 * Shows the panel's bomb toast; posted to the panel when the bomb animation ends off the main
 * thread.
 */
public class BombToastRunnable implements Runnable {
    public final VoteUpDownPanel panel;

    public BombToastRunnable(VoteUpDownPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.showToast(panel.bombToastMsg);
    }
}
