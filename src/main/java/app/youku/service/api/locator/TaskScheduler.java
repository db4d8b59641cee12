package app.youku.service.api.locator;

import app.main.middleware.provider.download.DownloadManagerProvider;

/**
 * Where pages keep the download service once they have created it by class name.
 */
public class TaskScheduler {

    /** Created on first use; null until then. */
    public static DownloadManagerProvider downloadManagerProvider;
}
