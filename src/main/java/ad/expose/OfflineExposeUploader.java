/*
 * Runs as a Runnable over the two constructor fields and replays cached offline exposure records.
 * run() flushes the cache, reads its file line by line and parses each line with fastjson into an
 * OfflineExposeInfo. A record with at least one exposure and a non-empty exposure type goes to the
 * callback's manager through sendMonitors.
 */
package ad.expose;

import ad.offline.expose.OfflineExposeCache;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.oneadsdk.expose.OfflineExposeInfo;
import com.youku.oneadsdk.model.monitor.ExposureInfo;

import app.ad.util3.OneAdLog;
import app.ad.log.FileUtils2;

import java.io.File;
import java.util.List;

/**
 * Replays each offline exposure record in the cache file, then deletes the file. An exception
 * skips its record but does not stop the replay or the deletion.
 */
public class OfflineExposeUploader implements Runnable {

    /**
     * Supplies both the flush and the file path that run() reads and then deletes.
     */
    public final OfflineExposeCache cache;

    public final OfflineExposeCache.ExposeCallback listener;

    public OfflineExposeUploader(OfflineExposeCache cache, OfflineExposeCache.ExposeCallback listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public void run() {
        OfflineExposeCache cache = this.cache;
        OfflineExposeCache.ExposeCallback listener = this.listener;
        try {
            // The cache is flushed before the file is read, so the read sees whatever the flush
            // writes.
            cache.flush();
            // 逐行读取离线曝光记录并重新上报
            for (String line : FileUtils2.readLines(cache.filePath)) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.d("OfflineExposeCache", "toRead " + line);
                }
                try {
                    // A malformed line throws here and is caught below, which skips only this
                    // record.
                    OfflineExposeInfo info = JSON.parseObject(line, OfflineExposeInfo.class);
                    if (info != null && listener != null) {
                        // This cast requires the listener to be an OfflineExposeHandler. Any other
                        // callback throws, and its records are deleted unsent.
                        OfflineExposeCallback handler = (OfflineExposeCallback) listener;
                        List<ExposureInfo> exposureInfoList = info.mExposureInfoList;
                        // Records with a null or empty exposure list, or an empty exposure type,
                        // are skipped without sending.
                        if (exposureInfoList != null && !exposureInfoList.isEmpty()
                                && !TextUtils.isEmpty(info.mExposureType)) {
                            // convertToAdvItem rebuilds the ad item from the stored record before
                            // the monitors are sent.
                            handler.manager.sendMonitors(info.convertToAdvItem(), info.mExposureInfoList,
                                    info.mExposureType, -1, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A failure in the flush or the file read lands here and ends the replay of every
            // record not yet read, but the deletion below still runs.
            e.printStackTrace();
        }
        // 上报后删除缓存文件
        String filePath = cache.filePath;
        // With an empty path there is no file to delete, so deletion is skipped.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                FileUtils2.deleteFile(new File(filePath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
