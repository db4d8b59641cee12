package com.youku.middlewareservice_impl.provider.videodownload;

import com.youku.service.download.DownloadManager;

import app.main.middleware.provider.download.DownloadManagerProvider;

/** The download provider over the app's download manager; pages create it by class name. */
public class DownloadManagerProviderImpl implements DownloadManagerProvider {

    @Override
    public boolean existsDownloadInfo(String vid) {
        DownloadManager manager = DownloadManager.getInstance();
        return manager.getDownloadInfo(vid) != null || manager.getDownloadedInfo(vid) != null;
    }
}
