package app.core.service.stream;

import com.youku.playerservice.data.SdkVideoInfo;

import lib.player.sdk.stream.StreamInfo;

/**
 * Builds, for a live video, a stream like the live stream playing (its urls, size, DRM data and
 * parameters) under another quality type and stream id.
 */
public class LiveStreamInfo {

    public final SdkVideoInfo videoInfo;
    /** The codec type the device decodes best (PlayerUtil.getDecodeInfo). */
    public final int codecType;

    public LiveStreamInfo(SdkVideoInfo videoInfo, int codecType) {
        this.videoInfo = videoInfo;
        this.codecType = codecType;
    }

    public StreamInfo create(int streamType, String streamId) {
        StreamInfo stream = new StreamInfo();
        stream.streamType = streamType;
        stream.streamId = streamId;
        stream.codecType = codecType;
        StreamInfo current = videoInfo != null ? videoInfo.currentStream : null;
        if (current != null) {
            stream.streamTypeName = current.streamTypeName;
            stream.langCode = current.langCode;
            stream.m3u8Url = current.m3u8Url;
            stream.uri = current.uri;
            stream.width = current.width;
            stream.height = current.height;
            stream.bitRate = current.bitRate;
            stream.drmType = current.drmType;
            stream.drmKey = current.drmKey;
            stream.streamMode = current.streamMode;
            stream.liveMultiView = current.liveMultiView;
            stream.params.putAll(current.params);
        }
        return stream;
    }
}
