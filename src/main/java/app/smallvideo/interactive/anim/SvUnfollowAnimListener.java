/*
 * Drives the follow button through its unfollow animation via the shared view's fields. Start
 * raises followAnimating and hides the icon; end clears the flag, loads a follow image chosen by
 * card style, reports the state, hides the animation view and calls the presenter. Cancel hides
 * the animation view and refreshes state only for an icon that is not INVISIBLE. Unlike the follow
 * listener it sets no followed flag and schedules no runnable.
 */
package app.smallvideo.interactive.anim;

import android.animation.Animator;
import android.view.View;

import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.petals.svinteractive.contract.SvInteractiveContract;
import com.youku.android.smallvideo.petals.svinteractive.view.SvInteractiveView;

public class SvUnfollowAnimListener implements Animator.AnimatorListener {

    public final SvInteractiveView view;

    public SvUnfollowAnimListener(SvInteractiveView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.followAnimating = true;
        view.hideFollowIcon();
        view.setFollowDescription(view.followIcon, false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.followAnimating = false;
        // FINDVIDEO cards get one image and every other card style gets the other.
        view.loadFollowImage(view.cardStyle == SvfVideoCardStyleEnum.FINDVIDEO ?
                "https://gw.alicdn.com/imgextra/i4/O1CN013EqeOE1lq3HzzOoJP_!!6000000004869-2-tps-72-51.png" :
                "https://gw.alicdn.com/imgextra/i3/O1CN01mgiDT11cV8bL5Yf41_!!6000000003605-2-tps-84-60.png");
        view.setFollowDescription(view.followIcon, true);
        // The string labels the report with where it came from.
        view.reportFollowState("checkUnfollowLottie onAnimationEnd");
        view.followLottie.setVisibility(View.GONE);
        if (view.mPresenter != null) {
            view.mPresenter.onPageDetached();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.followAnimating = false;
        if (null != view.followLottie) {
            view.followLottie.setVisibility(View.GONE);
        }
        // The refresh runs only when the icon exists and is VISIBLE or GONE; an INVISIBLE icon is
        // left as it is.
        if (view.followIcon != null && view.followIcon.getVisibility() != View.INVISIBLE) {
            view.refreshFollowState();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
