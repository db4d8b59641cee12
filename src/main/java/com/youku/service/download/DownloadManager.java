package com.youku.service.download;

public class DownloadManager {
    public static Object downloadedData;
    public boolean canUse3GDownload() {
        return false;
    }
    public boolean deleteDownloadeds(java.util.ArrayList p0) {
        return false;
    }
    public void deleteDownloadingVideos(java.util.HashMap p0) {
    }
    public void disableVipMode() {
    }
    public boolean enableVipMode(int p0) {
        return false;
    }
    private Object currentDownloadSDCardPath;
    public Object getCurrentDownloadSDCardPath() {
        return currentDownloadSDCardPath;
    }
    private int downloadFormat;
    public int getDownloadFormat() {
        return downloadFormat;
    }
    public com.youku.service.download.DownloadInfo getDownloadInfo(String p0) {
        return null;
    }
    public java.util.List<com.youku.service.download.DownloadInfo> getDownloadInfoListById(String p0) {
        return null;
    }
    private String downloadLangCode;
    public String getDownloadLangCode() {
        return downloadLangCode;
    }
    public String getDownloadLangCodeByShowId(String p0) {
        return null;
    }
    private int downloadLanguage;
    public int getDownloadLanguage() {
        return downloadLanguage;
    }
    public int getDownloadLanguageByShowId(String p0) {
        return 0;
    }
    public java.util.HashMap<String, com.youku.service.download.DownloadInfo> getDownloadedData() {
        return (java.util.HashMap<String, com.youku.service.download.DownloadInfo>) downloadedData;
    }
    public com.youku.service.download.DownloadInfo getDownloadedInfo(String p0) {
        return null;
    }
    private java.util.ArrayList<com.youku.service.download.DownloadInfo> downloadedList;
    public java.util.ArrayList<com.youku.service.download.DownloadInfo> getDownloadedList() {
        return downloadedList;
    }
    private java.util.HashMap<String, com.youku.service.download.DownloadInfo> downloadingData;
    public java.util.HashMap<String, com.youku.service.download.DownloadInfo> getDownloadingData() {
        return downloadingData;
    }
    private static com.youku.service.download.DownloadManager sInstance;
    public static com.youku.service.download.DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }
    private static Object newDownloadedData;
    public static Object getNewDownloadedData() {
        return newDownloadedData;
    }
    private int vipModeWorkerCount;
    public int getVipModeWorkerCount() {
        return vipModeWorkerCount;
    }
    private boolean enableRestoreInfo;
    public boolean isEnableRestoreInfo() {
        return enableRestoreInfo;
    }
    private boolean enableVidFileMissingUpload;
    public boolean isEnableVidFileMissingUpload() {
        return enableVidFileMissingUpload;
    }
    private boolean screenAwakeEnabled;
    public boolean isScreenAwakeEnabled() {
        return screenAwakeEnabled;
    }
    public void pauseAllTask() {
    }
    public void pauseDownload(String p0) {
    }
    private boolean dChannelState;
    public void setDChannelState(boolean p0) {
        this.dChannelState = p0;
    }
    public void setDownloadFormat(int p0) {
        this.downloadFormat = p0;
    }
    public void setDownloadLangCode(String p0) {
        this.downloadLangCode = p0;
    }
    public void startAllTask() {
    }
    public void startAllTaskAuto() {
    }
    public void startDownload(String p0) {
    }

    public static class CacheRequest {
        public boolean autoCache;
        public Object items;
        public String showId;
        public long source;
        public Object spm;
        public void addItem(String p0, String p1, String p2) {
        }

        public static class Item {
            public Object cacheSource;
            public Object extraInfo;
            public java.util.Map<String, String> extras;
            public Object format;
            public Object langCode;
            public Object language;
            public Object languageId;
            public int languageIndex;
            public Object password;
            public int quality;
            public Object taskId;
            public Object title;
            public String vid;
            public Object videoId;
        }
    }

    public interface DownloadCallback {
        Object onChanged(com.youku.service.download.DownloadInfo p0);
        Object onFinished(com.youku.service.download.DownloadInfo p0);
    }
}
