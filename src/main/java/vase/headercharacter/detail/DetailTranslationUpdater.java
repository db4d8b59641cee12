/*
 * Moves the panel's detail view horizontally on each animator frame, setting translationX to the
 * animated fraction times screenWidth. A fraction of 0 leaves the view in place, and 1 pushes it a
 * full screen width to the right.
 */
package vase.headercharacter.detail;

import android.animation.ValueAnimator;

public class DetailTranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final CharacterDetailPanel owner;

    public DetailTranslationUpdater(CharacterDetailPanel characterDetailPanel) {
        this.owner = characterDetailPanel;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes a float animator such as one from ValueAnimator.ofFloat.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.owner.detailView.setTranslationX(floatValue * this.owner.screenWidth);
    }
}
