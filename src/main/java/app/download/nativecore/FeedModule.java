package app.download.nativecore;

import com.taobao.tao.log.TLog;

/** Runs when the notification permission the manager asked for is granted. */
public class FeedModule implements Runnable {
    public final NativeDownloadManager manager;

    public FeedModule(NativeDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TLog.logi("YKDownload", "NativeDownloadManager", "notification permission granted");
    }
}
