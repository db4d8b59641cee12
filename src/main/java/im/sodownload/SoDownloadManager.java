/*
 * Starts the download of the "IM" native library group when constructed and lets one callback
 * learn when it has finished. The constructor reports the group's current status as a stats event,
 * then registers a SoDownloadListener that sets downloaded and notifies the stored listener.
 */
package im.sodownload;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.stats.StatsReporter;
import app.main.foundation.log.AppLogger;
import app.solid.SolidLoader;
import lib.shared.sdk.solid.request.DownloadRequest2;

import com.youku.arch.solid.Status;

import java.util.HashMap;

public class SoDownloadManager {

    public static class Holder {
        /**
         * Built on first access to Holder, which is also when the download starts.
         */
        public static SoDownloadManager instance = new SoDownloadManager(null);
    }
    public volatile boolean downloaded;
    public volatile SoDownloadManager.Callback2 listener;

    public SoDownloadManager(SoDownloadListener soDownloadListener) {
        DownloadRequest2 request = new DownloadRequest2();
        request.groupName = "IM";
        Status status = SolidLoader.getStatus(request);
        HashMap<String, String> params = new HashMap<>();
        params.put("status", "" + status);
        AppLogger.logInfo("SoDownloadManager", "checkSoGroupStatus status=" + status);
        StatsReporter.sendCustomEvent("im_so_download", 19999, "init", null, null, params);
        SolidLoader.download(request, new SoDownloadListener(this));
    }

    /**
     * If the download has already finished, the listener is called at once on this thread and not
     * stored. Otherwise it replaces any earlier listener.
     */
    public final synchronized void setListener(SoDownloadManager.Callback2 listener) {
        DatabaseHelperLogger.log("SoDownloadManager", "setListener downloaded=" + downloaded);
        if (this.downloaded) {
            listener.onDownloaded();
            return;
        }
        this.listener = listener;
    }

    public interface Callback2 {
        void onDownloaded();
    }
}
