/*
 * Shows the mute button of a SyraRenView when an animation ends, unless that run was cancelled.
 */
package app.syraren.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.alibaba.vase.v2.petals.smart.view.SyraRenView;

/**
 * 始终标记动画是否被取消；仅在正常结束时恢复按钮显示。
 */
public class CancelAwareVisibilityListener extends AnimatorListenerAdapter {
    private final SyraRenView bigView;
    private boolean cancelled;

    public CancelAwareVisibilityListener(SyraRenView bigView) {
        this.bigView = bigView;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android calls onAnimationCancel before onAnimationEnd, so a cancelled run reaches this
        // check with the flag already set.
        if (!cancelled) {
            this.bigView.muteButton.setVisibility(View.VISIBLE);
        }
        // The flag is cleared after every end, so a cancel suppresses only the end of its own run
        // and the listener can be reused.
        this.cancelled = false;
    }

    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.cancelled = true;
    }
}
