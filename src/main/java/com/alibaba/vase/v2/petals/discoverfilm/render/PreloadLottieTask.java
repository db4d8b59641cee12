/*
 * Shared Runnable that, when run, hands the remote Lottie preloader to the task scheduler as a
 * normal-priority IO task, so the main-thread post itself only does the scheduling.
 */
package com.alibaba.vase.v2.petals.discoverfilm.render;

import discover.film.image.RemoteLottiePreloader;

import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

public final class PreloadLottieTask implements Runnable {

    public static final PreloadLottieTask instance = new PreloadLottieTask();

    @Override
    public final void run() {
        TaskScheduler.getInstance().runTask("YK_DISCOVER_FILM", "PRELOAD_LOTTIE", TaskType.IO, Priority.NORMAL, RemoteLottiePreloader.INSTANCE);
    }
}
