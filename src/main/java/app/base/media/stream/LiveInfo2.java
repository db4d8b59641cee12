package app.base.media.stream;

import lib.player.sdk.stream.StreamInfo;

/**
 * What is known of a live card's stream before it plays: its id and the stream picked for it.
 */
public class LiveInfo2 {
    public final String liveId;
    public final StreamInfo streamInfo;

    public LiveInfo2(String liveId, StreamInfo streamInfo) {
        this.liveId = liveId;
        this.streamInfo = streamInfo;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }
}
