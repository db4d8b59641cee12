package app.core.service.download;

import com.youku.service.download.DownloadInfo;

/**
 * A copy of a task's record handed out of the download service, so callers do not hold the
 * service's own record. The copier fills the fields; source is the record it was made from.
 */
public class DownloadInfo2 extends DownloadInfo {

    public final DownloadInfo source;

    public DownloadInfo2(DownloadInfo source) {
        this.source = source;
    }
}
