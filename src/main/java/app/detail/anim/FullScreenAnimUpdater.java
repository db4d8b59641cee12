/*
 * Drives a video layer and its container from an integer height animator, and stops the animation
 * once the player is full screen. Each frame either cancels the stored animator, when the
 * focus-cancel switch is on and the player is in full screen mode, or writes the animated height
 * to both views and requests layout on each.
 */
package app.detail.anim;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.detail.switches.DetailFeatureSwitches;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

/**
 * 按动画值调整视频层和容器的高度，全屏时取消动画
 */
public final class FullScreenAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final PlayerContext playerContext;
    public final ValueAnimator animator;
    public final FrameLayout videoLayer;
    public final ViewGroup container;

    public FullScreenAnimUpdater(PlayerContext playerContext, ValueAnimator animator, FrameLayout videoLayer, ViewGroup container) {
        this.playerContext = playerContext;
        this.animator = animator;
        this.videoLayer = videoLayer;
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (DetailFeatureSwitches.getFocusCancelAnimEnabled() && ModeManager.isFullScreen(playerContext)) {
            animator.cancel();
        } else {
            FrameLayout finalVideoLayer = videoLayer;
            int scaleH = (int) animation.getAnimatedValue();
            if (finalVideoLayer != null) {
                finalVideoLayer.getLayoutParams().height = scaleH;
                // Width keeps a 16:9 ratio rounded up, e.g. height 100 gives 1600 / 9 = 177.8, so
                // 178.
                finalVideoLayer.getLayoutParams().width = (int) Math.ceil(scaleH * 16 / 9d);

                finalVideoLayer.requestLayout();
            }
            container.getLayoutParams().height = scaleH;
            container.requestLayout();
        }
    }
}
