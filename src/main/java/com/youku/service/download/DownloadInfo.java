package com.youku.service.download;

public class DownloadInfo {
    public static final String J = "j";
    public static final String J0 = "j0";
    public Object adInfo;
    public Object audioCodec;
    public Object bfInfo;
    public Object bytesCount;
    public Object cacheKey;
    public Object cacheSize;
    public Object cacheSource;
    public Object canPlay;
    public Object cats;
    public Object cdnCount;
    public Object channel;
    public Object cipher;
    public int createTime;
    public Object directory;
    public long diskCacheTime;
    public double downloadedSeconds;
    public Object downloadedSize;
    public Object drmKey;
    public int duration;
    public Object errorMsg;
    public int exceptionId;
    public Object extraInfo;
    public Object extras;
    public long fileSize;
    public Object finishTime;
    public Object format;
    public Object hasThumbnail;
    public Object hash;
    public String imgUrl;
    public boolean isAutoCache;
    public Object isLive;
    public Object isPushDownload;
    public Object justFinished;
    public Object langCode;
    public String language;
    public Object lastUpdateTime;
    public String name;
    public Object nativeTask;
    public Object newTask;
    public Object o;
    public Object p;
    public int pcdnType;
    public Object playPosition;
    public int playProgress;
    public int playTime;
    public String playType;
    public Object playUrl;
    public double progress;
    public Object protocol;
    public int quality;
    public Object retryCount;
    public int savePath;
    public int seconds;
    public Object segIndex;
    public int segmentCount;
    public Object segmentDurations;
    public java.util.ArrayList segments;
    public Object showEpisode;
    public Object showId;
    public String showid;
    public Object showname;
    public Object silent;
    public long size;
    public Object sizeLimit;
    public static Object sortMode;
    public Object sortOrder;
    public Object sourceId;
    public int sourceType;
    public Object speed;
    public String speedInfo;
    public Object speedLimit;
    public Object startTime;
    public int state;
    /** The password the video was downloaded with; "default" for a video that needs none. */
    public String password;
    public int status;
    public String streamFormat;
    public int streamType;
    public Object subtitle;
    public String taskId;
    public String title;
    public int totalDuration;
    public String[] types;
    public Object utdid;
    public String vid;
    public Object videoCodec;
    public Object videoHeight;
    public String videoId;
    public int videoType;
    public Object videoWidth;
    public String videoid;
    public static com.youku.service.download.DownloadInfo fillFromJson(String p0, com.youku.service.download.DownloadInfo p1) {
        return null;
    }
    public Object getProgress() {
        return (Object) progress;
    }
    private boolean series;
    public boolean isSeries() {
        return series;
    }
    public void setState(int p0) {
        this.state = p0;
    }

    public static class SegmentInfo {
        public Object etag;
        public Object extraInfo;
        public int size;
    }

    public static class Segment {
        public Object cdnUrl;
        public long checked;
        public Object downloadedSize;
        public double duration;
        public boolean encrypted;
        public Object fileName;
        public Object id;
        public Object index;
        public Object isAd;
        public String path;
        public int seconds;
        public long size;
        public long storedSize;
        public Object vid;
        private boolean finished;
        public boolean isFinished() {
            return finished;
        }
    }
}
