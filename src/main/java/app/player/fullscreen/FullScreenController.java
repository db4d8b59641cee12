/*
 * Owns the full-screen slot of the detail page. It picks the container view when built, records
 * which fragment fills the slot, and removes that fragment behind a slide-out animation.
 * setFragment posts each change of the slot's state on the player event bus. FullScreenShowTask
 * reads the same fragment, arguments and container to insert the fragment, so a fragment must be
 * set before that task runs.
 */
package app.player.fullscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.core.device.api.util.DeviceUtils;
import app.log3.Logger2;
import detail.util.DetailUtil;
import app.detail.activity.ActivityData2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FullScreenController {

    public ActivityData2 playerContext;

    public FrameLayout container;

    /**
     * Non-null means a fragment fills the slot. It stays set until the hide animation ends, not
     * when removal is asked for.
     */
    public Fragment fragment;
    /**
     * Arguments that FullScreenShowTask puts back when the fragment has none; cleared together
     * with the fragment.
     */
    public Bundle arguments;

    public Animation showAnimation;
    /**
     * Loaded on the first removal and reused after that; each removal replaces its listener.
     */
    public Animation hideAnimation;


    public FullScreenController(ActivityData2 playerContext) {
        this.playerContext = playerContext;
        View rootView = playerContext.getPropertyProvider().getRootView();
        if (rootView != null) {
            // Fold devices use the page's own full-screen container. Other devices with responsive
            // layout use a container in the window root and make it visible at once. If the root
            // view is null, no container is set.
            if (DeviceUtils.isFoldScreenDevice()) {
                container = rootView.findViewById(R.id.full_screen_container);
            } else {
                Activity mActivity = this.playerContext.getFragment().getActivity();
                if (DetailUtil.isResponsiveEnabled() && rootView.getRootView() != null) {
                    container = rootView.getRootView().findViewById(R.id.responsive_full_screen_container);
                    container.setVisibility(View.VISIBLE);
                } else {
                    container = rootView.findViewById(R.id.full_screen_container);
                }
            }
        }
    }

    /**
     * Posts the show-state event with true for a fragment and false for null, so listeners also
     * see the slot being cleared. Nothing is posted when there is no player event bus.
     */
    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
        EventBus playerEventBus = playerContext.getPropertyProvider().getPlayerEventBus();
        if (playerEventBus != null) {
            Event event = new Event();
            event.type = "kubus://player/notification/detail_full_screen_view_show_state_change";
            if (fragment != null) {
                event.data = true;
            } else {
                event.data = false;
            }
            playerEventBus.post(event);
        }
    }

    /**
     * Returns false when no fragment is set. Otherwise it starts the slide-out animation and
     * returns true at once; hiding the container, the remove transaction and the clearing all
     * happen later in onAnimationEnd.
     */
    public final boolean removeFragment() {
        if (fragment == null) {
            return false;
        } else {
            if (Logger2.DEBUG) {
                Logger2.logErrorWithTag("FullScreenPresenter", "removeFragment");
            }
            if (container != null && container.getContext() != null && hideAnimation == null) {
                hideAnimation = AnimationUtils.loadAnimation(container.getContext(), R.anim.card_out_to_bottom);
            }
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    FullScreenController self = FullScreenController.this;
                    try {
                        self.container.setVisibility(View.GONE);

                        FragmentTransaction transaction;
                        FragmentManager fragmentManager = self.playerContext.getPropertyProvider().getFragmentManager();

                        Activity mActivity = self.playerContext.getFragment().getActivity();
                        if (DetailUtil.isResponsiveEnabled() ) {
                            // Responsive mode removes through the fragment manager stored on the
                            // container tag, the same one FullScreenShowTask adds with.
                            fragmentManager = (FragmentManager)self.container.getTag(R.id.id_tag_full);
                        }
                        transaction = fragmentManager.beginTransaction();
                        transaction.remove(self.fragment);
                        transaction.commitAllowingStateLoss();
                        // Clearing through setFragment posts the false show state to the event
                        // bus.
                        self.setFragment(null);
                        self.arguments = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            container.startAnimation(hideAnimation);
            return true;
        }
    }

}
