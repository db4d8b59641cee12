package com.youku.middlewareservice_impl.provider.videodownload;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.io.File;

import app.main.middleware.provider.download.DownloadManagerProvider;

/** The download provider over the app's download manager; pages create it by class name. */
public class DownloadManagerProviderImpl implements DownloadManagerProvider {

    @Override
    public boolean existsDownloadInfo(String vid) {
        DownloadManager manager = DownloadManager.getInstance();
        return manager.getDownloadInfo(vid) != null || manager.getDownloadedInfo(vid) != null;
    }

    @Override
    public String PCDNCheckCompletion(String vid, int kind) {
        DownloadManager manager = DownloadManager.getInstance();
        DownloadInfo info = manager.getDownloadedInfo(vid);
        if (info == null) {
            info = manager.getDownloadInfo(vid);
        }
        if (info == null) {
            return "";
        }
        int flags = 0;
        String[] files = info.savePath == null ? null : new File(info.savePath).list();
        if (files == null || files.length == 0) {
            flags |= 0x2;
        }
        String index = info.getLocalUrl();
        if (index == null || !new File(index).exists()) {
            flags |= 0x8;
        }
        return String.valueOf(flags);
    }

    @Override
    public void setCurrentDownloadSDCardPath(String path) {
        DownloadManager.getInstance().setCurrentDownloadSDCardPath(path);
    }

    @Override
    public int getDownloadFormat() {
        return DownloadManager.getInstance().getDownloadFormat();
    }

    @Override
    public int getDownloadedListSize() {
        return DownloadManager.getInstance().getDownloadedData().size();
    }

    @Override
    public int getDownloadingDataSize() {
        return DownloadManager.getInstance().getDownloadingData().size();
    }

    /** A record downloading (state 0) or waiting for its turn (state 5). */
    @Override
    public boolean hasLivingTask() {
        for (DownloadInfo info : DownloadManager.getInstance().getDownloadingData().values()) {
            if (info.state == 0 || info.state == 5) {
                return true;
            }
        }
        return false;
    }
}
