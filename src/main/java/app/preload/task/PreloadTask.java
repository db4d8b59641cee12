/*
 * Runnable that starts preloading one video id through the registry's preload service, cast to
 * PreloadServiceImpl. Any Exception, including a failed cast, ends the run quietly.
 */
package app.preload.task;

import app.login.media.feature.registry.PreloadRegistry;
import app.login.media.feature.registry.backend.service.PreloadService;
import app.login.media.feature.registry.backend.service.PreloadServiceImpl;

public final class PreloadTask implements Runnable {

    public final String videoId;

    public PreloadTask(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void run() {
        try {
            PreloadService service = PreloadRegistry.getInstance().service;
            ((PreloadServiceImpl) service).startPreload(videoId);
        } catch (Exception e) {
            // Preload failures are ignored
        }
    }
}
