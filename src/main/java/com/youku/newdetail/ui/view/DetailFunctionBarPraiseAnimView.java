package com.youku.newdetail.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The like animation over the bottom bar's like button: a lottie view that plays the like (large)
 * or the cancel (small) animation once and then hides; the button hears its start and end.
 */
public class DetailFunctionBarPraiseAnimView extends FrameLayout {
    public final LottieAnimationView lottieView;
    /** Sizes of the like and the cancel animation, and how far the like one rises above the icon (px). */
    public final int praiseSize;
    public final int cancelSize;
    public final int topOffset;
    public final PraiseAnimatorListener animatorListener = new PraiseAnimatorListener(this);

    public DetailFunctionBarPraiseAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        praiseSize = Math.round(72 * density);
        cancelSize = Math.round(36 * density);
        topOffset = Math.round(24 * density);
        lottieView = new LottieAnimationView(context);
        LayoutParams params = new LayoutParams(praiseSize, praiseSize);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(lottieView, params);
        setVisibility(View.GONE);
    }

    /** Tells the button (callback) of the animation and hides the view at its end. */
    public static class PraiseAnimatorListener implements Animator.AnimatorListener {
        public final DetailFunctionBarPraiseAnimView view;
        public Animation.AnimationListener callback;
        /** The current run has ended (or was cancelled). */
        public boolean ended;

        public PraiseAnimatorListener(DetailFunctionBarPraiseAnimView view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (callback != null) {
                callback.onAnimationStart(null);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            finish();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        private void finish() {
            if (ended) {
                return;
            }
            ended = true;
            view.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAnimationEnd(null);
            }
        }
    }
}
