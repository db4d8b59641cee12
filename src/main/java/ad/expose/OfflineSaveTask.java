package ad.expose;

import ad.offline.expose.OfflineExposeCache;
import app.ad.log.FileUtils2;
import app.ad.util3.OneAdLog;

import com.alibaba.fastjson.JSON;
import com.youku.oneadsdk.expose.OfflineExposeInfo;

/**
 * Appends one exposure made while offline to the cache file, one JSON record a line, for
 * {@link OfflineSendTask} to send once the network is back.
 */
public class OfflineSaveTask implements Runnable {
    public final OfflineExposeCache cache;
    public final OfflineExposeInfo info;

    public OfflineSaveTask(OfflineExposeCache cache, OfflineExposeInfo info) {
        this.cache = cache;
        this.info = info;
    }

    @Override
    public void run() {
        cache.ensureCachePath();
        if (cache.cacheFilePath == null || !FileUtils2.writeToFile(cache.cacheFilePath, true, JSON.toJSONString(info))) {
            OneAdLog.d("OfflineSaveTask", "exposure not saved: " + info.mExposureType);
        }
    }
}
