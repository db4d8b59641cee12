package com.youku.live.livesdk.monitor.page;

import app.media.live.sdk.monitor.task.PageTask;

import java.util.PriorityQueue;

public class PageTaskQueue extends PriorityQueue<PageTask> {
    public PageTaskQueue(int initialCapacity) {
        // All tasks compare as equal, so no task is ordered ahead of another.
        super(initialCapacity, (leftNode, rightNode) -> { return 0;});
    }

    /**
     * Starts with room for 20 tasks; the queue still grows past that.
     */
    public static PageTaskQueue newInstance() {
        return new PageTaskQueue(20);
    }
}
