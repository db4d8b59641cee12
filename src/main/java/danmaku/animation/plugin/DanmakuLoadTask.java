/*
 * Loads one minute of danmaku for the owner plugin, with a 2-second cap. fetch posts a timeout
 * runnable on the owner's main handler and then requests the list for that minute. An
 * AtomicBoolean lets only the first of the timeout, onListFailed and onListLoaded reach the
 * emitter. Loaded items are grouped by the model's host and appended to the danmakus list passed
 * in, which is also what the timeout emits.
 */
package danmaku.animation.plugin;

import app.common.helpers.MiscUtils;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.danmaku.util.ListUtils;
import app.danmaku.model.DanmakuGroup;
import app.danmaku.receiver.DanmakuHost;
import app.danmaku.request.DanmakuListRequest;

import com.youku.danmaku.data.dao.DanmakuList;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DanmakuLoadTask implements AsyncTaskHelper.ImageFetcher {
    /**
     * A list supplied by the caller. Results are appended, never replacing it, so anything already
     * in it is emitted as well.
     */
    public final List danmakus;
    public final int minute;
    public final SeniorDanmakuCallEffectPlugin owner;

    public DanmakuLoadTask(SeniorDanmakuCallEffectPlugin owner, int minute, List danmakus) {
        this.owner = owner;
        this.minute = minute;
        this.danmakus = danmakus;
    }

    @Override
    public void fetch(final AsyncTaskHelper.ImageEmitter imageEmitter) {
        final AtomicBoolean emitted = new AtomicBoolean(false);
        // Delivers what has been collected so far if the request takes longer than the timeout.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Does nothing if a request callback has already emitted.
                if (!emitted.compareAndSet(false, true)) {
                    return;
                }
                String unused = DanmakuLoadTask.this.owner.logTag;
                int unused2 = DanmakuLoadTask.this.minute;
                imageEmitter.onSuccess(ImageResult.of(DanmakuLoadTask.this.danmakus));
            }
        };
        DanmakuListRequest danmakuListRequest = new DanmakuListRequest(this.owner.context, this.owner.danmakuModel, this.owner.globalContext, new DanmakuListRequest.ResultListener() {
            @Override
            public void onListFailed(int errorCode, String errorMessage, int minuteStart, int minuteCount, String requestId, String adId) {
                if (DanmakuCustomEffectPlugin.debug) {
                    String unused = DanmakuLoadTask.this.owner.logTag;
                    int unused2 = DanmakuLoadTask.this.minute;
                }
                // Removing the timeout stops it from running later. The compareAndSet below is
                // still needed, in case the timeout has already run.
                DanmakuLoadTask.this.owner.mainHandler.removeCallbacks(runnable);
                if (!emitted.compareAndSet(false, true)) {
                    return;
                }
                // The failure text carries the minute, for example minute 5 with error "x" gives
                // "min:5 x".
                imageEmitter.onFailure(ImageResult.of(MiscUtils.buildMessage("min:").append(DanmakuLoadTask.this.minute).append(" ").append(errorMessage).toString()));
            }

            @Override
            public void onListLoaded(List<DanmakuList.DanmakuItem> list, int minuteStart, int minuteCount, String requestId, String adId) {
                if (DanmakuCustomEffectPlugin.debug) {
                    String unused = DanmakuLoadTask.this.owner.logTag;
                    list.size();
                }
                DanmakuLoadTask.this.owner.mainHandler.removeCallbacks(runnable);
                if (!emitted.compareAndSet(false, true)) {
                    return;
                }
                DanmakuHost danmakuHost = DanmakuLoadTask.this.owner.danmakuModel.host;
                // An empty list, a missing host or an empty grouping still emits success, carrying
                // the danmakus list as it stands.
                if (list != null && !list.isEmpty() && danmakuHost != null) {
                    DanmakuGroup groupDanmakus = danmakuHost.groupDanmakus(list, DanmakuLoadTask.this.minute);
                    if (groupDanmakus != null && groupDanmakus.groups != null && groupDanmakus.count != 0) {
                        // Groups are read by position with valueAt, so items are appended in the
                        // order the groups container holds them.
                        for (int groupIndex = 0; groupIndex < groupDanmakus.groups.size(); groupIndex++) {
                            List<BaseDanmaku> valueAt = groupDanmakus.groups.valueAt(groupIndex);
                            if (valueAt != null && !valueAt.isEmpty()) {
                                DanmakuLoadTask.this.danmakus.addAll(valueAt);
                            }
                        }
                        imageEmitter.onSuccess(ImageResult.of(DanmakuLoadTask.this.danmakus));
                        return;
                    }
                }
                String unused2 = DanmakuLoadTask.this.owner.logTag;
                imageEmitter.onSuccess(ImageResult.of(DanmakuLoadTask.this.danmakus));
            }
        });
        // The timeout is posted before the request starts. Whichever of the timeout and the
        // callbacks comes first emits; the later one emits nothing.
        this.owner.mainHandler.postDelayed(runnable, 2000L);
        // Requests a span of one minute starting at this.minute. The key is built from the upload
        // title and that minute.
        danmakuListRequest.requestDanmakuList(this.minute, 1, null, ListUtils.buildKey(this.owner.globalContext.getUploadTitle(), this.minute));
    }
}
