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

    public String getUpsJson() {
        return data;
    }

    /** The error the answer reports, null when none (or when it does not parse). */
    public lib.player.ups.model.UpsInfo.UpsError getErrorInfo() {
        lib.player.ups.model.UpsInfo info = parsed();
        return info != null ? info.getError() : null;
    }

    /** The answer's video part, null when it has none. */
    public lib.player.ups.model.MetaDataReader getVideoInfo() {
        lib.player.ups.model.UpsInfo info = parsed();
        return info != null ? info.getVideo() : null;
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

    /** The answer's watermarks, null when none. */
    public app.player.info.WatermarkInfo[] getWatermark() {
        return getCachedSegments();
    }

    /**
     * The CDN domains for wifi and for cellular play that the answer's domain controller names
     * ({"wifi": ..., "cellular": ...}); null when it names none.
     */
    public lib.player.sdk.stream.DomainConfig.Domains getDomains() {
        lib.player.ups.model.UpsInfo info = parsed();
        String controller = info != null ? info.getDomainController() : null;
        if (controller == null || !controller.trim().startsWith("{")) {
            return null;
        }
        try {
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(controller);
            if (json == null || (!json.containsKey("wifi") && !json.containsKey("cellular"))) {
                return null;
            }
            lib.player.sdk.stream.DomainConfig.Domains domains = new lib.player.sdk.stream.DomainConfig.Domains();
            domains.wifiDomain = json.getString("wifi");
            domains.cellularDomain = json.getString("cellular");
            return domains;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The answer's first domain, null when none. */
    public String getDomain() {
        lib.player.ups.model.UpsInfo info = parsed();
        return info != null ? info.getFirstDomainInfo() : null;
    }
}
