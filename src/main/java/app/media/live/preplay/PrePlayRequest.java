package app.media.live.preplay;

import app.media.playback.core.manager.preload.api.callback.PrePlayCallback;

/** A live room to prepare before it opens: its id, the link's URL-encoded play info and how to play it. */
public class PrePlayRequest {
    public final String liveId;
    public final String playInfo;
    public final PrePlayCallback callback;
    public final boolean usePlatformPlayUrl;
    public final boolean isLiveRoom;
    public final boolean useLiveAuthParams;
    public final String apiVersion;
    public final String tag;

    public PrePlayRequest(String liveId, String playInfo, PrePlayCallback callback, boolean usePlatformPlayUrl,
            boolean isLiveRoom, boolean useLiveAuthParams, String apiVersion, String tag) {
        this.liveId = liveId;
        this.playInfo = playInfo;
        this.callback = callback;
        this.usePlatformPlayUrl = usePlatformPlayUrl;
        this.isLiveRoom = isLiveRoom;
        this.useLiveAuthParams = useLiveAuthParams;
        this.apiVersion = apiVersion;
        this.tag = tag;
    }
}
