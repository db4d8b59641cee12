/*
 * Frame-queue task that sets the avatar URL of the AuthorInfo it was built with on an
 * AuthorAreaView's icon when run.
 */
package com.youku.feed2.widget.discover.focusfooter;

import app.core.frame.task.AdPlayParams;

import com.youku.basic.frametask.FrameTaskPriority;

public class IconLoadTask extends AdPlayParams.Task {

    public final AuthorAreaView authorAreaView;
    public final AuthorAreaView.AuthorInfo authorInfo;

    public IconLoadTask(AuthorAreaView authorAreaView, String taskName, FrameTaskPriority priority, AuthorAreaView.AuthorInfo authorInfo) {
        super(taskName);
        this.authorAreaView = authorAreaView;
        this.authorInfo = authorInfo;
        // A null priority keeps whatever the superclass set.
        if (priority != null) {
            this.priority = priority;
        }
    }

    @Override
    public void run() {
        authorAreaView.iconView.setImageUrl(authorInfo.authorIcon);
    }
}
