package core.ad.detail.web.container.download.model;

import app.download.task.DownloadInfo;

/**
 * A running or stopped app download on the download manager screen (by its download URL), and
 * whether it is being edited and selected for deletion.
 */
public class TaskItem {
    public String downloadUrl;
    public DownloadInfo info;
    public boolean editing;
    public boolean selected;

    public TaskItem(String downloadUrl, DownloadInfo info) {
        this.downloadUrl = downloadUrl;
        this.info = info;
    }
}
