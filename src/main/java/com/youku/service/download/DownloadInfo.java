package com.youku.service.download;

public class DownloadInfo implements Comparable<DownloadInfo> {
    /** state of a finished download. */
    public static final int STATE_FINISH = 1;
    public String adInfo;
    public String audioCodec;
    public org.json.JSONObject bfInfo;
    public long bytesCount;
    public String cacheKey;
    public long cacheSize;
    public String cacheSource;
    public boolean canPlay;
    public String cats;
    public int cdnCount;
    public String channel;
    public String cipher;
    public long createTime;
    public String directory;
    public long diskCacheTime;
    public double downloadedSeconds;
    public long downloadedSize;
    public String drmKey;
    public int duration;
    public String errorMsg;
    public int exceptionId;
    public java.util.HashMap<String, String> extraInfo;
    public java.util.Map<String, String> extras = new java.util.HashMap<>();
    public long fileSize;
    public long finishTime;
    public String format;
    public boolean hasThumbnail;
    public String hash;
    public String imgUrl;
    public boolean isAutoCache;
    public boolean isLive;
    public boolean isPushDownload;
    public boolean justFinished;
    public String langCode;
    public String language;
    public long lastUpdateTime;
    public String name;
    public boolean nativeTask;
    public boolean newTask;
    public int o;
    public String p;
    public int pcdnType;
    public int playPosition;
    public int playProgress;
    public int playTime;
    public String playType;
    public String playUrl;
    public double progress;
    public String protocol;
    public int quality;
    public int retryCount;
    public String savePath;
    public int seconds;
    public int segIndex;
    public int segmentCount;
    public int[] segmentDurations;
    public java.util.ArrayList<Segment> segments;
    public String showEpisode;
    public String showId;
    public String showid;
    public String showname;
    public boolean silent;
    public long size;
    public long sizeLimit;
    public static int sortMode;
    public int sortOrder;
    public String sourceId;
    public int sourceType;
    public long speed;
    public String speedInfo;
    public long speedLimit;
    public long startTime;
    public int state;
    /** The password the video was downloaded with; "default" for a video that needs none. */
    public String password;
    public int status;
    public String streamFormat;
    public int streamType;
    public String subtitle;
    public String taskId;
    public String title;
    public int totalDuration;
    public String[] types;
    public String utdid;
    public String vid;
    public String videoCodec;
    public int videoHeight;
    public String videoId;
    public int videoType;
    public int videoWidth;
    public String videoid;
    /** The record of an info file's text (as fromJson). */
    public static DownloadInfo parse(String json) {
        return fromJson(json);
    }

    /** A new record read from the info file's JSON, or null when the text is not a record. */
    public static DownloadInfo fromJson(String json) {
        return fillFromJson(json, new DownloadInfo());
    }

    /**
     * Fills info from the info file's JSON, whose keys are the field names; keys it lacks leave
     * the fields as they were. Null when the text is not a JSON object.
     */
    public static DownloadInfo fillFromJson(String json, DownloadInfo info) {
        if (json == null || info == null) {
            return null;
        }
        try {
            org.json.JSONObject obj = new org.json.JSONObject(json);
            fill(obj, info);
            org.json.JSONArray segs = obj.optJSONArray("segments");
            if (segs != null) {
                info.segments = new java.util.ArrayList<>();
                for (int i = 0; i < segs.length(); i++) {
                    Segment segment = new Segment();
                    fill(segs.getJSONObject(i), segment);
                    info.segments.add(segment);
                }
            }
            org.json.JSONArray durations = obj.optJSONArray("segmentDurations");
            if (durations != null) {
                info.segmentDurations = new int[durations.length()];
                for (int i = 0; i < durations.length(); i++) {
                    info.segmentDurations[i] = durations.optInt(i);
                }
            }
            return info;
        } catch (org.json.JSONException | IllegalAccessException e) {
            return null;
        }
    }

    /** Sets target's public instance fields of simple, map or JSON type from the keys of obj. */
    private static void fill(org.json.JSONObject obj, Object target) throws org.json.JSONException, IllegalAccessException {
        for (java.lang.reflect.Field field : target.getClass().getFields()) {
            String key = field.getName();
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || !obj.has(key) || obj.isNull(key)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(target, obj.getString(key));
            } else if (type == int.class) {
                field.setInt(target, obj.getInt(key));
            } else if (type == long.class) {
                field.setLong(target, obj.getLong(key));
            } else if (type == double.class) {
                field.setDouble(target, obj.getDouble(key));
            } else if (type == boolean.class) {
                field.setBoolean(target, obj.getBoolean(key));
            } else if (type == org.json.JSONObject.class) {
                field.set(target, obj.getJSONObject(key));
            } else if (java.util.Map.class.isAssignableFrom(type)) {
                org.json.JSONObject mapObj = obj.optJSONObject(key);
                if (mapObj != null) {
                    java.util.HashMap<String, String> map = new java.util.HashMap<>();
                    java.util.Iterator<String> keys = mapObj.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        map.put(k, mapObj.optString(k));
                    }
                    field.set(target, map);
                }
            }
        }
    }
    /**
     * The record as the info file's JSON, the inverse of fillFromJson: the public fields of
     * simple, map or JSON type, the segments and their durations. Null when it cannot be written.
     */
    public String toJson() {
        try {
            org.json.JSONObject obj = dump(this);
            if (segments != null) {
                org.json.JSONArray segs = new org.json.JSONArray();
                for (Segment segment : segments) {
                    segs.put(dump(segment));
                }
                obj.put("segments", segs);
            }
            if (segmentDurations != null) {
                org.json.JSONArray durations = new org.json.JSONArray();
                for (int d : segmentDurations) {
                    durations.put(d);
                }
                obj.put("segmentDurations", durations);
            }
            return obj.toString();
        } catch (org.json.JSONException | IllegalAccessException e) {
            return null;
        }
    }

    private static org.json.JSONObject dump(Object source) throws org.json.JSONException, IllegalAccessException {
        org.json.JSONObject obj = new org.json.JSONObject();
        for (java.lang.reflect.Field field : source.getClass().getFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(source);
            Class<?> type = field.getType();
            if (value == null) {
                continue;
            }
            if (type == String.class || type == int.class || type == long.class || type == double.class
                    || type == boolean.class || type == org.json.JSONObject.class) {
                obj.put(field.getName(), value);
            } else if (value instanceof java.util.Map) {
                obj.put(field.getName(), new org.json.JSONObject((java.util.Map<?, ?>) value));
            }
        }
        return obj;
    }

    /**
     * Writes the record as JSON to "info" under its save path and, with backup, also to the
     * "info.dat" backup. False when there is no save path or the info file cannot be written.
     */
    public boolean writeInfoFile(boolean backup) {
        String json = toJson();
        if (savePath == null || json == null) {
            return false;
        }
        java.io.File dir = new java.io.File(savePath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        boolean written = writeText(new java.io.File(dir, "info"), json);
        if (written && backup) {
            writeText(new java.io.File(dir, "info.dat"), json);
        }
        return written;
    }

    private static boolean writeText(java.io.File file, String text) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public double getProgress() {
        return progress;
    }
    private boolean series;
    public boolean isSeries() {
        return series;
    }
    public void setState(int p0) {
        this.state = p0;
    }

    /** Values of the cached video that the local play reads back. */
    public String versionName;
    public String encodeId;
    public int stage;
    public boolean isPhoneStream;
    public boolean exclusive;
    /** 1 for a cloud (pcdn) download, whose segments carry their own paths. */
    public int downloadType;
    public int durationSeconds;
    public String lang;
    public String audioLang;
    public String drmType;
    public boolean downloading;
    /** The record's folder; the same as savePath. */
    public String dir;
    public java.util.List<SubtitleInfo> subtitles;
    public StreamConfig streamConfig = new StreamConfig();

    /** The play-info (UPS) answer saved with the record, as JSON. */
    public String upsJson;

    public String getUpsJson() {
        return upsJson;
    }

    /** The cached playlist file, which the native downloader writes in the record's folder. */
    public String getLocalUrl() {
        String folder = dir != null ? dir : savePath;
        return folder == null ? null : new java.io.File(folder, "youku.m3u8").getPath();
    }

    /** The cached playlist's text, or "" when the file is missing or unreadable. */
    public String getPlaylist() {
        String path = getLocalUrl();
        if (path == null) {
            return "";
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The video's length in seconds. */
    public int getDuration() {
        return duration;
    }

    /** The stream the video was cached in. */
    public static class StreamConfig {
        public int panorama;
        public String streamType;
        public String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }
    }

    public static class SegmentInfo {
        public String etag;
        public java.util.HashMap<String, String> extraInfo;
        public int size;
    }

    public static class Segment {
        public String cdnUrl;
        public long checked;
        public long downloadedSize;
        public double duration;
        public boolean encrypted;
        public String fileName;
        public int id;
        public int index;
        public boolean isAd;
        public String path;
        public int seconds;
        public long size;
        public long storedSize;
        public String vid;
        private boolean finished;
        public boolean isFinished() {
            return finished;
        }
    }

    /**
     * The list order sortMode sets: mode 1 (the caching list) oldest task first by createTime;
     * any other mode newest download first by finishTime.
     */
    @Override
    public int compareTo(DownloadInfo other) {
        if (other == null) {
            return -1;
        }
        if (sortMode == 1) {
            return Long.compare(createTime, other.createTime);
        }
        return Long.compare(other.finishTime, finishTime);
    }
}
