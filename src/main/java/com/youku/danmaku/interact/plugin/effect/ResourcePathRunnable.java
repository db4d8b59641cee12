/*
 * Resolves a downloaded resource path with PresetPathResolver on the thread it is run on, stores
 * the result as filePath in the resource JSON the callback holds, then completes the emitter with
 * that path.
 */
package com.youku.danmaku.interact.plugin.effect;

import app.media.danmaku.interact.plugin.download.PresetPathResolver;
import danmaku.animation.plugin.DanmakuCustomEffectPlugin;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

public class ResourcePathRunnable implements Runnable {
    public final AsyncTaskHelper.ImageEmitter emitter;
    public final ResourceLoadTask loadTask;

    public ResourcePathRunnable(ResourceLoadTask resourceLoadTask, AsyncTaskHelper.ImageEmitter imageEmitter) {
        loadTask = resourceLoadTask;
        emitter = imageEmitter;
    }

    @Override
    public void run() {
        String path = PresetPathResolver.resolvePath(loadTask.resourcePath);
        if (DanmakuCustomEffectPlugin.debug)
            ;
        // filePath is written before onSuccess so that code reacting to completion already finds
        // it in the resource entry.
        loadTask.callback.value.put("filePath", path);
        emitter.onSuccess(ImageResult.of(path));
    }
}
