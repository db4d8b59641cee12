package app.chat.mic;

import com.youku.ykletuslook.chat.mic.MicManager;

/**
 * Posted to the main thread once the voice channel is ready and the mic count has been fetched:
 * shows the mic seat when this user may use it, publishes the mic view to the player's event bus
 * and shows the mic tip.
 */
public class MicInitRunnable implements Runnable {
    private final MicManager micManager;

    public MicInitRunnable(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public void run() {
        if (micManager.micControlView != null) {
            micManager.micControlView.setSeatVisible(micManager.isMicControllable());
        }
        micManager.postMicPresenterEvent();
        micManager.showMicTip();
    }
}
