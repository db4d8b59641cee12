package app.smallvideo.adcard;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import app.youku.anim.listener.BaseAnimatorListener;

/**
 * Ends the one-shot "tracked" lottie of the track-show card: once it has played, or is cancelled,
 * the animation is hidden again and the listener removes itself so replays do not stack listeners.
 */
public class LivePageView extends BaseAnimatorListener {
    public final TrackShowCardPresenter presenter;
    public final LottieAnimationView lottieView;

    public LivePageView(TrackShowCardPresenter presenter, LottieAnimationView lottieView) {
        this.presenter = presenter;
        this.lottieView = lottieView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        finish();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        finish();
    }

    private void finish() {
        lottieView.setVisibility(View.GONE);
        lottieView.removeAnimatorListener(this);
    }
}
