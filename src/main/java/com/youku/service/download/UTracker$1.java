package com.youku.service.download;

import java.util.HashMap;

/** The statistics fields of a finished download (video, show, auto cache, source). */
public class UTracker$1 extends HashMap<String, String> {
    public UTracker$1(DownloadInfo info) {
        put("pvv_vid", info.videoid);
        put("pvv_sid", info.showid);
        put("isautocache", info.isAutoCache ? "1" : "0");
        put("cacheSource", info.cacheSource);
        put("quality", String.valueOf(info.quality));
    }
}
