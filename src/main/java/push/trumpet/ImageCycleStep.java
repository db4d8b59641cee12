/*
 * Second half of an image-cycle step: loads the next image of cycleImages into the view, fades and
 * scales it in, then has the manager schedule the following step, so the cycle keeps repeating.
 */
package push.trumpet;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ImageCycleStep implements Runnable {
    public final ImageCycler cycler;

    public ImageCycleStep(ImageCycler cycler) {
        this.cycler = cycler;
    }

    @Override
    public void run() {
        // Wraps around: with three images and index 2, (2 + 1) % 3 gives 0. cycleImages must be
        // non-empty, since the modulo divides by its size.
        cycler.view.setImageUrl(cycler.bean.cycleImages.get((cycler.index + 1) % cycler.bean.cycleImages.size()));
        // 开始淡入刚加载的图片
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator mFadeInAnim = ObjectAnimator.ofFloat(cycler.view, View.ALPHA, 0, 1.0f);
        mFadeInAnim.setDuration(cycler.stepDuration);
        mFadeInAnim.setInterpolator(cycler.interpolator);
        ObjectAnimator mFadeInAnimX = ObjectAnimator.ofFloat(cycler.view, View.SCALE_X, 0f, 1.0f);
        mFadeInAnimX.setDuration(cycler.stepDuration);
        mFadeInAnimX.setInterpolator(cycler.interpolator);
        ObjectAnimator mFadeInAnimY = ObjectAnimator.ofFloat(cycler.view, View.SCALE_Y, 0f, 1.0f);
        mFadeInAnimY.setDuration(cycler.stepDuration);
        mFadeInAnimY.setInterpolator(cycler.interpolator);
        set.playTogether(mFadeInAnim, mFadeInAnimX, mFadeInAnimY);
        // start() returns at once, so the next fade-out is timed from here, cycleDelay later.
        set.start();
        // 安排淡出
        cycler.manager.scheduleImageCycle(cycler.bean, cycler.view, (cycler.index + 1) % cycler.bean.cycleImages.size());
    }

}
