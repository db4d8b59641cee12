/*
 * Completes the panel's hide animation by removing the detail view from its container once the
 * animator ends. When the container is null, the removal is skipped.
 */
package vase.headercharacter.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public class DetailHideListener extends AnimatorListenerAdapter {
    public final CharacterDetailPanel owner;

    public DetailHideListener(CharacterDetailPanel characterDetailPanel) {
        this.owner = characterDetailPanel;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        CharacterDetailPanel characterDetailPanel = this.owner;
        ViewGroup container = characterDetailPanel.container;
        if (container != null) {
            container.removeView(characterDetailPanel.detailView);
        }
    }
}
