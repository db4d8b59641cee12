/*
 * Applies each frame of an unfold height animation to a video layer and its container, sizing the
 * layer to 16:9 and the container to the same height, then requesting layout on both.
 */
package app.detail.anim;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

/**
 * 展开动画执行者
 */
public final class UnfoldAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final FrameLayout videoLayer;
    public final ViewGroup container;

    public UnfoldAnimUpdater(FrameLayout videoLayer, ViewGroup container) {
        this.videoLayer = videoLayer;
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The debug flag is read once so both verbose logs in this frame agree.
        final boolean debug = Logger2.debugEnabled;
        if (debug) {
            Logger2.logVerbose("PlayerAnimUtils", "doUnfoldAnim() called onAnimationUpdate");
        }

        // The animator must produce Integer values; the cast fails otherwise.
        int scaleH = (int) animation.getAnimatedValue();
        if (videoLayer != null) {
            videoLayer.getLayoutParams().height = scaleH;
            videoLayer.getLayoutParams().width = (int) Math.ceil(scaleH * 16 / 9d);

            if (debug) {
                Logger2.logVerbose("PlayerAnimUtils", MiscUtils.appendIntAndBuild(
                        MiscUtils.newBuilderWithInt("doUnfoldAnim() videoLayer height = 【", scaleH, "], width = ["),
                        (int) Math.ceil(scaleH * 16 / 9d), "]"));
            }
            videoLayer.requestLayout();
        } else {
            // A missing video layer is only logged; the container is still resized so the unfold
            // proceeds.
            Logger2.logErrorWithTag("PlayerAnimUtils", "videoLayer null");
        }
        container.getLayoutParams().height = scaleH;
        container.requestLayout();
    }
}
