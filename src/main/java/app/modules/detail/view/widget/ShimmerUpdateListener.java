package app.modules.detail.view.widget;

import android.animation.ValueAnimator;

import com.youku.newdetail.ui.view.DetailBoneView;

/** Moves the shimmer band of a {@link DetailBoneView.ShimmerView} to the animated x offset. */
public class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DetailBoneView.ShimmerView shimmerView;

    public ShimmerUpdateListener(DetailBoneView.ShimmerView shimmerView) {
        this.shimmerView = shimmerView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        shimmerView.offsetX = (Integer) animation.getAnimatedValue();
        shimmerView.invalidate();
    }
}
