package app.download.nativecore;

import com.youku.flash.downloader.jni.model.CacheTaskItem;
import com.youku.service.download.DownloadInfo;

/** Turns the app's task records into the native downloader's items and back. */
public class NativeBridge {

    /** The task as the native downloader's item. */
    public static CacheTaskItem toCacheTaskItem(DownloadInfo info) {
        CacheTaskItem item = new CacheTaskItem();
        item.taskId = info.taskId;
        item.vid = info.videoid;
        item.showId = info.showid;
        item.title = info.title;
        item.savePath = info.savePath;
        item.quality = info.quality;
        item.language = info.language;
        item.state = info.state;
        item.progress = info.progress;
        item.size = info.size;
        item.downloadedSize = info.downloadedSize;
        item.exceptionId = info.exceptionId;
        item.streamFormat = info.streamFormat;
        item.versionName = info.versionName;
        return item;
    }

    /**
     * The record updated with what the native item reports (its state, progress, sizes, error and,
     * when the record has none, its ids and save path); a new record for a null one.
     */
    public static DownloadInfo mergeTaskItem(DownloadInfo info, CacheTaskItem item) {
        DownloadInfo merged = info != null ? info : new DownloadInfo();
        if (merged.taskId == null) {
            merged.taskId = item.taskId;
        }
        if (merged.videoid == null) {
            merged.videoid = item.vid;
        }
        if (merged.title == null) {
            merged.title = item.title;
        }
        if (merged.savePath == null) {
            merged.savePath = item.savePath;
        }
        merged.setState(item.state);
        merged.progress = item.progress;
        if (item.size > 0) {
            merged.size = item.size;
        }
        merged.downloadedSize = item.downloadedSize;
        merged.exceptionId = item.exceptionId;
        if (item.streamFormat != null) {
            merged.streamFormat = item.streamFormat;
        }
        return merged;
    }
}
