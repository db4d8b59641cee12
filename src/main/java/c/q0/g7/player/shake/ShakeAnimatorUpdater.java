/*
 * Copies each animated value into the shake view's rotation angle and asks for a redraw, so the
 * view follows the animator frame by frame.
 */
package c.q0.g7.player.shake;

import android.animation.ValueAnimator;

import com.youku.xadsdk.ui.shake.SplashShakeView;

public class ShakeAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SplashShakeView shakeView;

    public ShakeAnimatorUpdater(SplashShakeView shakeView) {
        this.shakeView = shakeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 更新角度，并重绘视图
        shakeView.rotationAngle = (float) animation.getAnimatedValue();
        // postInvalidate may be called off the UI thread; it queues the redraw for the view's own
        // thread.
        shakeView.postInvalidate();
    }

}
