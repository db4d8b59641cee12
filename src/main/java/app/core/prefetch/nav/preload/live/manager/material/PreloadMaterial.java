package app.core.prefetch.nav.preload.live.manager.material;

import app.core.prefetch.nav.preload.live.model.ts.TsPreloadInfo;

import java.util.List;

/**
 * What was preloaded for one live room before it opened: the play url, the url-encoded play info
 * (with '$' standing for '&'), the smart-quality (archive) url, the first TS slice and the slice
 * urls.
 */
public class PreloadMaterial {
    public final String liveId;
    public String playUrl;
    public String encodedInfo;
    public String archiveUrl;
    public TsPreloadInfo tsInfo;
    public List<String> sliceList;
    /** When the room was asked to be preloaded (ms). */
    public final long createTime = System.currentTimeMillis();

    public PreloadMaterial(String liveId) {
        this.liveId = liveId;
    }
}
