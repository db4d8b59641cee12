package app.core.middleware.service.scheduler;

import android.content.Context;
import android.text.TextUtils;

import com.youku.service.download.BaseDownload;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.io.File;

import app.main.middleware.provider.download.DownloadManagerProvider;

/**
 * What the player asks of the downloads when it plays a cached video: the video's record, its
 * DRM key, and the repair of a record whose index, key or subtitle went missing (the record is
 * read again from the video's metadata file in its save directory).
 */
public final class TaskScheduler {
    /** Repair kinds of repairFile. */
    public static final int REPAIR_DRM_KEY = 1;
    public static final int REPAIR_PLAYLIST = 2;
    public static final int REPAIR_SUBTITLE = 3;

    /** The download provider, created by class name on first use by the player. */
    public static DownloadManagerProvider downloadManager;

    private TaskScheduler() {
    }

    /** The record of the cached video; null when the video was never downloaded. */
    public static DownloadInfo queryDownloadInfo(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        DownloadManager manager = DownloadManager.getInstance();
        DownloadInfo info = manager.getDownloadedInfo(vid);
        return info != null ? info : manager.getDownloadInfo(vid);
    }

    /** The DRM key stored with the cached video; null without a record. */
    public static String getDrmKey(Context context, String vid) {
        DownloadInfo info = queryDownloadInfo(vid);
        return info == null ? null : info.drmKey;
    }

    /**
     * Reads the record again from its metadata file and takes back the part of the given kind;
     * true when that part is there afterwards.
     */
    public static boolean repairFile(DownloadInfo info, int kind) {
        if (info == null || TextUtils.isEmpty(info.savePath)) {
            return false;
        }
        DownloadInfo stored = BaseDownload.getDownloadInfoBySavePath(info.savePath);
        switch (kind) {
            case REPAIR_DRM_KEY:
                if (stored != null && !TextUtils.isEmpty(stored.drmKey)) {
                    info.drmKey = stored.drmKey;
                }
                return !TextUtils.isEmpty(info.drmKey);
            case REPAIR_PLAYLIST:
                BaseDownload.fixDownloadInfo(info);
                return !TextUtils.isEmpty(info.getPlaylist());
            case REPAIR_SUBTITLE:
                if (stored != null && stored.subtitles != null && !stored.subtitles.isEmpty()) {
                    info.subtitles = stored.subtitles;
                }
                return info.subtitles != null && !info.subtitles.isEmpty() && info.subtitles.get(0) != null
                        && info.subtitles.get(0).path != null && new File(info.subtitles.get(0).path).exists();
            default:
                return false;
        }
    }

    /** Queues the task in the group of its kind of work (see the app's task scheduler). */
    public static void execute(Runnable task, com.youku.middlewareservice.provider.task.TaskType type) {
        app.main.service.api.task.TaskScheduler.execute(task, type);
    }

    /**
     * Whether the named SDK can be used: "DOWNLOAD_SDK" once the download manager is up; other
     * names are not known here.
     */
    public static boolean isReady(String sdk) {
        if ("DOWNLOAD_SDK".equals(sdk)) {
            try {
                return DownloadManager.getInstance() != null;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /** Queues the task as CPU work. */
    public static void execute(Runnable task) {
        execute(task, com.youku.middlewareservice.provider.task.TaskType.CPU);
    }
}
