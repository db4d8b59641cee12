/*
 * When run, registers an animation listener on the grandparent view of targetView. When that
 * animation ends and scrollTopOnEnd is set, the fragment's hosting activity is asked to scroll to
 * the top and refresh. If targetView has no parent or grandparent, no listener is added.
 */
package discover.zalnorix.fragment.tasks;

import android.view.View;
import android.view.animation.Animation;

import app.unic.util.CollectionUtils;
import app.widget.AnimationContainer;
import com.youku.discover.presentation.sub.onearch.fragment.HalfFollowFragment;
import youku.feed.page.BaseDiscoverActivity;

public class HalfFollowScrollRunnable implements Runnable {

    public final HalfFollowFragment fragment;
    public final boolean scrollTopOnEnd;
    public final View targetView;

    public HalfFollowScrollRunnable(HalfFollowFragment fragment, boolean scrollTopOnEnd, View targetView) {
        this.fragment = fragment;
        this.scrollTopOnEnd = scrollTopOnEnd;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        if (scrollTopOnEnd) {
            CollectionUtils.logEvent("",0);
        }
        // The grandparent must be an AnimationContainer, because it is cast directly.
        if (targetView.getParent() != null && targetView.getParent().getParent() != null) {
            ((AnimationContainer) targetView.getParent().getParent()).addAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // Acts only when the fragment's context is a BaseDiscoverActivity;
                        // exceptions are printed and swallowed so they never leave the animation
                        // callback.
                        if (scrollTopOnEnd && fragment.getContext() instanceof BaseDiscoverActivity) {
                            ((BaseDiscoverActivity) fragment.getContext()).scrollTopAndRefresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
