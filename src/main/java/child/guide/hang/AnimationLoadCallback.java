/*
 * Lottie listener that, once its load result arrives, starts the pendant's animation from the
 * given JSON and image URLs and loops it without end.
 */
package child.guide.hang;

import com.airbnb.lottie.LottieListener;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * 吊坠动画加载回调
 */
public class AnimationLoadCallback implements LottieListener {

    /**
     * 吊坠组件
     */
    public final HangView hangView;

    /**
     * 动画对象
     */
    public final LottieAnimationView lottieView;

    public final String imageUrl;

    public final String jsonUrl;

    public AnimationLoadCallback(HangView hangView, LottieAnimationView lottieAnimationView, String jsonUrl, String imageUrl) {
        this.hangView = hangView;
        this.lottieView = lottieAnimationView;
        this.jsonUrl = jsonUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResult(Object obj) {
        // The result object is ignored, and the animation starts only while the pendant is still
        // attached, so a load that finishes after the pendant is removed does nothing.
        if (this.hangView.isAttachedToWindow()) {
            this.lottieView.setAnimationFromUrl(this.jsonUrl, this.imageUrl);
            this.lottieView.playAnimation();
            this.lottieView.setRepeatCount(LottieDrawable.INFINITE);
        }
    }
}
