/*
 * Carousel animator without an ad view. setup derives the start and end widths from the screen
 * width and the left-margin dimension, and createAnimatorSet cross-fades the given view out and
 * the cover view in while animating the width. showAdView and hideAdView just set the alpha of
 * whatever view they are handed.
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
import com.hihonor.youku.video.R;
import com.youku.arch.v2.IModule;

public class LunboPlainAnimator implements LunboAnimator {
    public LunboListContract$View contractView;
    public int endWidth;
    public int startWidth;
    public int fullWidth;

    @Override
    public AnimatorSet createAnimatorSet(View view, View coverView,
                                         ValueAnimator.AnimatorUpdateListener updateListener,
                                         AnimatorListenerAdapter listener) {
        // Only coverView is checked; there is no inflated ad to wait for.
        if(coverView == null) {
            return null;
        }
        AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
        ObjectAnimator alphaHead = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        // The cover fades in (0 to 1) rather than out, so the two fades form a cross-fade.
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
        // This is the reverse of the ad animators: hiding the ad makes the passed view opaque, and
        // showing it makes that view transparent.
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
        int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.youku_margin_left);
        int sWidth = DisplayUtils.getScreenWidth(context);

        // For example, sWidth 1080 and marginLeft 36 give startWidth = 1080*188/375 = 541 and
        // endWidth = (1080-72)*176/351 = 505; fullWidth -1 means no full width.
        startWidth = sWidth*188/375;
        endWidth = (sWidth-marginLeft*2)*176/351;
        fullWidth = -1;

        this.contractView = contractView;
    }
}
