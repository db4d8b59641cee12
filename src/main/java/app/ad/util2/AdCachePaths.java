/*
 * Resolves three ad storage folders under the app's external storage and caches each one in a
 * public static field. Each getter builds its path on first use. It prefers the external files
 * directory and falls back to the external cache directory. While the field is empty, every call
 * tries again. If neither directory is available, the getter returns the field unchanged, which is
 * null at first. The two dir getters at the bottom only forward to the offline getters.
 */
package app.ad.util2;

import android.text.TextUtils;

import app.core.ads.AdConfig;
import app.ad.log.FileUtils2;
import app.common.helpers.MiscUtils;
import app.context.AppContext;

import java.io.File;

public class AdCachePaths {

    /**
     * These fields are public and writable, so a caller that stores a non-empty string here makes
     * the matching getter return it without resolving anything.
     */
    public static String offlinePreAdPath;
    public static String offlinePreAdVideoPath;
    public static String customFilePath;

    public static String getCustomFilePath() {
        // Unlike the offline getters, each lookup here is wrapped in try/catch. A failing context
        // check or directory call is logged and treated like a null directory, so the method falls
        // through to the cache directory or returns the unchanged field instead of throwing.
        if (TextUtils.isEmpty(customFilePath)) {
            File dir = null;
            try {
                AppContext.checkContext();
                dir = AppContext.context.getExternalFilesDir(null);
            } catch (Exception e) {
                MiscUtils.logException("getCustomFilePath: getExternalFilesDir = ", e);
            }
            if (dir != null) {
                // The path is the subfolder customad joined onto the absolute path of the chosen
                // root directory.
                customFilePath = FileUtils2.joinPath(dir.getAbsolutePath(), "customad");
            } else {
                try {
                    AppContext.checkContext();
                    dir = AppContext.context.getExternalCacheDir();
                } catch (Exception e) {
                    MiscUtils.logException("getCustomFilePath: getExternalCacheDir = ", e);
                }
                if (dir != null) {
                    customFilePath = FileUtils2.joinPath(dir.getAbsolutePath(), "customad");
                }
            }
        }
        return customFilePath;
    }


    /**
     * 离线预加载广告存放路径
     */
    public static String getOfflinePreAdPath() {
        // There is no try here, so an exception from checkContext or the directory lookup reaches
        // the caller and leaves the cached field empty.
        if (TextUtils.isEmpty(offlinePreAdPath)) {
            AppContext.checkContext();
            File dir = AppContext.context.getExternalFilesDir(null);
            if (dir != null) {
                offlinePreAdPath = FileUtils2.joinPath(dir.getAbsolutePath(), "ad/offlinePreAd");
            } else {
                AppContext.checkContext();
                dir = AppContext.context.getExternalCacheDir();
                if (dir != null) {
                    offlinePreAdPath = FileUtils2.joinPath(dir.getAbsolutePath(), "ad/offlinePreAd");
                }
            }
            boolean debug = AdConfig.debug;
        }
        return offlinePreAdPath;
    }

    /**
     * 视频广告预加载存放路径
     */
    public static String getOfflinePreAdVideoPath() {
        if (TextUtils.isEmpty(offlinePreAdVideoPath)) {
            AppContext.checkContext();
            File dir = AppContext.context.getExternalFilesDir(null);
            if (dir != null) {
                // This uses the same lookup as getOfflinePreAdPath with a different subfolder.
                // When both getters resolve against the same root, the two offline folders share
                // its ad parent folder.
                offlinePreAdVideoPath = FileUtils2.joinPath(dir.getAbsolutePath(), "ad/offlinePreAdVideo");
            } else {
                AppContext.checkContext();
                dir = AppContext.context.getExternalCacheDir();
                if (dir != null) {
                    offlinePreAdVideoPath = FileUtils2.joinPath(dir.getAbsolutePath(), "ad/offlinePreAdVideo");
                }
            }
        }
        return offlinePreAdVideoPath;
    }

    /** The folder of the offline pre-roll ad videos (getOfflinePreAdVideoPath). */
    public static String getAdVideoDir() {
        return getOfflinePreAdVideoPath();
    }

    /** The folder of the offline pre-roll ad answers, one file per video (getOfflinePreAdPath). */
    public static String getAdInfoDir() {
        return getOfflinePreAdPath();
    }
}
