package app.danmaku.effect;

import android.animation.ValueAnimator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Follows a hit animation of a super danmaku: once it has played to the end, the view is hidden,
 * so the engine can reuse it for the next hit.
 */
public class HotVideoPageView implements ValueAnimator.AnimatorUpdateListener {
    public final NlsEngine engine;
    public final LottieAnimationView hitView;

    public HotVideoPageView(NlsEngine engine, LottieAnimationView hitView) {
        this.engine = engine;
        this.hitView = hitView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedFraction() >= 1.0f) {
            hitView.setVisibility(View.GONE);
        }
    }
}
