package com.youku.service.download;

/**
 * The offline video manager callers reach through getInstance(): the base of the first-commit
 * app.download.nativecore.NativeDownloadManager (through BaseDownloadManager), which runs the
 * native downloader and overrides the task methods. The records live in downloadInfoMap keyed by
 * vid; the queries here read it.
 */
public abstract class DownloadManager implements IDownload {
    /** The native manager, reached by name as the app reaches its other implementations. */
    private static final String IMPL = "app.download.nativecore.NativeDownloadManager";

    /** Every task's record, keyed by vid. */
    public final java.util.concurrent.ConcurrentHashMap<String, DownloadInfo> downloadInfoMap =
            new java.util.concurrent.ConcurrentHashMap<>();
    public static boolean canUse3G;
    /** The records finished since last asked (getNewDownloadedData), as the manager last read them. */
    public static java.util.HashMap<String, DownloadInfo> downloadedData = new java.util.HashMap<>();
    private final java.util.List<DownloadCallback> changeListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public boolean canUse3GDownload() {
        return canUse3G;
    }

    public void setCanUse3GDownload(boolean canUse) {
        canUse3G = canUse;
    }

    public abstract boolean deleteDownloadeds(java.util.ArrayList<DownloadInfo> infos);

    public abstract boolean deleteDownloadingVideos(java.util.Map<String, DownloadInfo> infos);

    private int vipModeWorkerCount;

    /** Turns VIP mode on with the given number of parallel workers; false for a count below 1. */
    public boolean enableVipMode(int workerCount) {
        if (workerCount < 1) {
            return false;
        }
        vipModeWorkerCount = workerCount;
        return true;
    }

    public void disableVipMode() {
        vipModeWorkerCount = 0;
    }

    public int getVipModeWorkerCount() {
        return vipModeWorkerCount;
    }

    private String currentDownloadSDCardPath;

    /** The storage new downloads go to: the one the user chose, else the phone's own storage. */
    public String getCurrentDownloadSDCardPath() {
        if (currentDownloadSDCardPath == null) {
            currentDownloadSDCardPath = pathPrefs().getString("download_sdcard_path",
                    android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return currentDownloadSDCardPath;
    }

    /** Sends new downloads to the storage at path (downloads already made stay where they are). */
    public void setCurrentDownloadSDCardPath(String path) {
        currentDownloadSDCardPath = path;
        pathPrefs().edit().putString("download_sdcard_path", path).apply();
    }

    private static android.content.SharedPreferences pathPrefs() {
        return app.context.AppContext.getAppContext().getSharedPreferences("download_settings",
                android.content.Context.MODE_PRIVATE);
    }
    private int downloadFormat;
    public int getDownloadFormat() {
        return downloadFormat;
    }

    /** The record of the video, or null when it has none. */
    public DownloadInfo getDownloadInfo(String vid) {
        return vid == null ? null : downloadInfoMap.get(vid);
    }

    public boolean existsDownloadInfo(String vid) {
        return getDownloadInfo(vid) != null;
    }

    public boolean isDownloadFinished(String vid) {
        DownloadInfo info = getDownloadInfo(vid);
        return info != null && info.state == DownloadInfo.STATE_FINISH;
    }

    /** The records of the show's videos, downloaded or not. */
    public java.util.List<DownloadInfo> getDownloadInfoListById(String showId) {
        java.util.List<DownloadInfo> list = new java.util.ArrayList<>();
        if (showId == null) {
            return list;
        }
        for (DownloadInfo info : downloadInfoMap.values()) {
            if (showId.equals(info.showid)) {
                list.add(info);
            }
        }
        return list;
    }

    private String downloadLangCode;
    public String getDownloadLangCode() {
        return downloadLangCode;
    }

    private final java.util.Map<String, String> langCodeByShow = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, Integer> languageByShow = new java.util.concurrent.ConcurrentHashMap<>();

    /** The language code chosen for the show, else the general one. */
    public String getDownloadLangCodeByShowId(String showId) {
        String code = showId == null ? null : langCodeByShow.get(showId);
        return code != null ? code : downloadLangCode;
    }

    private int downloadLanguage;
    public int getDownloadLanguage() {
        return downloadLanguage;
    }

    public void setDownloadLanguage(int language) {
        this.downloadLanguage = language;
    }

    /** The language chosen for the show, else the general one. */
    public int getDownloadLanguageByShowId(String showId) {
        Integer language = showId == null ? null : languageByShow.get(showId);
        return language != null ? language : downloadLanguage;
    }

    public void setDownloadLanguageByShowId(String showId, int language, String langCode) {
        if (showId == null) {
            return;
        }
        languageByShow.put(showId, language);
        if (langCode != null) {
            langCodeByShow.put(showId, langCode);
        }
    }

    /** The finished records, keyed by vid. */
    public java.util.HashMap<String, DownloadInfo> getDownloadedData() {
        java.util.HashMap<String, DownloadInfo> map = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, DownloadInfo> e : downloadInfoMap.entrySet()) {
            if (e.getValue().state == DownloadInfo.STATE_FINISH) {
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }

    /** Writes the record's info file (and its info.dat backup) under its save path. */
    public boolean makeDownloadInfoFile(DownloadInfo info) {
        return info != null && info.writeInfoFile(true);
    }

    public DownloadInfo getDownloadedInfo(String vid) {
        return vid == null ? null : getDownloadedData().get(vid);
    }

    public java.util.ArrayList<DownloadInfo> getDownloadedList() {
        return new java.util.ArrayList<>(getDownloadedData().values());
    }

    /** The records neither finished (1) nor deleted (4), keyed by vid. */
    public java.util.HashMap<String, DownloadInfo> getDownloadingData() {
        java.util.HashMap<String, DownloadInfo> map = new java.util.HashMap<>(downloadInfoMap);
        java.util.Iterator<DownloadInfo> it = map.values().iterator();
        while (it.hasNext()) {
            int state = it.next().state;
            if (state == DownloadInfo.STATE_FINISH || state == 4) {
                it.remove();
            }
        }
        return map;
    }

    private static volatile DownloadManager sInstance;

    /** The native manager, made on first use with the application context. */
    public static DownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    try {
                        sInstance = (DownloadManager) Class.forName(IMPL)
                                .getConstructor(android.content.Context.class)
                                .newInstance(app.context.AppContext.getAppContext());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("download manager unavailable", e);
                    }
                }
            }
        }
        return sInstance;
    }

    /** The records finished since this was last asked, keyed by vid. */
    public static java.util.HashMap<String, DownloadInfo> getNewDownloadedData() {
        java.util.HashMap<String, DownloadInfo> map = new java.util.HashMap<>();
        for (java.util.Map.Entry<String, DownloadInfo> e : getInstance().getDownloadedData().entrySet()) {
            if (e.getValue().justFinished) {
                e.getValue().justFinished = false;
                map.put(e.getKey(), e.getValue());
            }
        }
        return map;
    }

    private boolean enableRestoreInfo = true;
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
    public abstract void pauseAllTask();

    public abstract void pauseDownload(String taskId);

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
    public abstract void startAllTask();

    /** Starts every task, as the app does on its own (network back, start-up). */
    public void startAllTaskAuto() {
        startAllTask();
    }

    public abstract void startDownload(String taskId);

    /** Adds the request's videos to the downloader and starts them. */
    public abstract void submitCacheRequest(CacheRequest request);

    public void registerOnChangedListener(DownloadCallback listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void unregisterOnChangeListener(DownloadCallback listener) {
        changeListeners.remove(listener);
    }

    /** Tells the registered listeners that the record changed, or finished. */
    public void notifyChanged(DownloadInfo info, boolean finished) {
        for (DownloadCallback listener : changeListeners) {
            if (finished) {
                listener.onFinished(info);
            } else {
                listener.onChanged(info);
            }
        }
    }

    /**
     * Hands the request's videos to the downloader (submitCacheRequest), then tells the callback
     * (on the calling thread) whether the request had any video to download.
     */
    public void createDownloadWithLoginAndFreeFlowDialog(android.app.Activity activity, CacheRequest request,
                                                         core.app.download.callback.DownloadCompletionCallback callback) {
        boolean started = false;
        if (request != null && !request.items.isEmpty()) {
            for (CacheRequest.Item item : request.items) {
                if (item.taskId == null) {
                    item.taskId = item.vid + System.currentTimeMillis() + "#" + request.source;
                }
                started |= item.vid != null;
            }
            submitCacheRequest(request);
        }
        if (callback != null) {
            callback.onCompleted(started);
        }
    }

    public static class CacheRequest {
        public boolean autoCache;
        public final java.util.List<Item> items = new java.util.ArrayList<>();
        public String showId;
        public String source = "default";
        public String spm;

        /** Adds a video by vid and title, with the given password. */
        public void addItem(String vid, String title, String password) {
            Item item = new Item();
            item.vid = vid;
            item.title = title;
            item.password = password;
            items.add(item);
        }

        /** Adds one video to download to the request. */
        public void addItem(Item item) {
            items.add(item);
        }

        public static class Item implements java.io.Serializable {
            public String cacheSource;
            public Object extraInfo;
            public java.util.Map<String, String> extras;
            public Object format;
            public String langCode;
            public String language;
            public Object languageId;
            public int languageIndex;
            public String password;
            public int quality;
            public String taskId;
            public String title;
            public String vid;
            public String videoId;
        }
    }

    public interface DownloadCallback {
        void onChanged(com.youku.service.download.DownloadInfo info);
        void onFinished(com.youku.service.download.DownloadInfo info);
    }

    /** Downloads one video by vid and title (no password); the callback hears whether it started. */
    public void createDownload(String vid, String title, core.app.download.callback.DownloadCompletionCallback callback) {
        CacheRequest request = new CacheRequest();
        request.addItem(vid, title, null);
        createDownloadWithLoginAndFreeFlowDialog(null, request, callback);
    }

    /**
     * Plays a cached video in the local player: its playlist file as the data, with extras and the
     * title, vid, playlist id and length (ms, -1 when unknown). Nothing happens without a cached file.
     */
    public void goLocalPlayerWithInfo(DownloadInfo info, android.os.Bundle extras, android.content.Context context,
            String title, String vid, String playlistId, int totalTime) {
        String path = info == null ? null : info.getLocalUrl();
        if (context == null || path == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context.getPackageName(), "com.youku.localplayer.mvp.view.YkLocalPlayerActivity");
        intent.setData(android.net.Uri.fromFile(new java.io.File(path)));
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("title", title);
        intent.putExtra("vid", vid);
        if (playlistId != null) {
            intent.putExtra("playlistId", playlistId);
        }
        intent.putExtra("totalTime", totalTime);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
