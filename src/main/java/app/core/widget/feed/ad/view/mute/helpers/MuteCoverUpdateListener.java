package app.core.widget.feed.ad.view.mute.helpers;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.zalmerex.ad.view.SyraRenAdView;
import com.hihonor.youku.video.R;

/**
 * Moves the mute cover's right-bottom text of the big ad card aside while the cover fades in: its
 * right margin grows from dim_5 to resource_size_35, making room for the mute button.
 */
public class MuteCoverUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SyraRenAdView adView;
    private int distance;

    public MuteCoverUpdateListener(SyraRenAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (adView.muteRbText == null || !(adView.muteRbText.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        float fraction = animation.getAnimatedFraction();
        int start = DimenUtils.getDimen(adView.getRenderView().getContext(), R.dimen.dim_5);
        if (distance == 0) {
            distance = DimenUtils.getDimen(adView.getRenderView().getContext(), R.dimen.resource_size_35) - start;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.muteRbText.getLayoutParams();
        params.rightMargin = (int) (start + distance * fraction);
        adView.muteRbText.setLayoutParams(params);
    }
}
