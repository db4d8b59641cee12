/*
 * Runs the first half of binding a focus video card for its owning presenter: it writes the model
 * title into the view through setPlayCount and starts loading the cover image with the item's feed
 * cover options. It reads the owner's model and view each time it runs, so the owner must have
 * both bound before the task executes.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.presenter;

import app.common.helpers.MiscUtils;
import app.main.feed.common.util.FeedUtils;
import core.feed.player.cover.MaterialResult;
import app.core.frame.task.AdPlayParams;

import com.alibaba.vase.v2.petals.discoverfocusvideo.contract.*;
import com.youku.basic.frametask.FrameTaskPriority;

public class BindDataOneTask extends AdPlayParams.Task {
    private final DiscoverFocusVideoEasyPresenter owner;

    /**
     * A null priority keeps whatever priority the base task already set, so callers can pass null
     * to accept the default.
     */
    public BindDataOneTask(DiscoverFocusVideoEasyPresenter owner2, String key, FrameTaskPriority priority) {
        super(key);
        this.owner = owner2;
        if (priority != null) {
            this.priority = priority;
        }
    }

    @Override
    public String getTaskName() {
        StringBuilder builder = MiscUtils.newBuilder("video_bind_data_1_");
        builder.append(((DiscoverFocusVideoContract$Model) this.owner.mModel).getTitle());
        return builder.toString();
    }

    @Override
    public void run() {
        ((DiscoverFocusVideoContract$View) this.owner.mView).setPlayCount(((DiscoverFocusVideoContract$Model) this.owner.mModel).getTitle());
        MaterialResult.loadCover(((DiscoverFocusVideoContract$Model) this.owner.mModel).getResizedCoverUrl(), ((DiscoverFocusVideoContract$Model) this.owner.mModel).getImageUrl(), ((DiscoverFocusVideoContract$View) this.owner.mView).getVideoCover(), ((DiscoverFocusVideoContract$View) this.owner.mView).getRenderView().getContext(), FeedUtils.getCoverOptions(((DiscoverFocusVideoContract$Model) this.owner.mModel).getIItem()));
    }
}
