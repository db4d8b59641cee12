package app.download.nativecore;

import com.taobao.tao.log.TLog;

/** Runs when the notification permission the manager asked for is refused. */
public class ReleaseCallback implements Runnable {
    public final NativeDownloadManager manager;

    public ReleaseCallback(NativeDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TLog.logw("YKDownload", "NativeDownloadManager", "notification permission denied");
    }
}
