package com.youku.alixplayer.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One stretch of a playlist (an ad or the video itself): its sources in play order, what it is,
 * where it starts, and the headers and key its sources are fetched with.
 */
public class Period implements player.core.MediaPeriod<Source> {
    private final List<Source> sourceList = new ArrayList<>();
    private final Map<String, String> headers = new HashMap<>();
    private int type;
    private int mediaType;
    private long startTime;
    private long featureFlags;
    private boolean mixedCodec;
    private String drmKey;

    public void addSource(Source source) {
        sourceList.add(source);
    }

    /** Replaces the headers the period's sources are fetched with. */
    public void setHeader(Map<String, String> header) {
        headers.clear();
        if (header != null) {
            headers.putAll(header);
        }
    }

    /** This period object's identity (two periods are the same only when they are one object). */
    @Override
    public long getIdentity() {
        return System.identityHashCode(this);
    }

    public List<Source> getSourceList() {
        return sourceList;
    }

    public Map<String, String> getAllHeaders() {
        return headers;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFeatureFlags() {
        return featureFlags;
    }

    public void setFeatureFlags(long featureFlags) {
        this.featureFlags = featureFlags;
    }

    public boolean isMixedCodec() {
        return mixedCodec;
    }

    public void setMixedCodec(boolean mixedCodec) {
        this.mixedCodec = mixedCodec;
    }

    public String getDrmKey() {
        return drmKey;
    }

    public void setDrmKey(String drmKey) {
        this.drmKey = drmKey;
    }
}
