package com.youku.danmaku.data.dao;

/**
 * Danmaku profile of a video.
 */
public class DanmuProfileVO {

    /** The uploader of the video and whether the user follows them. */
    public static class VideoUploadData {
        public long uid;
        public boolean follow;
    }
}
