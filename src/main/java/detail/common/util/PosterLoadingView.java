package detail.common.util;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.hihonor.youku.video.R;

/**
 * The "now playing" mark of a list item (its playing_animal view): shown, and animated when it is
 * an animation, on the item being played; hidden on the others. Items without the mark do nothing.
 */
public class PosterLoadingView {
    public final View playingView;

    public PosterLoadingView(View itemView) {
        this.playingView = itemView == null ? null : itemView.findViewById(R.id.playing_animal);
    }

    public void show() {
        if (playingView == null) {
            return;
        }
        playingView.setVisibility(View.VISIBLE);
        if (playingView instanceof LottieAnimationView) {
            LottieAnimationView animationView = (LottieAnimationView) playingView;
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            if (!animationView.isAnimating()) {
                animationView.playAnimation();
            }
        }
    }

    public void hide() {
        if (playingView == null) {
            return;
        }
        if (playingView instanceof LottieAnimationView) {
            ((LottieAnimationView) playingView).cancelAnimation();
        }
        playingView.setVisibility(View.GONE);
    }

    public void showPlaying() {
        show();
    }

    public void hidePlaying() {
        hide();
    }
}
