/*
 * Adapts the build step to the async helper. When the helper asks for a result, fetch passes a
 * BarrageBuildRunnable, carrying this callback and the emitter, to the scheduler's CPU pool and
 * returns at once. The runnable reports later through that emitter, and the task and both lists
 * stay fixed from construction.
 */
package danmaku.animation.plugin;

import app.player.support.async.AsyncTaskHelper;
import app.main.service.api.task.TaskScheduler;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.List;

public class BuildCallback implements AsyncTaskHelper.ImageFetcher {
    public final EffectDanmakuTask task;
    public final List<BaseDanmaku> presetDanmakuList;
    public final List<BaseDanmaku> realDanmakuList;

    public BuildCallback(EffectDanmakuTask task, List<BaseDanmaku> presetDanmakuList, List<BaseDanmaku> realDanmakuList) {
        this.task = task;
        this.presetDanmakuList = presetDanmakuList;
        this.realDanmakuList = realDanmakuList;
    }

    @Override
    public void fetch(AsyncTaskHelper.ImageEmitter emitter) {
        TaskScheduler.execute(new BarrageBuildRunnable(this, emitter), TaskType.CPU);
    }
}
