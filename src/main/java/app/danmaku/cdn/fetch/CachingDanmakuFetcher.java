/*
 * Serves one minute of danmaku either from a recent on-disk cache file or by handing off to a CDN
 * fetcher. fetch only logs and then moves the work onto the shared ThreadPool executor. The task
 * checks whether the requested minute's JSON file under the video's cache folder was modified
 * within the last ten minutes. If so, it reads the file through DanmakuCdnCache; otherwise it
 * passes the same arguments to networkFetcher, which downloads the group and writes the files that
 * later calls read.
 */
package app.danmaku.cdn.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.player.thread.ThreadPool;

import app.danmaku.request.ResultCallback;

import com.youku.danmaku.core.common.ListTimeModel;
import com.youku.danmaku.data.dao.DanmakuList;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;

import app.danmaku.log.DanmakuLog;

public class CachingDanmakuFetcher extends BaseDanmakuFetcher {
    public static final boolean DEBUG = DanmakuLog.DEBUG;

    /**
     * Main-looper handler given to the network fetcher, which posts its no-service failure through
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Field initializers run after the super constructor, so context is already set here, and
     * mainHandler is declared first so it is non-null when passed in.
     */
    public final BaseDanmakuFetcher networkFetcher = new CdnDanmakuFetcher(context, mainHandler);

    public CachingDanmakuFetcher(Context context) {
        super(context);
    }

    @Override
    public void fetch(final String cdnUrl, final String vid, final long minutesPerGroup,
                      final long minute, final JSONObject extReqParams,
                      final ListTimeModel timeModel,
                      final ResultCallback<List<DanmakuList.DanmakuItem>> callback) {
        if (DEBUG) {
            StringBuilder builder = MiscUtils.buildLogMessage("getOneMinutesDanmakuList() - cdnUrl:",
                    cdnUrl, " videoId:", vid, " minutesPerGroup:");
            builder.append(minutesPerGroup);
            MiscUtils.appendLabeledLong(builder, " mat:", minute, " postData:");
            builder.append(extReqParams)
                    .append(" listTimeModel:").append(timeModel).append(" callback:").append(callback).toString();
        }

        // The cache check and any disk read happen inside the executor task rather than on the
        // caller's thread.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doGetOneMinutesDanmakuList(cdnUrl, vid, minutesPerGroup, minute, extReqParams, timeModel, callback);
            }
        });
    }


    /**
     * 本地缓存文件在 10 分钟内有效时直接读取缓存，否则从网络获取
     */
    private void doGetOneMinutesDanmakuList(final String cdnUrl,
                                            final String vid,
                                            final long minutesPerGroup,
                                            final long minute,
                                            final JSONObject extReqParams,
                                            final ListTimeModel listTimeModel,
                                            final ResultCallback<List<DanmakuList.DanmakuItem>> callback) {
        if (DEBUG) {
            StringBuilder builder = MiscUtils.buildLogMessage("doGetOneMinutesDanmakuList() - cdnUrl:",
                    cdnUrl, " videoId:", vid, " minutesPerGroup:");
            builder.append(minutesPerGroup);
            MiscUtils.appendLabeledLong(builder, " mat:", minute, " postData:");
            builder.append(extReqParams)
                    .append(" listTimeModel:")
                    .append(listTimeModel)
                    .append(" callback:")
                    .append(callback)
                    .toString();
        }

        // This folder key must match the one CdnDanmakuFetcher gives DanmakuCdnCache when saving,
        // or cached minutes are never found.
        String danmakuDataKey = MiscUtils.buildKey("cache_", vid);
        String danmakuDataFilePath = DanmakuCdnCache.buildMinuteFilePath(DanmakuCdnCache.cacheDir + danmakuDataKey, minute);

        File cacheFile = new File(danmakuDataFilePath); // 只判断当前分钟的缓存文件
        long curTime = System.currentTimeMillis();
        // 10 * 60 * 1000 = 600000 ms, so a file written 9 minutes ago is used and one written 11
        // minutes ago triggers a network fetch. Only the requested minute's file is checked, not
        // the rest of its group.
        boolean useCache = cacheFile.exists() && (curTime - cacheFile.lastModified()) <= 10 * 60 * 1000L;
        if (useCache) {
            // With a null callback a cache hit does nothing, and a hit is delivered inside the
            // executor task, not posted to the main handler.
            if (callback != null) {
                List<DanmakuList.DanmakuItem> data = DanmakuCdnCache.readOneMinuteDanmaku(danmakuDataKey, minute);
                callback.onSuccess(data);
            }
        } else {
            networkFetcher.fetch(cdnUrl, vid, minutesPerGroup, minute, extReqParams, listTimeModel, callback);
        }
    }
}
