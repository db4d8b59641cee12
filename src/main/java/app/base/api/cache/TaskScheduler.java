package app.base.api.cache;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

/** Looks up the offline cache's downloads. */
public class TaskScheduler {
    /** The download record of the video, or null when it was never downloaded. */
    public static DownloadInfo findDownloadInfo(String videoId) {
        if (videoId == null) {
            return null;
        }
        return DownloadManager.getInstance().getDownloadInfo(videoId);
    }
}
