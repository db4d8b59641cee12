package app.download.nativecore;

import com.youku.service.download.DownloadInfo;

/** Writes a new task's info file (with its backup). */
public class ChatActionListener implements Runnable {
    public final NativeDownloadManager manager;
    public final DownloadInfo info;

    public ChatActionListener(NativeDownloadManager manager, DownloadInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        manager.makeDownloadInfoFile(info);
    }
}
