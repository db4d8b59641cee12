package com.youku.playerservice.axp.item;

import app.stream.BaseStream;

/**
 * A stream played from the download cache: whether it is whole on the disk or still downloading,
 * and how much of it is there. Its properties (params) carry e.g. "downloadDuration", the ms of the
 * video already downloaded.
 */
public class CacheBitStream extends BaseStream {

    /** How far the download of the cached stream has got. */
    public enum CacheType {
        /** The whole stream is on the disk. */
        DOWNLOADED,
        /** The stream is still being downloaded: only its start is on the disk. */
        DOWNLOADING
    }

    public CacheType cacheType = CacheType.DOWNLOADED;
    /** Bytes of the stream on the disk. */
    public long cacheSize;

    public CacheBitStream(Quality quality, String streamType, Codec codec, int streamHeight) {
        super(quality, streamType, codec, streamHeight);
    }
}
