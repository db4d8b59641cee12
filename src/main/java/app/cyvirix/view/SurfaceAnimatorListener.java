/*
 * Per-frame listener for a ValueAnimator whose animated values are Bounds: each frame moves the
 * player view to left/top and resizes it to width/height.
 */
package app.cyvirix.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.youku.player.plugins.playercore.view.PlayerView;

import app.player.animation.Bounds;

public class SurfaceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final PlayerView playerView;

    public SurfaceAnimatorListener(MultiViewManager manager, PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Bounds t = (Bounds) animation.getAnimatedValue();
        playerView.setX(t.left);
        playerView.setY(t.top);

        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.width = t.width;
        params.height = t.height;
        // Setting the params again requests a layout pass, so the new size takes effect on every
        // frame.
        playerView.setLayoutParams(params);
    }
}
