package com.youku.arch.solid.download;

import java.util.ArrayList;
import java.util.List;

import app.core.arch.solid.download.DownloadRequest;

/**
 * A batch of library downloads.
 */
public class DownloadTask {

    public enum Priority {
        IMPERATIVE,
        HIGH,
        NORMAL,
        LOW
    }

    public final List<DownloadRequest> requests = new ArrayList<>();

    public int requestCount() {
        return requests.size();
    }
}
