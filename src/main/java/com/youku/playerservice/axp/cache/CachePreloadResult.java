package com.youku.playerservice.axp.cache;

import app.player.playinfo.SegmentInfo;

/** How a cache preload ended: the video, the segment it reached, and the error when it failed. */
public class CachePreloadResult {

    /** How the preload ended. */
    public enum AXPCachePreloadStatus {
        AXPCACHEPRELOADSTATUS_SUCCESS_MEDIASOURCE,
        AXPCACHEPRELOADSTATUS_FAIL_MEDIASOURCE,
        AXPCACHEPRELOADSTATUS_FAIL_PLAYER
    }

    /** Why a preload failed. */
    public static class ErrorInfo {
        public int errorCode;
        public String errorMsg;
    }

    public String vid;
    public SegmentInfo segment;
    public ErrorInfo error;

    @Override
    public String toString() {
        return "CachePreloadResult{vid=" + vid + (error != null ? ", error=" + error.errorCode + " " + error.errorMsg : "") + "}";
    }
}
