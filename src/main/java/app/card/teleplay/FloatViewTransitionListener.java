/*
 * Ties the float view's timer view to the start of a transition. The other four transition
 * callbacks are empty.
 */
package app.card.teleplay;

import androidx.transition.Transition;

import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.highteleplay.CircleHightTelePlayTimerView;
import com.alibaba.vase.v2.petals.highteleplay.HighTelePlayFloatView;

/**
 * Transition执行监听
 */
public class FloatViewTransitionListener implements Transition.TransitionListener {
    public final HighTelePlayFloatView floatView;

    public FloatViewTransitionListener(HighTelePlayFloatView floatView) {
        this.floatView = floatView;
    }

    /**
     * Left empty, since only the start of a transition needs handling.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }

    /**
     * Restarts the timer view's animation when the transition starts.
     */
    @Override
    public void onTransitionStart(Transition transition) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("sjjj_HighTelePlayFloatView", "onTransitionStart");
        }
        CircleHightTelePlayTimerView timeView = floatView.timerView;
        // A missing timer view or animator makes the start do nothing beyond logging.
        if (timeView != null && timeView.timerAnimator != null) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("sjjj_CircleHightTelePlayTimerView", "start");
            }
            // Progress is zeroed and the animator cancelled before start, so the timer begins
            // again from a clean state even if it is still running.
            timeView.progress = 0;
            timeView.timerAnimator.cancel();
            timeView.timerAnimator.start();
        }
    }
}
