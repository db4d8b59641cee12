package app.download.api;

import com.youku.service.download.IDownload;

import app.core.service.ServiceLocator;

/** Reaches the download service that lists cached episodes. */
public class TaskScheduler {

    /** The registered download service; null when none is registered. */
    public static IDownload getDownload() {
        return ServiceLocator.get(IDownload.class);
    }
}
