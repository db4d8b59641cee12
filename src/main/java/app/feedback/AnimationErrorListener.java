/*
 * Lottie result listener that ignores the delivered value and passes its stored animation view to
 * DebugModule.hideView, so every result it receives is handled the same way.
 */
package app.feedback;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.youku.arch.eastenegg.DebugModule;

public final class AnimationErrorListener implements LottieListener {
    public final LottieAnimationView animationView;

    public AnimationErrorListener(LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public final void onResult(Object obj) {
        DebugModule.hideView(this.animationView);
    }
}
