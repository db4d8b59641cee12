/*
 * Turns one OfflineExposeInfo into JSON and appends it to the offline cache file, which
 * ExposeReplayTask later reads and deletes. Any failure, such as the path not resolving or
 * serialization throwing, is swallowed and the record is dropped without notice.
 */
package ad.offline.expose;

import com.alibaba.fastjson.JSON;
import com.alimm.xadsdk.base.expose.OfflineExposeInfo;

import app.ad.log.FileUtils2;

public class ExposeSendTask implements Runnable {

    public final OfflineExposeCache cache;
    public final OfflineExposeInfo exposeInfo;

    public ExposeSendTask(OfflineExposeCache cache, OfflineExposeInfo exposeInfo) {
        this.cache = cache;
        this.exposeInfo = exposeInfo;
    }

    @Override
    public void run() {
        OfflineExposeCache cache = this.cache;
        OfflineExposeInfo exposeInfo = this.exposeInfo;
        try {
            cache.ensureCachePath();
            String json = JSON.toJSONString(exposeInfo);
            // Append the serialized info to the offline cache file
            FileUtils2.writeToFile(cache.cacheFilePath, true, json);
        } catch (Exception e) {
        }
    }
}
