/*
 * Per-frame update for the hide animation of a CalendarFragment's content: as the fraction goes
 * from 0 to 1, the view fades and shrinks to nothing while it moves from the screen center toward
 * the point (pendingX, pendingY).
 */
package app.feed.widget2;

import android.animation.ValueAnimator;

import com.alibaba.vase.customviews.CalendarFragment;

public class HideAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CalendarFragment fragment;

    public HideAnimationUpdater(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        fragment.contentView.setAlpha(1 - fraction);
        fragment.contentView.setScaleX(1 - fraction);
        fragment.contentView.setScaleY(1 - fraction);
        // The offset is the distance from the screen center to the pending point, scaled by
        // progress; for example, width 1080 and pendingX 900 at fraction 0.5 give (900 - 540) *
        // 0.5 = 180.
        fragment.contentView.setTranslationX((fragment.pendingX - fragment.screenWidth / 2.0F) * fraction);
        fragment.contentView.setTranslationY((fragment.pendingY - fragment.screenHeight / 2.0F) * fraction);
    }
}
