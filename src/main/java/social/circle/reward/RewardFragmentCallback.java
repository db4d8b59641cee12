/*
 * Host callback for a reward popup fragment. On a successful load it records the show time and
 * shows the popup container. On a failed load or page destroy it removes the fragment through
 * attachFragment.
 */
package social.circle.reward;

import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.page.state.State;
import com.youku.alvenia.container.fragment.AlveNiaZalnoRixCommonFragment;

import app.core.base.common.config.LoginHelper;

public final class RewardFragmentCallback implements AlveNiaZalnoRixCommonFragment.HostEventCallback {

    public final RewardPopupController controller;
    public final AlveNiaZalnoRixCommonFragment fragment;

    public RewardFragmentCallback(RewardPopupController rewardPopupController, AlveNiaZalnoRixCommonFragment alveNiaZalnoRixCommonFragment) {
        this.controller = rewardPopupController;
        this.fragment = alveNiaZalnoRixCommonFragment;
    }

    @Override
    public void onPageDestroy() {
        ViewGroup viewGroup = controller.popupContainer;
        if (viewGroup != null) {
            // Removal is posted to the container, so it runs after this destroy callback returns.
            // With no container, the fragment is not removed.
            viewGroup.post(new RemoveFragmentTask(controller, fragment));
        }
    }

    @Override
    public void onStateViewConfig(State state) {
        if (state == State.SUCCESS) {
            controller.getClass();
            // The time is saved before the container check, so it is recorded even when there is
            // no container to show.
            LoginHelper.saveValue("CIRCLE_UP_FOLLOW_POP_SP_ID", "last_shown_time", "" + System.currentTimeMillis());
            ViewGroup viewGroup = controller.popupContainer;
            if (viewGroup != null) {
                viewGroup.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        // These four states remove the fragment and hide the container; any other non-success
        // state changes nothing.
        if (state == State.FAILED || state == State.FAILED_WITH_DATA || state == State.NO_DATA || state == State.NO_NETWORK) {
            RewardPopupController.attachFragment(controller, fragment);
        }
    }
}
