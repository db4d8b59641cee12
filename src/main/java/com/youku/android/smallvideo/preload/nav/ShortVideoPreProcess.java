package com.youku.android.smallvideo.preload.nav;

import java.util.concurrent.atomic.AtomicBoolean;

import app.main.service.api.task.TaskScheduler;
import app.preload.PreloadManager;

/**
 * Prepares the small-video player's preloading before the first small-video page opens.
 */
public class ShortVideoPreProcess {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /** Once per process, builds the preload manager (its cache and listeners) off the UI thread. */
    public static void init() {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        TaskScheduler.submit(new Runnable() {
            @Override
            public void run() {
                PreloadManager.getInstance();
            }
        });
    }
}
