/*
 * Runs the second half of card binding: it sets the follow state, asks the view to hide the
 * player, and fills the subtitle and title from the model's bottom hint and play count text. Like
 * its sibling task, it reads the owner's model and view when it runs rather than when it is
 * constructed.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.presenter;

import app.common.helpers.MiscUtils;
import app.core.frame.task.AdPlayParams;

import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.*;
import com.youku.basic.frametask.FrameTaskPriority;

public class BindDataTwoTask extends AdPlayParams.Task {
    private final DiscoverFocusVideoEasyPresenter owner;

    /**
     * A null priority leaves the base task's own priority in place.
     */
    public BindDataTwoTask(DiscoverFocusVideoEasyPresenter owner2, String key, FrameTaskPriority priority) {
        super(key);
        this.owner = owner2;
        if (priority != null) {
            this.priority = priority;
        }
    }

    @Override
    public String getTaskName() {
        StringBuilder builder = MiscUtils.newBuilder("video_bind_data_2_");
        builder.append(((DiscoverFocusVideoContract$Model) this.owner.mModel).getTitle());
        return builder.toString();
    }

    @Override
    public void run() {
        ((DiscoverFocusVideoContract$View) this.owner.mView).setFollowState(true);
        ((DiscoverFocusVideoContract$View) this.owner.mView).hidePlayer();
        ((DiscoverFocusVideoContract$View) this.owner.mView).setSubtitle(((DiscoverFocusVideoContract$Model) this.owner.mModel).getBottomHintTitle());
        ((DiscoverFocusVideoContract$View) this.owner.mView).setTitle(((DiscoverFocusVideoContract$Model) this.owner.mModel).getPlayCountText());
    }
}
