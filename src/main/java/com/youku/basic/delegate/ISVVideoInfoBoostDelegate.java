package com.youku.basic.delegate;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Boosts the first screen of a home (ISV) page: once the page's items are in, its BoostFunction
 * prefetches the video data of the first items; the function reports through the task's
 * FinishCallback when that is done.
 */
public class ISVVideoInfoBoostDelegate extends BasicDelegate {

    /** What prefetches the data of a page's items; must finish the callback exactly once. */
    public interface BoostFunction {
        void prefetchHomeItems(List<JSONObject> items, String pageName, PreloadCallback callback);
    }

    /** Handed to a BoostFunction to report the end of its prefetch. */
    public interface PreloadCallback {
    }

    /** One boost of a page's items. */
    public static class BoostTask {
        public final BoostFunction function;
        public final List<JSONObject> items;
        public final String pageName;
        /** Set once the function reported the end of its prefetch. */
        public volatile boolean finished;
        /** Run (on the reporting thread) when the prefetch ends; may be null. */
        public Runnable onFinished;

        public BoostTask(BoostFunction function, List<JSONObject> items, String pageName) {
            this.function = function;
            this.items = items != null ? items : new ArrayList<JSONObject>();
            this.pageName = pageName;
        }

        public void run() {
            function.prefetchHomeItems(items, pageName, new FinishCallback(this));
        }

        /** The callback a BoostTask hands to its function. */
        public static class FinishCallback implements PreloadCallback {
            public final BoostTask task;

            public FinishCallback(BoostTask task) {
                this.task = task;
            }

            public void onPreloadFinish() {
                if (task.finished) {
                    return;
                }
                task.finished = true;
                if (task.onFinished != null) {
                    task.onFinished.run();
                }
            }
        }
    }

    /** The page's prefetch; null boosts nothing. */
    public BoostFunction boostFunction;
    /** The last boost started. */
    public BoostTask currentTask;

    /** Starts the boost of the page's items; null when there is no boost function. */
    public BoostTask boost(List<JSONObject> items, String pageName) {
        if (boostFunction == null) {
            return null;
        }
        currentTask = new BoostTask(boostFunction, items, pageName);
        currentTask.run();
        return currentTask;
    }
}
