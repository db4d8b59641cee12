package com.youku.android.dynamicfeature.downloader;

import java.util.concurrent.atomic.AtomicInteger;

import app.download.task2.DownloadListener2;
import app.download.task2.DownloadParams;

/**
 * One file of an app-bundle download, run by a downloader (its name() tells which). execute hands
 * the listener over and starts the download; the downloader reports through mListener.
 */
public abstract class BaseDownloadItemTask {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public final DownloadParams mParams;
    public DownloadListener2 mListener;
    public volatile boolean completed;
    private final int id = NEXT_ID.getAndIncrement();

    public BaseDownloadItemTask(DownloadParams params) {
        this.mParams = params;
    }

    public final void execute(DownloadListener2 listener) {
        this.mListener = listener;
        onExecute(listener);
    }

    public abstract void onExecute(DownloadListener2 callback);

    public abstract void cancel();

    /** The downloader's short name, reported with every stage ("tb", "xcdn"). */
    public abstract String name();

    public int getId() {
        return id;
    }

    public String getUrl() {
        return mParams.url;
    }

    public String getFileDir() {
        return mParams.dir;
    }

    public String getFilename() {
        return mParams.fileName;
    }

    public long fileSize() {
        return mParams.size;
    }

    public boolean useZerodownload() {
        return mParams.useZeroDownload;
    }
}
