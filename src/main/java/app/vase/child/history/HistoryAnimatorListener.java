/*
 * When the animation it listens to starts, makes the view's keywords text visible and plays a 400
 * ms set that slides the text and animates its alpha through HistoryV2HorView.titleWeights at the
 * same time.
 */
package app.vase.child.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.alibaba.vase.v2.petals.child.historyb.HistoryV2HorView;

public class HistoryAnimatorListener extends AnimatorListenerAdapter {
    public final HistoryV2HorView view;

    public HistoryAnimatorListener(HistoryV2HorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        view.keywordsText.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        // Starting translationX at titleWidth places the text one title width to the right of its
        // resting spot, so it slides left into place.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view.keywordsText, "translationX", new float[]{(float) view.titleWidth, 0.0F});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view.keywordsText, "alpha", HistoryV2HorView.titleWeights);
        set.play(animator1).with(animator2);
        set.setDuration(400L);
        set.start();
    }
}
