/*
 * Carousel ad-banner animator whose widths fit the whole screen width with no side margins. setup
 * computes the start, end and full widths and binds the ad ViewStub; showAdView inflates it
 * lazily; createAnimatorSet fades the given view and the ad out while animating the width. setup
 * (through bindView) has to run before showAdView, and showAdView before createAnimatorSet yields
 * anything but null.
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

import app.common.helpers.MiscUtils;
import app.pip.compat.ResponsiveHelper;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.fold.util.DisplayUtils;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;

public class LunboAdFitAnimator implements LunboAnimator {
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
        // adView is only set by showAdView, so this returns null until the ad has been shown.
        if(coverView == null || adView == null) {
            return null;
        }
        AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
        ObjectAnimator alphaHead = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        ObjectAnimator alphaB = ObjectAnimator.ofFloat(adView, "alpha", 1.0f, 0.0f);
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
        // Before the first inflation there is nothing to hide.
        if(adView != null) {
            adView.setAlpha(0f);
            adView.setClickable(false);
        }
    }

    @Override
    public void showAdView(View view) {
        if(adView == null) {
            // Inflates on the first call only and keeps the view; this needs adStub from setup.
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

        int sWidth = DisplayUtils.getScreenWidth(context);
        if(isResponsive) {//大屏
            int resolveWidth;
            // The responsive width is the screen width divided by window/base. For example, window
            // 2000, base 1000 and sWidth 2000 give 1000; then 1000*176/351 = 501 is used as both
            // start and end, and fullWidth = 501*375/188 = 999.
            int screenWidth = ResponsiveHelper.getInstance().getWindowWidth(context);
            if (screenWidth > ResponsiveLayout.getBaseWidth()) {
                float scale = (float) screenWidth / ResponsiveLayout.getBaseWidth();
                resolveWidth = (int) (sWidth / scale);
            } else {
                // No margin is subtracted here, unlike the margin-based variants.
                resolveWidth = sWidth + 0;
            }
            resolveWidth = resolveWidth*176/351;
            endWidth = resolveWidth;
            fullWidth = resolveWidth*375/188;
            startWidth = resolveWidth;
        } else {
            // Phone layout: e.g. sWidth 1080 gives startWidth 1080*188/375 = 541; endWidth comes
            // from MiscUtils.computeSpan given the screen width, 0, 176 and 351, and fullWidth -1
            // marks no full width.
            startWidth = sWidth*188/375;
            endWidth =  MiscUtils.computeSpan(sWidth, 0, 176, 351);
            fullWidth = -1;
        }

        this.contractView = contractView;
        this.adStub = contractView.getRenderView().findViewById(R.id.common_apple_ad_container_bg_vb);
    }
}
