/*
 * Drives the slide of CharacterDetailPanel.hide's animator, setting translationX to fraction ×
 * screenWidth on each frame. For example, 0.25 on a 1080-pixel screen gives 270 pixels.
 */
package vase.headercharacter.detail;

import android.animation.ValueAnimator;

public class DetailTranslationUpdaterCopy implements ValueAnimator.AnimatorUpdateListener {
    public final CharacterDetailPanel owner;

    public DetailTranslationUpdaterCopy(CharacterDetailPanel characterDetailPanel) {
        this.owner = characterDetailPanel;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // screenWidth is read on every frame, so the panel's current field value always applies.
        this.owner.detailView.setTranslationX(floatValue * this.owner.screenWidth);
    }
}
