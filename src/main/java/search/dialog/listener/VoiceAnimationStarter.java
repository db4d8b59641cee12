/*
 * Runnable that starts the voice dialog's lottieView animation; lottieView must be set before it
 * runs.
 */
package search.dialog.listener;

import com.renvomex.searchsdk.new_arch.dialog.ChatVoiceDialog;

public class VoiceAnimationStarter implements Runnable {

    public final ChatVoiceDialog dialog;

    public VoiceAnimationStarter(ChatVoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.lottieView.playAnimation();
    }
}
