/*
 * Runnable holding a controller and a fragment. When it runs, it calls
 * RewardPopupController.attachFragment, which removes the fragment from the host activity and
 * hides the popup container.
 */
package social.circle.reward;

import com.youku.alvenia.container.fragment.AlveNiaZalnoRixCommonFragment;

public final class RemoveFragmentTask implements Runnable {

    public final RewardPopupController controller;
    public final AlveNiaZalnoRixCommonFragment fragment;

    @Override
    public final void run() {
        RewardPopupController.attachFragment(controller, fragment);
    }

    public RemoveFragmentTask(RewardPopupController rewardPopupController, AlveNiaZalnoRixCommonFragment alveNiaZalnoRixCommonFragment) {
        this.controller = rewardPopupController;
        this.fragment = alveNiaZalnoRixCommonFragment;
    }
}
