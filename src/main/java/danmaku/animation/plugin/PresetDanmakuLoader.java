/*
 * Loads the preset danmaku for an effect from disk. map takes a path and returns a deferred task.
 * When that task is fetched, an IO thread resolves the directory, parses presetDanmu.json into
 * items, and stamps each item with the owner's effect begin time. It then groups the items through
 * the danmaku host for that minute and emits the flattened list. The emit is always a success,
 * possibly with an empty list.
 */
package danmaku.animation.plugin;

import app.common.helpers.MiscUtils;
import app.media.danmaku.interact.plugin.download.PresetPathResolver;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.receiver.DanmakuHost;
import app.danmaku.model.DanmakuGroup;
import app.main.service.api.task.TaskScheduler;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import com.alibaba.fastjson.JSON;
import com.youku.danmaku.data.dao.DanmakuList;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PresetDanmakuLoader implements AsyncTaskHelper.ResultMapper {

    public final PrayEffectPlugin owner;

    public PresetDanmakuLoader(PrayEffectPlugin plugin) {
        owner = plugin;
    }

    /**
     * Expects input.value to be the path string. It returns a deferred task, so the file is read
     * only when that task runs.
     */
    @Override
    public ImageResult map(ImageResult input) {
        final String path = (String)input.value;
        if (DanmakuCustomEffectPlugin.debug) {
            String tag = owner.logTag;
        }
        // The fetcher captures path and owner, and each fetch call schedules its own separate file
        // read.
        AsyncTaskHelper.ImageFetcher fetcher = new AsyncTaskHelper.ImageFetcher() {
            @Override
            public void fetch(final AsyncTaskHelper.ImageEmitter emitter) {
                TaskScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        String logTag = owner.logTag;
                        final String rootDir = PresetPathResolver.resolveDirectory(path);
                        if (DanmakuCustomEffectPlugin.debug) {
                            String debugTag = owner.logTag;
                        }
                        String presetJsonPath = MiscUtils.joinPath(rootDir, "/", "presetDanmu.json");
                        LinkedList<BaseDanmaku> presetDanmakuList = new LinkedList<>();
                        try {
                            // Any exception thrown while reading or parsing is caught below; a
                            // null or empty parse result simply leaves the list empty.
                            List<DanmakuList.DanmakuItem> items = JSON.parseArray(DanmakuUtils.readTextFileByPath(presetJsonPath), DanmakuList.DanmakuItem.class);
                            if (items != null && !items.isEmpty()) {
                                // all preset danmaku play at the start of the effect
                                Iterator<DanmakuList.DanmakuItem> iterator = items.iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().mPlayAt = owner.effectBeginTime;
                                }
                                // The begin time is in milliseconds and is truncated to whole
                                // minutes before grouping; for example, 125000 ms gives minute 2.
                                int minute = (int) TimeUnit.MILLISECONDS.toMinutes(owner.effectBeginTime);
                                DanmakuHost danmakuHost = owner.danmakuModel.host;
                                // Without a host nothing is grouped, and the emitted list is empty
                                // even when the file held items.
                                if (danmakuHost != null) {
                                    DanmakuGroup danmakuGroup = danmakuHost.groupDanmakus(items, minute);
                                    // A group result with no groups or a zero count adds nothing;
                                    // groups are read by index with valueAt, and null or empty
                                    // lists are skipped.
                                    if (danmakuGroup != null && danmakuGroup.groups != null && danmakuGroup.count != 0) {
                                        for (int idx = 0; idx < danmakuGroup.groups.size(); idx++) {
                                            List<BaseDanmaku> groupList = danmakuGroup.groups.valueAt(idx);
                                            if (groupList != null && !groupList.isEmpty()) {
                                                presetDanmakuList.addAll(groupList);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // The exception is logged, and any danmaku added before it stay in the
                            // list; the task still emits success below.
                            MiscUtils.logException("parsePresetDanmaku() - caught exception:", e, owner.logTag);
                        }
                        if (DanmakuCustomEffectPlugin.debug) {
                            String debugTag = owner.logTag;
                            presetDanmakuList.size();
                        }
                        // Success is emitted on the IO thread in every case, so downstream stages
                        // get a list from this loader and never an error.
                        emitter.onSuccess(ImageResult.of(presetDanmakuList));
                    }
                }, TaskType.IO);
            }
        };
        // fetch preset danmaku list from file:system
        return ImageResult.of(new AsyncTaskHelper(fetcher, AsyncTaskHelper.DEFAULT));
    }
}
