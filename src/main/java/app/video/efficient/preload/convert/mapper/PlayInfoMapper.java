package app.video.efficient.preload.convert.mapper;

import app.ups.model.LiveInfo2;

/** Turns a kept video-info answer into the play info a feed play starts from. */
public class PlayInfoMapper {
    /** The answer, when it has a stream to play; null otherwise. */
    public static LiveInfo2 map(LiveInfo2 answer) {
        return answer != null && answer.getStreamInfo() != null ? answer : null;
    }
}
