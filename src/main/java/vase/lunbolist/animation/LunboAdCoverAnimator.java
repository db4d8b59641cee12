/*
 * Animates the carousel ad banner. setup computes the start, end and full widths and binds the ad
 * ViewStub; showAdView inflates it on the first call and makes it visible and clickable;
 * hideAdView fades it and disables clicks; createAnimatorSet fades the given view and the ad out
 * together while driving the width from start to end. setup must run before showAdView, and
 * showAdView before createAnimatorSet returns a non-null set.
 */
package vase.lunbolist.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.pip.compat.ResponsiveHelper;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.fold.util.DisplayUtils;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;

public class LunboAdCoverAnimator implements LunboAnimator {
    public View adView;
    public LunboListContract$View contractView;
    public int endWidth;
    public int startWidth;
    public int fullWidth;
    public ViewStub adStub;

    @Override
    public AnimatorSet createAnimatorSet(View view, View coverView,
                                         ValueAnimator.AnimatorUpdateListener updateListener,
                                         AnimatorListenerAdapter listener) {
        // adView is null until showAdView has inflated the stub.
        if(coverView == null || adView == null) {
            return null;
        }
        AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
        ObjectAnimator alphaHead = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        ObjectAnimator alphaB = ObjectAnimator.ofFloat(adView, "alpha", 1.0f, 0.0f);
        // Responsive mode sets start and end to the same value, so in that mode this animation
        // produces a constant width.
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
        if(adView != null) {
            // Does nothing if the ad was never inflated.
            adView.setAlpha(0f);
            adView.setClickable(false);
        }
    }

    @Override
    public void showAdView(View view) {
        if(adView == null) {
            // Inflated once only; a second inflate of the same stub is not possible, so the result
            // is kept in adView.
            adView = adStub.inflate();
        }
        adView.setAlpha(1f);
        adView.setClickable(true);
        DebugModule.showView(adView);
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
        boolean isResponsive = ResponsiveIntelligence.isResponsiveSupported() &&
                ResponsiveHelper.getInstance().getWindowWidth(context) > ResponsiveLayout.getBaseWidth();

        int marginLeft = context.getResources().getDimensionPixelSize(R.dimen.youku_margin_left);
        int sWidth = DisplayUtils.getScreenWidth(context);
        if(isResponsive) {//大屏
            int resolveWidth;
            // The screen width is scaled down by window/base. For example, window 1600 and base
            // 800 give scale 2.0, so sWidth 1600 becomes 800; then 800*176/351 = 401 is used for
            // both start and end, and fullWidth = 401*375/188 = 799.
            int screenWidth = ResponsiveHelper.getInstance().getWindowWidth(context);
            if (screenWidth > ResponsiveLayout.getBaseWidth()) {
                float scale = (float) screenWidth / ResponsiveLayout.getBaseWidth();
                resolveWidth = (int) (sWidth / scale);
            } else {
                resolveWidth = sWidth - marginLeft * 2;
            }
            resolveWidth = resolveWidth*176/351;
            endWidth = resolveWidth;
            fullWidth = resolveWidth*375/188;
            startWidth = resolveWidth;
        } else {
            // Phone layout, e.g. sWidth 1080 and marginLeft 36: startWidth 541, endWidth 505, and
            // fullWidth -1 meaning no full width.
            startWidth = sWidth*188/375;
            endWidth = (sWidth-marginLeft*2)*176/351;
            fullWidth = -1;
        }

        this.contractView = contractView;
        this.adStub = contractView.getRenderView().findViewById(R.id.common_apple_ad_container_bg_vb);
    }
}
