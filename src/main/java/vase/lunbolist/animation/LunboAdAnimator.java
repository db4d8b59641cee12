/*
 * Animates a carousel ad banner. setup sizes the start, end and full widths from the screen and
 * binds the ad ViewStub; showAdView inflates that stub on first use; createAnimatorSet fades the
 * given view and the ad out while a width animation feeds the caller's update listener. setup
 * (through bindView) has to run before showAdView, and showAdView before createAnimatorSet,
 * because the stub and the inflated ad view are only set there.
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
import app.style.PixelStyleParser;
import app.fold.util.DisplayUtils;
import base.foldscreen.grid.layout.GridWidthHelper;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;

public class LunboAdAnimator implements LunboAnimator {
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
        // Returns null until showAdView has inflated adView; coverView is only checked, never
        // animated here.
        if(coverView == null || adView == null) {
            return null;
        }
        AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
        ObjectAnimator alphaHead = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        ObjectAnimator alphaB = ObjectAnimator.ofFloat(adView, "alpha", 1.0f, 0.0f);
        // Emits int widths from startWidth to endWidth; in the responsive layout these are equal,
        // so only the fades change anything visible.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startWidth,endWidth);
        valueAnimator.addUpdateListener(updateListener);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300L);
        animatorSet.setInterpolator(sInterpolator);
        animatorSet.addListener(listener);
        // All three animations start together and share the 300 ms duration and the interpolator.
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
            adView.setAlpha(0f);
            adView.setClickable(false);
        }
    }

    @Override
    public void showAdView(View view) {
        // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
        // calls; adStub is still null if setup has not run.
        if(adView == null) {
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
            int resolveWidth = GridWidthHelper.getItemWidth(context, 11, (Integer) PixelStyleParser.getInstance().getValue(context, "youku_column_spacing"), marginLeft);
            // Responsive layout: the grid item width scaled by 176/351 is used for both start and
            // end, and fullWidth scales that back up by 375/188.
            startWidth = resolveWidth*176/351;
            fullWidth = startWidth*375/188;
            endWidth = startWidth;
        } else {
            // Phone layout, e.g. sWidth 1080 and marginLeft 36: startWidth = 1080*188/375 = 541,
            // endWidth = 1008*176/351 = 505, and fullWidth -1 marks that there is no full width.
            // Multiplying before dividing keeps the integer truncation to one step.
            startWidth = sWidth*188/375;
            endWidth = (sWidth-marginLeft*2)*176/351;
            fullWidth = -1;
        }

        this.contractView = contractView;
        this.adStub = contractView.getRenderView().findViewById(R.id.common_apple_ad_container_bg_vb);
    }
}
