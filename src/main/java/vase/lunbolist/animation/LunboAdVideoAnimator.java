/*
 * Sizes and animates a carousel ad whose creative is a video. bindView reads the video's width and
 * height from the page property's raw JSON and derives the start, full and end widths from its
 * aspect ratio; when no size is known or reading fails, it falls back to setup's cover-width
 * sizing. showAdView inflates the ad ViewStub once, and createAnimatorSet fades the given view and
 * the ad out while animating the width. videoWidth and videoHeight persist across binds, so a
 * later bind without sizes reuses the last good pair.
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

import app.core.util.common.JsonHelper;
import app.fold.util.DisplayUtils;

import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

public class LunboAdVideoAnimator implements LunboAnimator {
    public View adView;
    public LunboListContract$View contractView;
    public int endWidth;
    public int startWidth;
    public int fullWidth;
    public ViewStub adStub;
    public int videoWidth;
    public int videoHeight;

    @Override
    public AnimatorSet createAnimatorSet(View view, View coverView,
                                         ValueAnimator.AnimatorUpdateListener updateListener,
                                         AnimatorListenerAdapter listener) {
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
        try {
            Node node = module.getPageContext().getPageContainer().getProperty();
            int width = JsonHelper.getInt(node.rawJson,"data.appleAdData.seats[0].bids[0].ad0.creative.video.width");
            int height = JsonHelper.getInt(node.rawJson,"data.appleAdData.seats[0].bids[0].ad0.creative.video.height");
            // Only a pair where both values are positive replaces the stored size; otherwise the
            // previous bind's size stays in use.
            if (width > 0 && height > 0) {
                this.videoWidth = width;
                this.videoHeight = height;
            }
            if(videoWidth > 0 && videoHeight > 0) {
                int sWidth = DisplayUtils.getScreenWidth(context);
                // Cover width, e.g. 1080*292/769 = 410 on a 1080 px screen.
                int coverWidth = sWidth*292/769;
                double radio = videoWidth*1.0/ videoHeight;
                if(radio < 2.633561611175537) {// ≈ 769/292
                    startWidth = coverWidth;
                    // Narrower video, e.g. 1920x1080 with coverWidth 410: start and end stay 410
                    // and fullWidth = 410*1920/1080 = 728, with the product taken before the
                    // division.
                    fullWidth=(coverWidth*videoWidth/videoHeight);
                    endWidth=coverWidth;
                } else {
                    // Wider videos fill the screen. Example: 3000x1000 on 1080 px gives startWidth
                    // 360. endWidth keeps the cover width set by setup() (LunboListNPresenter.init
                    // runs setup before any bind).
                    fullWidth=sWidth;
                    startWidth=(sWidth*videoHeight/videoWidth);
                }
            } else {
                // With no usable size, the start, end and full widths come from setup.
                setup(context, contractView);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Clearing the stored size stops a failed read from leaving old dimensions in use for
            // the next bind.
            videoWidth = 0;
            videoHeight = 0;
            setup(context, contractView);
        }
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
        if(adView == null) {
            // adStub is set only by setup; bindView's video-size path does not set it.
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
        int sWidth = DisplayUtils.getScreenWidth(context);
        // For example, sWidth 1080 gives start and end 410 and fullWidth 410*375/188 = 817.
        endWidth = sWidth*292/769;;
        startWidth = endWidth;
        fullWidth=(endWidth*375/188);

        this.contractView = contractView;
        this.adStub = contractView.getRenderView().findViewById(R.id.common_apple_ad_container_bg_vb);
    }
}
