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
    /** The path the records are read from; set by flush(). */
    public String filePath;
    /** The ad SDK settings of the owner (its thread executor runs the file work). */
    public com.youku.oneadsdk.AdSdkConfig sdkConfig;

    public OfflineExposeCache(Context context) {
        if (AdLog.enabled) {
            String message = "OfflineExposeCache: context = " + context;
        }
        this.context = context;
    }

    public OfflineExposeCache(Context context, com.youku.oneadsdk.AdSdkConfig sdkConfig) {
        this(context);
        this.sdkConfig = sdkConfig;
    }

    /** Makes the file ready to be read: resolves its path. */
    public final void flush() {
        ensureCachePath();
        filePath = cacheFilePath;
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

    /** Hears about the records read back from the file. */
    public interface ExposeCallback {
    }

    public interface Callback extends ExposeCallback {
    }
}
