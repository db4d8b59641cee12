/*
 * Shows the tips view with a slide-up animation and starts an auto-dismiss countdown when one is
 * configured. It also records the time of showing under the builder's preference key.
 */
package c.q0.x6.tips;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.view.View;

import com.youku.vip.tips.BottomTips;

import java.util.Date;

public class TipsShowTask implements Runnable {

    public final BottomTips tips;

    public TipsShowTask(final BottomTips tips) {
        this.tips = tips;
    }

    @Override
    public void run() {
        if (tips.tipsView != null && tips.builder != null) {
            tips.tipsView.setVisibility(View.VISIBLE);
            // The view starts lower than its resting place by the bottom offset plus its height.
            // For example, an offset of 100 and a height of 200 animate translationY from 300 to
            // 0.
            int fromY = tips.builder.bottomOffset + tips.tipsView.getMeasuredHeight();
            ObjectAnimator contentAnimator = ObjectAnimator
                    .ofFloat(tips.tipsView, "translationY", fromY, 0);
            contentAnimator.setDuration(tips.builder.animDuration);
            contentAnimator.start();

            if (tips.builder != null && tips.builder.autoDismiss) {
                // Only a positive showSeconds starts the timer. Seconds become milliseconds, so 5
                // gives 5000, and TipsTimerAdapter dismisses the tips when the countdown ends.
                if (tips.builder.showSeconds != -1 && tips.builder.showSeconds > 0) {
                    tips.builder.timer.start(tips.builder.showSeconds * 1000, new TipsTimerAdapter(tips));
                }
            }

            // store when the tips were shown
            try {
                if (tips.builder != null) {
                    String shownAt = tips.builder.dateFormat.format(new Date());
                    TipsPrefs tipsPrefs = TipsPrefs.TipsPrefsHolder.instance;
                    String key = tips.builder.prefKey;
                    SharedPreferences prefs = tipsPrefs.prefs;
                    if (prefs != null) {
                        // apply() writes asynchronously. Errors in formatting or storing are
                        // printed and ignored, so the tips still show.
                        prefs.edit().putString(key, shownAt).apply();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
