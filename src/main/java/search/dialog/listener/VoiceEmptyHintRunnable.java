/*
 * Runnable for the voice dialog that shows the empty-voice hint when nothing was recognized, and
 * stops the animation if it is still playing.
 */
package search.dialog.listener;

import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dialog.ChatVoiceDialog;

public class VoiceEmptyHintRunnable implements Runnable {

    public final ChatVoiceDialog dialog;

    public VoiceEmptyHintRunnable(ChatVoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // TextUtils.isEmpty treats null and an empty string alike, so either one shows the hint;
        // recognized text stays in place.
        if (TextUtils.isEmpty(dialog.recognizedText)) {
            dialog.messageView.setText(dialog.getContext().getResources().getString(R.string.ai_voice_empty));
        }
        if (dialog.lottieView != null && dialog.lottieView.isAnimating()) {
            dialog.lottieView.cancelAnimation();
        }
    }
}
