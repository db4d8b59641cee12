/*
 * Moves the right margin of the mute right text from dim_5 at fraction 0 to resource_size_35 at
 * fraction 1, linearly in between.
 */
package app.syraren.animation;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.smart.view.SyraRenView;
import com.hihonor.youku.video.R;

/**
 * 根据动画进度动态更新 muteRightText 的 rightMargin。
 */
public class RightMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SyraRenView bigView;
    private int cachedMargin;

    public RightMarginUpdateListener(SyraRenView bigView) {
        this.bigView = bigView;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // The span is resource_size_35 minus dim_5. It is computed on the first update and cached,
        // and a value of zero means it has not been computed yet.
        if (this.cachedMargin == 0) {
            this.cachedMargin = DimenUtils.getDimen(this.bigView.renderView.getContext(), R.dimen.resource_size_35) - DimenUtils.getDimen(this.bigView.renderView.getContext(), R.dimen.dim_5);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bigView.muteRightText.getLayoutParams();
        // If dim_5 resolved to 10 and resource_size_35 to 70, the span is 60, so at fraction 0.5
        // the margin is 10 + 30 = 40. The int cast truncates any fractional part.
        params.rightMargin = (int) (DimenUtils.getDimen(this.bigView.renderView.getContext(), R.dimen.dim_5) + (this.cachedMargin * fraction));
        this.bigView.muteRightText.setLayoutParams(params);
    }
}
