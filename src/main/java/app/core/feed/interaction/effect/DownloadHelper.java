package app.core.feed.interaction.effect;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * The touch effect of a feed interaction (a long-press like): the view gives haptic feedback and
 * pulses once.
 */
public class DownloadHelper {

    /** Plays the effect on v; onEnd (may be null) runs when the pulse is over. */
    public static void start(final View v, final Runnable onEnd) {
        if (v == null) {
            return;
        }
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        v.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                v.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction(onEnd).start();
            }
        }).start();
    }
}
