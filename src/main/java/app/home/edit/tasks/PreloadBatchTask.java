/*
 * Replaces the global preload chain in DetailIntentParser.presenterDataCache with a new linked
 * list of PreloadTask batches built from the given vids, then starts its head. The previous chain
 * is cancelled first. The list is then sliced into batches of a configured size, and each batch
 * becomes one PreloadTask linked through next. Only the head is started here.
 */
package app.home.edit.tasks;

import android.util.Log;

import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.platform.api.scheduler.TaskScheduler;
import detail.util.DetailUtil;
import app.home.detail.request.api.boost.preload.PreloadTask;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;

import com.youku.detail.constant.PageMode;

import java.util.List;

public final class PreloadBatchTask implements Runnable {

    public final List vids;

    @Override
    public void run() {
        List vidList = this.vids;
        PageMode mode = PageMode.NORMAL;
        // A null or empty list returns before the old chain is cancelled, so that chain keeps
        // running.
        if (vidList == null || vidList.size() < 1) {
            return;
        }
        if (DebugConfig.isDebug()) {
            Log.e("TAG_PageBoostHelper", "preloadRelatedPugvPageInfo vids = " + vidList + " , source = home_nodepage");
        }
        PreloadTask preloadTask = DetailIntentParser.presenterDataCache;
        if (preloadTask != null) {
            // The old head is only flagged through its cancelled field, while each task after it
            // gets cancel(true).
            preloadTask.cancelled = true;
            while (true) {
                preloadTask = preloadTask.next;
                if (preloadTask == null) {
                    break;
                }
                preloadTask.cancel(true);
            }
        }
        int size = vidList.size();
        PreloadTask firstTask = null;
        if (1 <= size) {
            // Batch size comes from TaskScheduler unless DetailFeatureSwitches enables preloading
            // and isPugvOrPushMode rejects the mode; in that case the remote preload_count value
            // applies, with 5 as default. Mode is always NORMAL here.
            int oneBatchCount = TaskScheduler.getPreloadBatchCount();
            if (DetailFeatureSwitches.getPreloadEnabled()) {
                if (DetailUtil.isPugvOrPushMode(mode)) {
                    oneBatchCount = TaskScheduler.getPreloadBatchCount();
                } else {
                    oneBatchCount = RemoteConfig.getInt("one_config_enable_preload", "preload_count", 5);
                }
            }
            if (DebugConfig.isDebug()) {
                Log.e("TAG_PageBoostHelper", "toPreloadTaskBatch oneBatchCount = " + oneBatchCount);
            }
            int vidsSize = vidList.size();
            // Example: 12 vids in batches of 5 give 12 / 5 + 1 = 3 batches, sliced as [0,5),
            // [5,10) and [10,12), with end clamped to the list size.
            int batchCount = (vidsSize / oneBatchCount) + 1;
            PreloadTask preloadTask2 = null;
            for (int index = 0; index < batchCount; index++) {
                int end = (index + 1) * oneBatchCount;
                if (end > vidsSize) {
                    end = vidsSize;
                }
                if (preloadTask2 == null) {
                    // subList returns views over vids, so each batch reads the caller's list
                    // rather than a copy.
                    PreloadTask task = new PreloadTask(vidList.subList(index * oneBatchCount, end), "home_nodepage", mode);
                    firstTask = task;
                    preloadTask2 = task;
                } else {
                    PreloadTask task2 = new PreloadTask(vidList.subList(index * oneBatchCount, end), "home_nodepage", mode);
                    preloadTask2.next = task2;
                    preloadTask2 = task2;
                }
            }
        }
        DetailIntentParser.presenterDataCache = firstTask;
        if (DebugConfig.isDebug()) {
            int count = 0;
            for (PreloadTask current = DetailIntentParser.presenterDataCache; current != null; current = current.next) {
                count++;
            }
            Log.e("TAG_PageBoostHelper", "preloadRelatedPugvPageInfo batchCount = " + count + " , source = home_nodepage");
        }
        PreloadTask head = DetailIntentParser.presenterDataCache;
        if (head != null) {
            head.start();
        }
    }

    public PreloadBatchTask(List list) {
        this.vids = list;
    }
}
