/*
 * Applies each animated value from the bubble's hide animator as the bubble's alpha.
 */
package app.detail.filmgift;

import android.animation.ValueAnimator;
import android.view.View;

public class TipsAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FilmFriendGift owner;

    public TipsAlphaUpdateListener(FilmFriendGift owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float alpha = ((Float)animator.getAnimatedValue()).floatValue();
        View tipsView = owner.tipsView;
        if (tipsView != null) {
            tipsView.setAlpha(alpha);
            // Once alpha drops below 0.1 the bubble is set GONE; the visibility check makes this
            // happen at most once per fade.
            if (alpha < 0.1F && owner.tipsView.getVisibility() == View.VISIBLE) {
                owner.tipsView.setVisibility(View.GONE);
                return;
            }
        }
    }
}
