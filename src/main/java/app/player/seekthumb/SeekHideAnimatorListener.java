package app.player.seekthumb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the seek preview has faded out: the preview is hidden and made opaque again for its next
 * showing, and the layer goes away.
 */
public class SeekHideAnimatorListener extends AnimatorListenerAdapter {
    public final SeekThumbnailLayer layer;

    public SeekHideAnimatorListener(SeekThumbnailLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (layer.thumbnailContainer != null) {
            layer.thumbnailContainer.setVisibility(View.GONE);
            layer.thumbnailContainer.setAlpha(1.0f);
        }
        layer.hideThumbnailViews();
    }
}
