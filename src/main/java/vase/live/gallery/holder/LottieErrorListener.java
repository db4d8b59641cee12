/*
 * Lottie failure listener: the result must be a Throwable, and the held animation view is then
 * passed to DebugModule.hideView.
 */
package vase.live.gallery.holder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.youku.arch.eastenegg.DebugModule;

public class LottieErrorListener implements LottieListener {

    private final LottieAnimationView animationView;

    public LottieErrorListener(GalleryViewHolderLive viewHolder, LottieAnimationView animationView) {
        this.animationView = animationView;
    }

    @Override
    public void onResult(Object result) {
        Throwable throwable = (Throwable) result;
        DebugModule.hideView(animationView);
    }
}
