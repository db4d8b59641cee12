package app.playhistory;

import android.content.Context;
import android.database.Cursor;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.playhistory.data.PlayHistoryInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.evnelor.util.EvneLorUtils;
import app.playhistory.callback.PlayHistoryCallback;
import app.playhistory.db.PlayHistoryDbHelper;
import app.playhistory.model.PlayHistoryResult2;
import app.playhistory.network.ResponseCallback;

/**
 * The local play history (the play_history table): lookups of the newest playable row.
 */
public final class HistoryDeleter {

    /** Debug logging of the play history. */
    public static final boolean DEBUG = app.core.debug.api.config.DebugConfig.isDebug();

    private HistoryDeleter() {
    }

    /**
     * Brings the local table in line with the server after a push: rows that can no longer be
     * played and have reached the server are dropped locally.
     */
    public static void sync(Context context) {
        if (context == null) {
            return;
        }
        PlayHistoryDbHelper dbHelper = PlayHistoryDbHelper.getInstance(context);
        dbHelper.lock.lock();
        try {
            dbHelper.getDatabase().delete(PlayHistoryDbHelper.TABLE, "is_playable=? and is_uploaded=?",
                    new String[]{"0", "1"});
        } catch (Exception e) {
            AdapterForTLog.loge("PlayHistory.HistoryDeleter", "sync exception " + e.getMessage());
        } finally {
            dbHelper.lock.unlock();
        }
    }

    /** The newest playable row of the album (a PUGV album id), or null. */
    public static PlayHistoryInfo getHistoryByAlbum(Context context, String albumId) {
        return queryNewest(context, "album_id=? and is_playable=1", albumId);
    }

    /** The newest playable row of the video, or of the show when the id is a show id; or null. */
    public static PlayHistoryInfo getHistoryByVideo(Context context, String id) {
        return queryNewest(context, "(video_id=? or show_id=?) and is_playable=1", id, id);
    }

    /**
     * Looks up the newest playable row of the video (or, when it has none, of showId) and hands
     * it to the callback; onFailure("404", ...) when there is none. videoType is the kind of video
     * the caller plays, for the log.
     */
    public static void queryPlayHistory(Context context, String videoId, int videoType, String showId,
            PlayHistoryCallback callback) {
        PlayHistoryInfo info = getHistoryByVideo(context, videoId);
        if (info == null && showId != null) {
            info = getHistoryByVideo(context, showId);
        }
        if (callback == null) {
            return;
        }
        if (info != null) {
            callback.onSuccess(info);
        } else {
            callback.onFailure("404", "no play history of " + videoId + " (type " + videoType + ")");
        }
    }

    /**
     * Hands the callback a page of the local history, newest first: count rows from offset, the
     * unplayable ones only when includeUnplayable. Runs on the calling thread; onFailure when the
     * lock wait times out or the query fails.
     */
    public static void loadHistory(Context context, int offset, int count, boolean includeUnplayable,
            PlayHistoryCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        PlayHistoryDbHelper dbHelper = PlayHistoryDbHelper.getInstance(context);
        try {
            if (!dbHelper.lock.tryLock(dbHelper.isMainThread() ? 3L : 15L, TimeUnit.SECONDS)) {
                callback.onFailure("timeout", "play history is locked");
                return;
            }
        } catch (InterruptedException e) {
            callback.onFailure("interrupted", "play history lock wait interrupted");
            return;
        }
        java.util.List<PlayHistoryInfo> list = new java.util.ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.getDatabase().query(PlayHistoryDbHelper.TABLE, null,
                    includeUnplayable ? null : "is_playable=1", null, null, null, "last_update desc",
                    offset + "," + count);
            while (cursor.moveToNext()) {
                list.add(dbHelper.cursorToInfo(cursor));
            }
        } catch (Exception e) {
            AdapterForTLog.loge("PlayHistory.HistoryDeleter", "load exception " + e.getMessage());
            callback.onFailure("db", String.valueOf(e.getMessage()));
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.lock.unlock();
        }
        callback.onSuccess(list);
    }

    /** The gateway API that answers a page of the user's history on the server. */
    public static final String API_GET = "mtop.youku.playlog.open.get";

    /**
     * Asks the server for a page of the signed-in user's history and hands the callback a
     * PlayHistoryResult2 (null when the answer is empty); onFailure with the gateway's error.
     * extraKey/extraValue, when both given, and the caller's params go into the request as they are.
     */
    public static void getServerHistory(Context context, int offset, String source, int page, String extraKey,
            String extraValue, Map<String, String> params, final PlayHistoryCallback callback) {
        JSONObject data = new JSONObject();
        data.put("offset", offset);
        data.put("source", source);
        data.put("page", page);
        if (extraKey != null && extraValue != null) {
            data.put(extraKey, extraValue);
        }
        if (params != null) {
            data.putAll(params);
        }
        EvneLorUtils.sendMtopRequest(API_GET, data.toJSONString(), new ResponseCallback() {
            @Override
            public void onSuccess(String text) {
                if (callback == null) {
                    return;
                }
                PlayHistoryResult2 result;
                try {
                    result = text == null || text.length() == 0 ? null : JSON.parseObject(text, PlayHistoryResult2.class);
                } catch (Exception e) {
                    AdapterForTLog.loge("PlayHistory.HistoryDeleter", "server parse exception " + e.getMessage());
                    callback.onFailure("parse", String.valueOf(e.getMessage()));
                    return;
                }
                if (result != null && result.historyList != null) {
                    result.items = new java.util.ArrayList<>(result.historyList);
                    result.copy = new java.util.ArrayList<>(result.historyList);
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Runs the query on the calling thread, waiting at most 3 seconds for the database lock on
     * the main thread and 15 elsewhere; null when nothing matches, the wait times out or the
     * query fails.
     */
    private static PlayHistoryInfo queryNewest(Context context, String selection, String... args) {
        if (context == null || args[0] == null) {
            return null;
        }
        PlayHistoryDbHelper dbHelper = PlayHistoryDbHelper.getInstance(context);
        try {
            if (!dbHelper.lock.tryLock(dbHelper.isMainThread() ? 3L : 15L, TimeUnit.SECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = dbHelper.getDatabase().query(PlayHistoryDbHelper.TABLE, null, selection, args,
                    null, null, "last_update desc", "1");
            return cursor.moveToFirst() ? dbHelper.cursorToInfo(cursor) : null;
        } catch (Exception e) {
            AdapterForTLog.loge("PlayHistory.HistoryDeleter", "query exception " + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.lock.unlock();
        }
    }

    /**
     * Hands the callback a PlayHistoryResult2 with a page of the history of the given show kind
     * (all kinds when null): from the server (page, count per page, source and params as the
     * request carries them) when allowNet and the strategy allow it, else count rows of the local
     * table from offset (the unplayable ones only when includeUnplayable).
     */
    public static void fetchHistory(final Context context, int offset, int page, int count,
            boolean includeUnplayable, boolean allowNet, com.youku.playhistory.strategy.FetchFromNetStrategy.Strategy strategy,
            String source, final String showKind, Map<String, String> params, final PlayHistoryCallback callback) {
        if (allowNet && com.youku.playhistory.strategy.FetchFromNetStrategy.useNet(strategy)) {
            Map<String, String> query = new java.util.HashMap<>();
            if (params != null) {
                query.putAll(params);
            }
            query.put("pageSize", String.valueOf(count));
            getServerHistory(context, offset, source, page, "showKind", showKind, query, callback);
            return;
        }
        loadHistory(context, offset, count, includeUnplayable, new PlayHistoryCallback() {
            @Override
            public void onSuccess(Object data) {
                java.util.List<PlayHistoryInfo> rows = new java.util.ArrayList<>();
                for (Object row : (java.util.List<?>) data) {
                    PlayHistoryInfo info = (PlayHistoryInfo) row;
                    if (showKind == null || showKind.equals(String.valueOf(info.showKind))) {
                        rows.add(info);
                    }
                }
                PlayHistoryResult2 result = new PlayHistoryResult2();
                result.historyList = rows;
                result.items = new java.util.ArrayList<>(rows);
                result.copy = new java.util.ArrayList<>(rows);
                result.totalCount = rows.size();
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.onFailure(code, message);
            }
        });
    }

    /** The gateway API that removes entries from the signed-in user's history on the server. */
    public static final String API_DELETE = "mtop.youku.playlog.open.delete";

    /**
     * Removes the entries from the local table and, for a signed-in user, from the server history
     * (their video ids comma-joined as "videoIds", with the caller's params such as videoType).
     * The callback gets the server's answer, or the local row count when signed out; onFailure
     * with the gateway's error.
     */
    public static void deleteHistory(Context context, java.util.List<PlayHistoryInfo> items, Map<String, String> params,
            final PlayHistoryCallback callback) {
        StringBuilder videoIds = new StringBuilder();
        int removed = 0;
        if (context != null && items != null) {
            PlayHistoryDbHelper dbHelper = PlayHistoryDbHelper.getInstance(context);
            dbHelper.lock.lock();
            try {
                for (PlayHistoryInfo info : items) {
                    if (info == null || info.videoId == null) {
                        continue;
                    }
                    if (videoIds.length() > 0) {
                        videoIds.append(',');
                    }
                    videoIds.append(info.videoId);
                    removed += dbHelper.getDatabase().delete(PlayHistoryDbHelper.TABLE, "video_id=?",
                            new String[]{info.videoId});
                }
            } catch (Exception e) {
                AdapterForTLog.loge("PlayHistory.HistoryDeleter", "delete exception " + e.getMessage());
            } finally {
                dbHelper.lock.unlock();
            }
        }
        if (!com.youku.usercenter.passport.api.Passport.isLogin()) {
            if (callback != null) {
                callback.onSuccess(removed);
            }
            return;
        }
        JSONObject data = new JSONObject();
        data.put("videoIds", videoIds.toString());
        if (params != null) {
            data.putAll(params);
        }
        EvneLorUtils.sendMtopRequest(API_DELETE, data.toJSONString(), new ResponseCallback() {
            @Override
            public void onSuccess(String text) {
                if (callback != null) {
                    callback.onSuccess(text);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /** Same as {@link #deleteHistory}. */
    public static void delete(Context context, java.util.List<PlayHistoryInfo> items, Map<String, String> params,
            PlayHistoryCallback callback) {
        deleteHistory(context, items, params, callback);
    }

    /** The gateway API that clears the signed-in user's history on the server. */
    public static final String API_CLEAR = "mtop.youku.playlog.open.clear";

    /**
     * Clears the history of the kind the params name (e.g. videoType "2"): for a signed-in user on
     * the server (then the local table through ClearPlayLogCallback), otherwise the local table
     * only. onFailure("-103") when signed in without network.
     */
    public static void clearHistory(final Context context, Map<String, String> params, final PlayHistoryCallback callback) {
        if (!com.youku.usercenter.passport.api.Passport.isLogin()) {
            app.main.history.task.PlayHistoryTaskRunner.execute(new ClearDbTask(context, callback));
            return;
        }
        if (!app.main.history.task.PlayHistoryTaskRunner.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFailure("-103", "no network");
            }
            return;
        }
        final ClearPlayLogCallback clearCallback = new ClearPlayLogCallback(callback, context);
        JSONObject data = new JSONObject();
        data.put("nlid", app.main.history.task.PlayHistoryTaskRunner.getNlid(context));
        data.put("mediaType", app.playhistory.net.PlayHistoryUploader.mediaType);
        if (params != null) {
            data.putAll(params);
        }
        EvneLorUtils.sendMtopRequest(API_CLEAR, data.toJSONString(), new ResponseCallback() {
            @Override
            public void onSuccess(String text) {
                clearCallback.onSuccess(text);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                clearCallback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /** Puts the rows into the in-memory cache by video id; a null list changes nothing. */
    public static void updateCache(java.util.List<PlayHistoryInfo> list) {
        if (list == null) {
            return;
        }
        for (PlayHistoryInfo info : list) {
            if (info != null && info.videoId != null) {
                app.playhistory.db.PlayHistoryCache.historyCache.put(info.videoId, info);
            }
        }
    }

    /**
     * For a signed-in user, pushes the rows that have not reached the server yet to the server
     * history (then marks them uploaded); a null list, no uploader context or signed out sends nothing.
     */
    public static void notifyRemote(java.util.List<PlayHistoryInfo> list) {
        Context context = app.playhistory.net.PlayHistoryUploader.appContext;
        if (list == null || context == null || !com.youku.usercenter.passport.api.Passport.isLogin()) {
            return;
        }
        java.util.List<app.playhistory.local.PlayHistoryItem> items = new java.util.ArrayList<>();
        for (PlayHistoryInfo info : list) {
            if (info != null && info.videoId != null && !Integer.valueOf(1).equals(info.isUploaded)) {
                items.add(EvneLorUtils.infoToPlayRecord(info));
            }
        }
        if (!items.isEmpty()) {
            app.playhistory.net.PlayHistoryUploader.upload(context, items, new BatchPushCallback(items, context));
        }
    }
}
