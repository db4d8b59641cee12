package core.modules.childmode.guide;

import android.text.TextUtils;

import core.modules.configkit.remote.store.entry.ConfigStore;
import core.modules.configkit.remote.store.entry.ConfigStoreRegistry;

/**
 * Finds the child-mode guide video (its id comes from the discover remote config,
 * "child_guide_vid") and keeps it once found; knows whether the guide is on screen.
 */
public class GuideVideoManager {
    private static final GuideVideoManager INSTANCE = new GuideVideoManager();

    public volatile boolean guideShowing;
    private CachedGuideVideo cachedVideo;

    public static GuideVideoManager getInstance() {
        return INSTANCE;
    }

    public synchronized CachedGuideVideo getCachedVideo() {
        return cachedVideo;
    }

    /** Looks the video up and tells the listener: loaded with the video, or failed. */
    public void fetchVideo(GuideLoadListener listener) {
        ConfigStore configStore = ConfigStoreRegistry.Holder.INSTANCE;
        configStore.load();
        String videoId = configStore.values.get("child_guide_vid");
        if (TextUtils.isEmpty(videoId)) {
            listener.onFailed();
            return;
        }
        CachedGuideVideo video = new CachedGuideVideo(videoId);
        synchronized (this) {
            cachedVideo = video;
        }
        listener.onLoaded(video);
    }
}
