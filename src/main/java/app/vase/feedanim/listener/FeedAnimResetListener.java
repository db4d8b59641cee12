package app.vase.feedanim.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alibaba.vase.v2.petals.feedanim.view.FeedAnimView;

public class FeedAnimResetListener extends AnimatorListenerAdapter {
    public final FeedAnimView view;

    public FeedAnimResetListener(FeedAnimView v) {
        view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A run that finishes leaves the content hidden.
        view.setContentAlpha(0F);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // A cancelled run restores the content to fully opaque.
        view.setContentAlpha(1F);
    }
}
