package app.ups.model;

/**
 * One video's part of a batch video-info (UPS) answer: the video id and the raw JSON of its
 * answer, parsed by whoever needs a part of it.
 */
public class LiveInfo2 {
    public String vid;
    public String data;

    public String getVid() {
        return vid;
    }

    /** The raw JSON of this video's answer. */
    public String getData() {
        return data;
    }

    /** This answer parsed (once), null when the JSON is not an answer. */
    private lib.player.ups.model.UpsInfo parsed;

    private synchronized lib.player.ups.model.UpsInfo parsed() {
        if (parsed == null && data != null) {
            parsed = com.youku.upsplayer.ParseResult.parseJson1(data);
        }
        return parsed;
    }

    /** The answer's first (playing) stream, null when it has none. */
    public lib.player.ups.model.UpsStream getStreamInfo() {
        lib.player.ups.model.UpsInfo info = parsed();
        lib.player.ups.model.UpsStream[] streams = info != null ? com.youku.upsplayer.ParseResult.parseStream(info.getStreams()) : null;
        return streams != null && streams.length > 0 ? streams[0] : null;
    }

    /** The answer's watermarks, null when none. */
    public app.player.info.WatermarkInfo[] getCachedSegments() {
        lib.player.ups.model.UpsInfo info = parsed();
        return info != null ? info.getWatermarks() : null;
    }

    /** The answer's first domain, null when none. */
    public String getDomain() {
        lib.player.ups.model.UpsInfo info = parsed();
        return info != null ? info.getFirstDomainInfo() : null;
    }
}
