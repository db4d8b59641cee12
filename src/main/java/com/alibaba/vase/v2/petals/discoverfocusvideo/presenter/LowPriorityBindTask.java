/*
 * Runs the low-priority slice of the card binding as a frame task for its presenter. It sets
 * follow state, hides the player, fills subtitle and title, then shows the hot-watching hint and
 * binds the recommendation exposure. The presenter must have its model, view and track params
 * provider ready before this runs.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.presenter;

import app.core.frame.task.AdPlayParams;

import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Model;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$View;
import com.youku.basic.frametask.FrameTaskPriority;

public class LowPriorityBindTask extends AdPlayParams.Task {
    public final DiscoverFocusVideoPresenter owner;

    public LowPriorityBindTask(DiscoverFocusVideoPresenter presenter, String taskId, FrameTaskPriority priority) {
        super(taskId);
        this.owner = presenter;
        // A null priority leaves the base task's own priority in place.
        if (priority != null) {
            this.priority = priority;
        }
    }

    @Override
    public void run() {
        ((DiscoverFocusVideoContract$View) this.owner.mView).setFollowState(true);
        ((DiscoverFocusVideoContract$View) this.owner.mView).hidePlayer();
        ((DiscoverFocusVideoContract$View) this.owner.mView).setSubtitle(((DiscoverFocusVideoContract$Model) this.owner.mModel).getBottomHintTitle());
        ((DiscoverFocusVideoContract$View) this.owner.mView).setTitle(((DiscoverFocusVideoContract$Model) this.owner.mModel).getPlayCountText());
        // showHotWatching resets the player after hidePlayer above, and reportRecommendExposure
        // needs the presenter's track params provider whenever a shade view exists.
        this.owner.showHotWatching();
        this.owner.reportRecommendExposure();
    }
}
