/*
 * Turns a preset resource identifier into parsed danmaku. map takes the string in
 * imageResult.value and returns a new AsyncTaskHelper. When run, that helper reads
 * presetDanmu.json, from the directory PresetPathResolver gives, on an IO task, and parses it into
 * DanmakuItems. It stamps every item with the owner's preloadEndTime, groups them through the
 * model's host for that minute, and emits the flattened list. A read or parse error is logged and
 * still ends in onSuccess, with an empty or partial list.
 */
package danmaku.animation.plugin;

import app.common.helpers.MiscUtils;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.model.DanmakuGroup;
import app.danmaku.receiver.DanmakuHost;
import app.media.danmaku.interact.plugin.download.PresetPathResolver;
import app.main.service.api.task.TaskScheduler;

import com.alibaba.fastjson.JSON;
import com.youku.danmaku.data.dao.DanmakuList;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PresetDanmakuParser implements AsyncTaskHelper.ResultMapper {
    public final SeniorDanmakuCallEffectPlugin owner;

    public PresetDanmakuParser(SeniorDanmakuCallEffectPlugin owner) {
        this.owner = owner;
    }

    @Override
    public ImageResult map(final ImageResult imageResult) {
        // Throws ClassCastException if the incoming value is not a String.
        final String str = (String) imageResult.value;
        if (DanmakuCustomEffectPlugin.debug) {
            String unused = this.owner.logTag;
        }
        // The returned result wraps a nested helper, not the list itself; the file is read only
        // when that helper runs.
        return ImageResult.of(new AsyncTaskHelper(new AsyncTaskHelper.ImageFetcher() {
            @Override
            public void fetch(final AsyncTaskHelper.ImageEmitter imageEmitter) {
                // Reads and parses the preset danmaku file off the main thread.
                TaskScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        String unused = PresetDanmakuParser.this.owner.logTag;
                        // The file path is built from the resolved directory, for example "dir"
                        // gives "dir/presetDanmu.json".
                        String presetDirectory = PresetPathResolver.resolveDirectory(str);
                        if (DanmakuCustomEffectPlugin.debug) {
                            String unused2 = PresetDanmakuParser.this.owner.logTag;
                        }
                        String presetFilePath = MiscUtils.joinWith(presetDirectory, "/", "presetDanmu.json");
                        SeniorDanmakuCallEffectPlugin seniorDanmakuCallEffectPlugin = PresetDanmakuParser.this.owner;
                        LinkedList presetDanmakus = new LinkedList();
                        try {
                            List<DanmakuList.DanmakuItem> danmakuItems = JSON.parseArray(DanmakuUtils.readTextFileByPath(presetFilePath), DanmakuList.DanmakuItem.class);
                            if (danmakuItems != null && !danmakuItems.isEmpty()) {
                                for (DanmakuList.DanmakuItem danmakuItem : danmakuItems) {
                                    // Every preset item gets the same play time, preloadEndTime,
                                    // so all of them fall at one moment.
                                    danmakuItem.mPlayAt = seniorDanmakuCallEffectPlugin.preloadEndTime;
                                }
                                // Whole minutes from milliseconds, rounded down: 125000 ms gives
                                // minute 2.
                                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(seniorDanmakuCallEffectPlugin.preloadEndTime);
                                DanmakuHost danmakuHost = seniorDanmakuCallEffectPlugin.danmakuModel.host;
                                // Without a host, nothing is grouped, and the emitted list stays
                                // empty.
                                if (danmakuHost != null) {
                                    DanmakuGroup groupDanmakus = danmakuHost.groupDanmakus(danmakuItems, minutes);
                                    if (groupDanmakus != null && groupDanmakus.groups != null && groupDanmakus.count != 0) {
                                        for (int groupIndex = 0; groupIndex < groupDanmakus.groups.size(); groupIndex++) {
                                            List<BaseDanmaku> groupItems = groupDanmakus.groups.valueAt(groupIndex);
                                            if (groupItems != null && !groupItems.isEmpty()) {
                                                presetDanmakus.addAll(groupItems);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Groups added before the exception stay in the list that is emitted
                            // below.
                            MiscUtils.logException("parsePresetDanmaku() - caught exception:", e, seniorDanmakuCallEffectPlugin.logTag);
                        }
                        if (DanmakuCustomEffectPlugin.debug) {
                            String unused7 = PresetDanmakuParser.this.owner.logTag;
                            presetDanmakus.size();
                        }
                        // Always reports success, even for a missing file, so later stages receive
                        // a list rather than an error.
                        imageEmitter.onSuccess(ImageResult.of(presetDanmakus));
                    }
                }, TaskType.IO);
            }
        }, AsyncTaskHelper.DEFAULT));
    }
}
