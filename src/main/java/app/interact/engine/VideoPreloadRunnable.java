package app.interact.engine;

/**
 * Preloads, on the interactive engine's thread, the video a show's play history points at (the
 * episode the user would resume), under the spm of the item that asked for it.
 */
public class VideoPreloadRunnable implements Runnable {
    public final InteractiveEngine engine;
    public final String videoId;
    public final String spm;

    public VideoPreloadRunnable(InteractiveEngine engine, String videoId, String spm) {
        this.engine = engine;
        this.videoId = videoId;
        this.spm = spm;
    }

    @Override
    public void run() {
        PreLoadManager manager = engine.preLoadManager;
        if (manager == null) {
            return;
        }
        if (manager.vidSpmMap != null && spm != null) {
            manager.vidSpmMap.put(videoId, spm);
        }
        manager.preloadVideo(videoId, null);
    }
}
