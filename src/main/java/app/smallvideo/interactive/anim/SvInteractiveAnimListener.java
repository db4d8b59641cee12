/*
 * Drives the follow button through its follow animation by writing straight into the shared view's
 * fields. Start hides the static icon and raises followAnimating; end marks the view followed,
 * restores the icon, hides the animation view and schedules the view's follow runnable. Cancel
 * rewinds the animation and rebuilds the follow state instead, without setting followed.
 */
package app.smallvideo.interactive.anim;

import android.animation.Animator;
import android.view.View;

import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.android.smallvideo.petals.svinteractive.view.SvInteractiveView;

public class SvInteractiveAnimListener implements Animator.AnimatorListener {

    /**
     * Every callback reads and writes this view's fields; start and end use followLottie and
     * followIcon without null checks, so both must exist before the animation runs.
     */
    public final SvInteractiveView view;

    public SvInteractiveAnimListener(SvInteractiveView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.hideFollowIcon();
        // Stays true until onAnimationEnd or onAnimationCancel clears it.
        view.followAnimating = true;
        view.setFollowDescription(view.followIcon, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.followed = true;
        view.followAnimating = false;
        view.setFollowDescription(view.followIcon, false);
        view.refreshFollowIcon();
        view.followLottie.setVisibility(View.GONE);
        if (view.mPresenter != null) {
            view.mPresenter.onPageDetached();
        }

        // Delay is the presenter's display limit in seconds, 5 s without a presenter
        view.followLottie.postDelayed(view.mFollowAnimationRunnable, view.mPresenter == null ? 5000 : view.mPresenter.getDisplayLimit() * 1000);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.followAnimating = false;
        if (null != view.followLottie) {
            view.followLottie.setVisibility(View.GONE);
            // Rewinding to frame 0 makes a later run start from the first frame rather than where
            // it was cut off.
            view.followLottie.setFrame(0);
        }
        // followed was never set on this path, so the icon is rebuilt from the current follow
        // state.
        view.refreshFollowState();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
