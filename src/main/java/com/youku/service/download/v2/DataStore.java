package com.youku.service.download.v2;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.util.Collection;

/**
 * The records of the video download, as the download manager keeps them.
 */
public class DataStore {

    private static final DataStore INSTANCE = new DataStore();

    public static DataStore getInstance() {
        return INSTANCE;
    }

    /** The records of the finished downloads. */
    public Collection<DownloadInfo> getFinishedDownloads() {
        return DownloadManager.getInstance().getDownloadedData().values();
    }
}
