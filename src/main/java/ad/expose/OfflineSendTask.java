package ad.expose;

import android.text.TextUtils;

import ad.offline.expose.OfflineExposeCache;
import app.ad.log.FileUtils2;
import app.ad.util3.OneAdLog;

import com.alibaba.fastjson.JSON;
import com.youku.oneadsdk.expose.OfflineExposeInfo;

/**
 * Sends the exposures saved while offline, through the callback's manager, then deletes the
 * cache file, whether or not every record went out.
 */
public class OfflineSendTask implements Runnable {
    public final OfflineExposeCache cache;
    public final OfflineExposeCallback callback;

    public OfflineSendTask(OfflineExposeCache cache, OfflineExposeCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void run() {
        cache.flush();
        if (TextUtils.isEmpty(cache.filePath)) {
            return;
        }
        try {
            for (String line : FileUtils2.readLines(cache.filePath)) {
                try {
                    OfflineExposeInfo info = JSON.parseObject(line, OfflineExposeInfo.class);
                    // Records without monitors or an exposure type are dropped unsent.
                    if (info != null && info.mExposureInfoList != null && !info.mExposureInfoList.isEmpty()
                            && !TextUtils.isEmpty(info.mExposureType)) {
                        callback.manager.sendMonitors(info.convertToAdvItem(), info.mExposureInfoList, info.mExposureType, -1, true);
                    }
                } catch (Exception e) {
                    OneAdLog.d("OfflineSendTask", "replay failed: " + e);
                }
            }
        } catch (Exception e) {
            OneAdLog.d("OfflineSendTask", "replay failed: " + e);
        }
        FileUtils2.deleteFile(cache.filePath);
    }
}
