package cdn.segment.download.config;

import com.youku.service.download.DownloadInfo;

/** How a task's extra files (its pre-roll ads) are downloaded: over the PCDN engine for cloud tasks. */
public class DownloadConfig {
    public final DownloadInfo info;
    /** The task is a cloud (pcdn, sourceType 1) download, so its ads go through the PCDN engine too. */
    public boolean usePcdn;

    public DownloadConfig(DownloadInfo info) {
        this.info = info;
        this.usePcdn = info != null && info.sourceType == 1;
    }
}
