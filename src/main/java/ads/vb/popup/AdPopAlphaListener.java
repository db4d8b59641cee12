/*
 * Fades the pop activity's container background by applying each animated value as the background
 * drawable's alpha.
 */
package ads.vb.popup;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.youku.xadsdk.vb.AdPopActivity;

public class AdPopAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final AdPopActivity activity;

    public AdPopAlphaListener(final AdPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Updates are skipped while the container is null. The cast assumes an animator that
        // produces Integer values in setAlpha's 0 to 255 range.
        if (activity.container != null) {
            Integer value = (Integer) animation.getAnimatedValue();
            Drawable background = activity.container.getBackground();
            background.setAlpha(value);
        }
    }
}
