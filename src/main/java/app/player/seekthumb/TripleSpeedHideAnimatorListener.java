package app.player.seekthumb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the speed-up step view has faded out: it is hidden and made opaque again for its next
 * showing.
 */
public class TripleSpeedHideAnimatorListener extends AnimatorListenerAdapter {
    public final SeekThumbnailLayer layer;

    public TripleSpeedHideAnimatorListener(SeekThumbnailLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layer.speedUpStepView != null) {
            layer.speedUpStepView.setVisibility(View.GONE);
            layer.speedUpStepView.setAlpha(1.0f);
        }
    }
}
