package app.dolby;

import android.animation.Animator;

/**
 * Attached to the Lottie loading view in state 5. When the animation ends, it posts
 * LoadCompleteTask to the view's handler, so the follow-up runs on the main thread. Its start,
 * cancel and repeat callbacks do nothing.
 */
public class LoadEndListener implements Animator.AnimatorListener {
    public final StateTask stateTask;

    public LoadEndListener(StateTask stateTask) {
        this.stateTask = stateTask;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // no-op
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        stateTask.view.handler.post(new LoadCompleteTask(this));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // no-op
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // no-op
    }
}
