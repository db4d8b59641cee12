package app.follow.guide;

import app.player.helpers.PlayerUtHelper;

import java.util.HashMap;

/**
 * Shows the task bubble once its task was found claimable: the show is counted, following then
 * finishes the task (reclaimTask), and the bubble's exposure is tracked with the task ids.
 */
public class ShowTipsTask implements Runnable {
    public final FollowGuideHelper helper;
    public final String vid;
    public final String type;
    public final String taskId;
    public final String activityId;

    public ShowTipsTask(FollowGuideHelper helper, String vid, String type, String taskId, String activityId) {
        this.helper = helper;
        this.vid = vid;
        this.type = type;
        this.taskId = taskId;
        this.activityId = activityId;
    }

    @Override
    public void run() {
        // The activity may be gone by the time the query answers.
        if (helper.activity == null || helper.tipsGuide == null) {
            return;
        }
        helper.reclaimTask = true;
        helper.saveFrequency(vid, type);
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("activityTaskId", activityId);
        PlayerUtHelper.trackShowContentSpmAlt("qipao.quanyi", "quanyi", params);
    }
}
