/*
 * Runnable that calls layout.refreshLayout when run, so a refresh can be handed off as a task.
 */
package reward.task;

import com.youku.phone.reward.widget.MediaRewardLayout;

public class RewardLayoutRefreshTask implements Runnable {

    private final MediaRewardLayout layout;

    public RewardLayoutRefreshTask(MediaRewardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.refreshLayout();
    }

}
