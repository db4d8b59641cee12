/*
 * Turns a combined result into a build task. map expects res.value to be an array of ImageResult
 * whose first entry holds the preset danmaku list and whose second holds the real list. It returns
 * an ImageResult wrapping a new AsyncTaskHelper whose fetcher is a BuildCallback tied to this task
 * and its plugin.
 */
package danmaku.animation.plugin;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;

public class EffectDanmakuTask implements AsyncTaskHelper.ResultMapper {
    public final SeniorDanmakuCallEffectPlugin plugin;

    public EffectDanmakuTask(SeniorDanmakuCallEffectPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public ImageResult map(final ImageResult res) {
        final ImageResult[] vs = (ImageResult[]) res.value;
        final List<BaseDanmaku> presetDanmakuList = (List<BaseDanmaku>) vs[0].value;
        final List<BaseDanmaku> realDanmakuList = (List<BaseDanmaku>) vs[1].value;
        final AsyncTaskHelper task = new AsyncTaskHelper(new BuildCallback(this, presetDanmakuList, realDanmakuList), AsyncTaskHelper.DEFAULT);
        return ImageResult.of(task);
    }
}
