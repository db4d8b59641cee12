/*
 * Carousel animator without an ad view whose end width spans the whole screen with no margin.
 * setup sets the widths, and createAnimatorSet cross-fades the given view out and the cover view
 * in while animating the width from start to end. showAdView and hideAdView only set the alpha of
 * the view they receive.
 */
package vase.lunbolist.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.fold.util.DisplayUtils;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.youku.arch.v2.IModule;

public class LunboPlainSizeAnimator implements LunboAnimator {
    public LunboListContract$View contractView;
    public int endWidth;
    public int startWidth;
    public int fullWidth;

    @Override
    public AnimatorSet createAnimatorSet(View view, View coverView,
                                         ValueAnimator.AnimatorUpdateListener updateListener,
                                         AnimatorListenerAdapter listener) {
        if(coverView == null) {
            return null;
        }
        AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
        ObjectAnimator alphaHead = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        // The cover fades in while the head view fades out.
        ObjectAnimator alphaB = ObjectAnimator.ofFloat(coverView, "alpha", 0.0f, 1.0f);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startWidth,endWidth);
        valueAnimator.addUpdateListener(updateListener);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(sInterpolator);
        animatorSet.addListener(listener);
        animatorSet.play(alphaHead).with(alphaB).with(valueAnimator);
        return animatorSet;
    }

    @Override
    public void bindView(Context context, LunboListContract$View contractView, IModule module) {
        setup(context, contractView);
    }

    @Override
    public void hideAdView(View view) {
        // Hiding the ad shows the passed view fully; showAdView does the reverse.
        view.setAlpha(1f);
    }

    @Override
    public void showAdView(View view) {
        view.setAlpha(0f);
    }

    @Override
    public int getStartWidth() {
        return startWidth;
    }

    @Override
    public int getEndWidth() {
        return endWidth;
    }

    @Override
    public int getFullWidth() {
        return fullWidth;
    }

    @Override
    public void setup(Context context, LunboListContract$View contractView) {
        int sWidth = DisplayUtils.getScreenWidth(context);

        startWidth = sWidth*188/375;
        // With no margin the two proportions nearly match: at sWidth 1080 the start is
        // 1080*188/375 = 541 and the end is 1080*176/351 = 541, so the width barely moves;
        // fullWidth -1 marks no full width.
        endWidth = (sWidth+0)*176/351;
        fullWidth = -1;

        this.contractView = contractView;
    }
}
