/*
 * Frame task that, when the task queue runs it, binds the footer's auto-tracking and then its
 * follow button through the presenter it holds. A null priority leaves the base Task's default in
 * place.
 */
package com.alibaba.vase.v2.petals.discoverfocusfooter.presenter;

import app.core.frame.task.AdPlayParams;

import com.youku.basic.frametask.FrameTaskPriority;

public class DiscoverFocusFooterPresenter$BindStatTask extends AdPlayParams.Task {

    public final DiscoverFocusFooterPresenter presenter;

    public DiscoverFocusFooterPresenter$BindStatTask(DiscoverFocusFooterPresenter presenter, String name, FrameTaskPriority priority) {
        super(name);
        this.presenter = presenter;
        if (priority != null) {
            this.priority = priority;
        }
    }

    @Override
    public void run() {
        presenter.bindAutoStat();
        presenter.bindFollowButton();
    }

}
