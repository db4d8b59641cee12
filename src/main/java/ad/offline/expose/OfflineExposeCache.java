package ad.offline.expose;

import android.content.Context;
import android.text.TextUtils;

import app.ad.log.AdLog;
import app.ad.log.FileUtils2;

import java.io.File;

/**
 * Holds the lazily resolved path of the offline exposure file that the send and replay tasks
 * share.
 */
public class OfflineExposeCache {

    public String cacheFilePath;
    public Context context;

    public OfflineExposeCache(Context context) {
        if (AdLog.enabled) {
            String message = "OfflineExposeCache: context = " + context;
        }
        this.context = context;
    }

    /**
     * Resolves the path once, under the app's external files directory. It leaves the path empty
     * when that cannot be done, so a later call tries again.
     */
    public final void ensureCachePath() {
        if (TextUtils.isEmpty(cacheFilePath)) {
            Context context = this.context;
            if (context != null) {
                boolean debug = AdLog.enabled;
                File dir = context.getExternalFilesDir(null);
                if (dir != null) {
                    cacheFilePath = FileUtils2.joinPath(dir.getAbsolutePath(), "offline_exposure_v2.dat");
                }
            }
        }
    }

    public interface Listener {
    }
}
