package app.login.media.feature.registry.backend.service;

import app.context.AppContext;
import app.melrovik.ups.MinVideoInfo;
import app.melrovik.ups.PreloadManager;

import java.util.Collections;

/**
 * Preloads the video info (UPS answer) of one video through the process-wide preload manager.
 */
public class PreloadServiceImpl implements PreloadService {

    public void startPreload(String videoId) {
        if (videoId == null || videoId.isEmpty()) {
            return;
        }
        MinVideoInfo info = new MinVideoInfo();
        info.videoId = videoId;
        info.timestamp = System.currentTimeMillis();
        PreloadManager.getInstance(AppContext.getAppContext()).preloadVideos(Collections.singletonList(info));
    }
}
