package app.download.common;

import com.youku.service.download.DownloadManager;

/** Where download code reaches the offline video manager. */
public class DownloadManagerHolder {
    /** The manager, made on first use (DownloadManager.getInstance()). */
    public static final ManagerRef manager = new ManagerRef();

    public static class ManagerRef {
        /** The storage new downloads go to. */
        public String getCurrentDownloadSDCardPath() {
            return DownloadManager.getInstance().getCurrentDownloadSDCardPath();
        }
    }
}
