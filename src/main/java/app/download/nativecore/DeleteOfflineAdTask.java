package app.download.nativecore;

import ad.paster.OfflineAdManager;

import com.youku.service.download.DownloadInfo;

/** Removes the offline ads cached for a deleted download. */
public class DeleteOfflineAdTask implements Runnable {
    public final NativeDownloadManager manager;
    public final DownloadInfo info;

    public DeleteOfflineAdTask(NativeDownloadManager manager, DownloadInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        OfflineAdManager.Holder.INSTANCE.clearAdCache(info.videoid);
    }
}
