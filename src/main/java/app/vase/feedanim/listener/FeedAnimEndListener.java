/*
 * Ties the video shade and playback to the start and end of an animation. The shade is hidden
 * while it runs, playback starts when it ends, and the video image's corner radius is set from the
 * scale given at construction.
 */
package app.vase.feedanim.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;

public class FeedAnimEndListener extends AnimatorListenerAdapter {
    public final FeedAnimView view;
    public final float scale;

    public FeedAnimEndListener(FeedAnimView v, float s) {
        view = v;
        scale = s;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.videoShade.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The shade comes back only 500 ms after the end, posted on the render view, so playback
        // can start while it is still hidden.
        view.getRenderView().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.videoShade.setVisibility(View.VISIBLE);
            }
        }, 500);
        view.mPresenter.playVideo();
        // Dividing by the scale makes the radius larger as the scale gets smaller: with
        // cornerRadius 12 and scale 0.5 it becomes 24.
        view.setRoundCorner(view.videoImage, FeedAnimView.cornerRadius / scale);
    }
}
