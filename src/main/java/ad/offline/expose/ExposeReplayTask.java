/*
 * Replays the offline exposure cache. It reads the cache file line by line, parses each line into
 * an OfflineExposeInfo and passes its monitors to sendMonitors on the OfflineCallback listener's
 * manager. Lines that fail to parse or send are skipped one by one. The file is then deleted
 * whether or not reading succeeded, so records that were skipped or dropped are lost.
 */
package ad.offline.expose;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alimm.xadsdk.base.expose.OfflineExposeInfo;
import com.alimm.xadsdk.base.model.MonitorInfo;

import app.ad.log.FileUtils2;

import java.util.List;

public class ExposeReplayTask implements Runnable {

    public final OfflineExposeCache cache;
    public final OfflineExposeCache.Listener listener;

    public ExposeReplayTask(OfflineExposeCache cache, OfflineExposeCache.Listener listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public void run() {
        OfflineExposeCache cache = this.cache;
        OfflineExposeCache.Listener listener = this.listener;
        try {
            cache.ensureCachePath();
            // Each line is read as one JSON record, in the form ExposeSendTask appends to this
            // same cacheFilePath.
            for (String line : FileUtils2.readLines(cache.cacheFilePath)) {
                // Each line gets its own try, so one malformed line or failed send skips only that
                // line and the loop goes on.
                try {
                    OfflineExposeInfo info = JSON.parseObject(line, OfflineExposeInfo.class);
                    if (info != null) {
                        // The listener must be an OfflineCallback. Any other type makes the cast
                        // throw, which skips that line.
                        OfflineCallback exposeListener = (OfflineCallback) listener;
                        List<MonitorInfo> exposureInfoList = info.mExposureInfoList;
                        // A record is sent only if it has at least one monitor and a non-empty
                        // exposure type. Any other record is dropped without a send and is gone
                        // once the file is deleted.
                        if (exposureInfoList != null && !exposureInfoList.isEmpty()
                                && !TextUtils.isEmpty(info.mExposureType)) {
                            exposeListener.manager.sendMonitors(info.convertToAdvItem(), info.mExposureInfoList,
                                    info.mExposureType, -1, true);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        // The cache is cleared once it has been replayed
        FileUtils2.deleteFile(cache.cacheFilePath);
    }

}
