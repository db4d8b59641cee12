package app.live.preload.data;

import com.youku.feed2.preload.onearch.livepreload.business.cache.LivePlayInfo;

/**
 * One live room whose play info was preloaded: the key its preloads are addressed by, the live
 * id, the play info, and whether its stream list should be preloaded as well.
 */
public class LivePreloadInfo {
    public String key;
    public String liveId;
    public LivePlayInfo livePlayInfo;
    public boolean preloadStream;

    public boolean needPreload() {
        return preloadStream;
    }
}
