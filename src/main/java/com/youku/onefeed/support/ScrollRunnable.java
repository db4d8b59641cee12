/*
 * Scrolls the task's delegate to the task's position; it is the UI step that follows
 * ImmrPlayTask's insert.
 */
package com.youku.onefeed.support;

public class ScrollRunnable implements Runnable {

    public final ImmrPlayTask task;

    public ScrollRunnable(ImmrPlayTask immrPlayTask) {
        this.task = immrPlayTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        ImmrPlayTask immrPlayTask = this.task;
        immrPlayTask.delegate.scrollToIndex(immrPlayTask.position);
    }
}
