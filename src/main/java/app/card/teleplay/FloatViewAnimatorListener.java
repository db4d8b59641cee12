/*
 * Cleans up a float view once its animation stops. A cancel only clears the attached flag, while
 * an end also detaches the view from its container. Android's Animator reports an end after a
 * cancel, so a cancelled animation reaches both callbacks.
 */
package app.card.teleplay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayFloatView;

/**
 * 动画执行监听
 */
public class FloatViewAnimatorListener extends AnimatorListenerAdapter {
    public final HighTelePlayFloatView floatView;

    public FloatViewAnimatorListener(HighTelePlayFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("sjjj_HighTelePlayFloatView", "onAnimationCancel");
        }
        floatView.attached = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The view is removed only when it is a direct child of the stored container; otherwise
        // nothing is detached.
        if (floatView.container != null && floatView.getParent() == floatView.container) {
            floatView.container.removeView(floatView);
        }

        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("sjjj_HighTelePlayFloatView", "onAnimationEnd");
        }
        floatView.attached = false;
    }
}
