/*
 * Per-frame update that runs HideAnimationUpdater in reverse: the content fades in and grows from
 * nothing while it moves from the pending point back to the screen center.
 */
package app.feed.widget2;

import android.animation.ValueAnimator;

import com.alibaba.vase.customviews.CalendarFragment;

public class ShowAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CalendarFragment fragment;

    public ShowAnimationUpdater(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        fragment.contentView.setAlpha(fraction);
        fragment.contentView.setScaleX(fraction);
        fragment.contentView.setScaleY(fraction);
        // The offset shrinks as progress grows; for example, width 1080, pendingX 900 and fraction
        // 0.25 give (900 - 540) * 0.75 = 270.
        fragment.contentView.setTranslationX((fragment.pendingX - fragment.screenWidth / 2.0F) * (1 - fraction));
        fragment.contentView.setTranslationY((fragment.pendingY - fragment.screenHeight / 2.0F) * (1 - fraction));
    }
}
