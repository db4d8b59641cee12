/*
 * Runs the high-priority slice of a focus-video card's data binding as a frame task on behalf of
 * the presenter it holds. When run, it applies the tag style, passes the model's title and mask
 * color to the view, and starts the cover image load. It reads the presenter's model and view at
 * run time, so the presenter must already be initialized.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.presenter;

import core.feed.player.cover.MaterialResult;
import app.main.feed.common.util.FeedUtils;
import app.core.frame.task.AdPlayParams;

import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$Model;
import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.DiscoverFocusVideoContract$View;
import com.youku.basic.frametask.FrameTaskPriority;

public class BindDataTask extends AdPlayParams.Task {
    /**
     * Presenter whose mModel and mView are read each time the task runs.
     */
    public final DiscoverFocusVideoPresenter owner;

    public BindDataTask(DiscoverFocusVideoPresenter presenter, String taskId, FrameTaskPriority priority) {
        super(taskId);
        this.owner = presenter;
        // A null priority leaves the base task's own priority unchanged.
        if (priority != null) {
            this.priority = priority;
        }
    }

    @Override
    public void run() {
        this.owner.bindTagStyle();
        ((DiscoverFocusVideoContract$View) this.owner.mView).setPlayCount(((DiscoverFocusVideoContract$Model) this.owner.mModel).getTitle());
        ((DiscoverFocusVideoContract$View) this.owner.mView).setTagText(((DiscoverFocusVideoContract$Model) this.owner.mModel).getMaskColor());
        // The cover load gets the resized cover URL, the plain image URL, the cover view, a
        // context taken from the render view, and the item's report extend.
        MaterialResult.loadCover(((DiscoverFocusVideoContract$Model) this.owner.mModel).getResizedCoverUrl(), ((DiscoverFocusVideoContract$Model) this.owner.mModel).getImageUrl(), ((DiscoverFocusVideoContract$View) this.owner.mView).getVideoCover(), ((DiscoverFocusVideoContract$View) this.owner.mView).getRenderView().getContext(), FeedUtils.getItemReportExtend(((DiscoverFocusVideoContract$Model) this.owner.mModel).getIItem()));
    }
}
