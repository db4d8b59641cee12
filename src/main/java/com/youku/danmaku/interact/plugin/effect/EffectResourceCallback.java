/*
 * Maps one finished download to the path the effect config needs, for a single resource entry. For
 * an image it writes the downloaded path into that entry's JSON as filePath at once; for any other
 * type it returns a new task whose ResourceLoadTask resolves the path on an IO thread and writes
 * filePath there.
 */
package com.youku.danmaku.interact.plugin.effect;

import danmaku.animation.plugin.DanmakuCustomEffectPlugin;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import com.alibaba.fastjson.JSONObject;

public class EffectResourceCallback implements AsyncTaskHelper.ResultMapper {
    public final String key;
    public final JSONObject value;
    public final String resourceType;
    public final DanmakuParticleEffectPlugin plugin;

    public EffectResourceCallback(DanmakuParticleEffectPlugin plugin, String key, String resourceType, JSONObject value) {
        this.plugin = plugin;
        this.key = key;
        this.resourceType = resourceType;
        this.value = value;
    }

    @Override
    public ImageResult map(ImageResult input) {
        // The input's value is the downloaded path as a String; any other type fails this cast.
        String content = (String) input.value;
        if (DanmakuCustomEffectPlugin.debug)
            ;
        if (DanmakuParticleEffectPlugin.TYPE_IMAGE.equals(resourceType)) {
            // images are used as they are
            value.put("filePath", content);
            return input;
        } else {
            // other resources get their path resolved on an IO thread
            ResourceLoadTask fetcher = new ResourceLoadTask(this, content);
            AsyncTaskHelper task = new AsyncTaskHelper(fetcher, AsyncTaskHelper.DEFAULT);
            return ImageResult.of(task);
        }

    }
}
