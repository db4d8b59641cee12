package app.chat.mic;

import com.youku.ykheyui.ui.micphone.MicStatus;
import com.youku.ykletuslook.chat.mic.MicManager;

/**
 * Run on the main thread when the RTC session finds this user already on the mic: shows the mic
 * seat again and puts it back in the state the session holds (open unless the local mic is
 * muted).
 */
public class MicRejoinRunnable implements Runnable {
    private final MicManager micManager;

    public MicRejoinRunnable(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public void run() {
        if (micManager.micControlView == null) {
            return;
        }
        micManager.micControlView.setSeatVisible(micManager.isMicControllable());
        boolean muted = micManager.voicePresenter != null && micManager.voicePresenter.rtcSession != null
                && micManager.voicePresenter.rtcSession.micMuted;
        micManager.micControlView.setMicStatus(muted ? MicStatus.CLOSEMIC : MicStatus.OPENMIC);
    }
}
