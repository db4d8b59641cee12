/*
 * Adapts path resolution to the async helper: fetch schedules a ResourcePathRunnable on an IO
 * thread, which later completes the emitter, so fetch itself returns at once.
 */
package com.youku.danmaku.interact.plugin.effect;

import app.main.service.api.task.TaskScheduler;
import app.player.support.async.AsyncTaskHelper;

import com.youku.middlewareservice.provider.task.TaskType;

public class ResourceLoadTask implements AsyncTaskHelper.ImageFetcher {
    public final EffectResourceCallback callback;
    /**
     * The downloaded path that the runnable resolves.
     */
    public final String resourcePath;

    public ResourceLoadTask(EffectResourceCallback effectResourceCallback, String s) {
        this.callback = effectResourceCallback;
        resourcePath = s;
    }

    @Override
    public void fetch(AsyncTaskHelper.ImageEmitter emitter) {
        TaskScheduler.execute(new ResourcePathRunnable(this, emitter)
            , TaskType.IO);
    }
}
