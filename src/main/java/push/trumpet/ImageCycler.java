/*
 * Fade-out half of an image-cycle step: holds the view, timings and position for one step, fades
 * the view to transparent, then posts an ImageCycleStep that shows the next image.
 */
package push.trumpet;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 先淡出至透明，延时后加载下一张图片并淡入出现
 */
public class ImageCycler implements Runnable {
    public final TrumpetManager manager;
    public final TUrlImageView view;
    public final long fadeDuration;
    public final Interpolator interpolator;
    /**
     * Position in bean.cycleImages of the image now shown; the following step shows index + 1.
     */
    public final int index;
    public final MaterialResult bean;
    public final long stepDuration;

    public ImageCycler(final TrumpetManager manager, final TUrlImageView view, final long fadeDuration, final Interpolator interpolator, final int index, final MaterialResult bean, final long animDuration) {
        this.manager = manager;
        this.view = view;
        this.fadeDuration = fadeDuration;
        this.interpolator = interpolator;
        this.index = index;
        this.bean = bean;
        this.stepDuration = animDuration;
    }

    @Override
    public void run() {
        ObjectAnimator mFadeOutAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0);
        mFadeOutAnim.setDuration(fadeDuration);
        mFadeOutAnim.setInterpolator(interpolator);
        mFadeOutAnim.start();
        // The delay equals the fade-out length, so the next image is swapped in just as the view
        // becomes fully transparent.
        long delay = fadeDuration;
        manager.animHandler.postDelayed(new ImageCycleStep(this), delay);
    }
}
