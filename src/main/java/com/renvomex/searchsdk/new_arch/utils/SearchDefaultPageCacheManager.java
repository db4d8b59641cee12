/*
 * Caches the search default page's node tree in a local request-cache database, and only does so
 * when an AB check passes. saveCache filters the nodes, serializes them with fastjson and hands
 * the write to an RxJava emitter on the io scheduler. initLocalData reads the row back on a
 * TaskExecutor2 thread and accepts it only if its stored version matches the app version. It then
 * parses the row into the static cachedNodes. Both paths lock the RequestCacheDatabase instance,
 * and both pass nodes through filterNodes.
 */
package com.renvomex.searchsdk.new_arch.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.seltenex.util.TaskExecutor2;
import app.home.util.HomeUtils;
import com.video.middleware.api.app.nobel.NobelSdkProvider;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.dimen.SearchLog;
import app.search.history.RequestCacheDatabase;
import app.search.history.SaveHistoryEmitter;
import app.search.history.SaveHistoryObserver;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.v2.core.Node;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SearchDefaultPageCacheManager {
    private static final String TAG = "cache_tag";
    public static SearchDefaultPageCacheManager instance = new SearchDefaultPageCacheManager();

    /**
     * Child types that removeExcludedChildren strips from level-1 nodes.
     */
    public final List<Integer> excludedTypes = new ArrayList<Integer>() {{
        add(1068);
        add(1039);
    }};

    /**
     * Soft-referenced, so the garbage collector may clear it under memory pressure; initLocalData
     * treats a cleared or empty list as a miss and reloads from the database.
     */
    public static SoftReference<List<Node>> cachedNodes;

    public final boolean isEnabled() {
        NobelSdkProvider nobelSdkProvider = ServiceFacade.getNobelSdkProvider();
        // True only when the provider exists and its hitAB result for "1020" equals "2492"; a null
        // provider turns off both loading and saving.
        return nobelSdkProvider != null && "2492".equals(nobelSdkProvider.hitAB("1020"));
    }

    public void initLocalData() {
        if (!isEnabled()) return;
        SearchLog.log(TAG, "initLocalData: " + System.currentTimeMillis());
        boolean isCacheAlive = cachedNodes != null && cachedNodes.get() != null && cachedNodes.get().size() > 0;
        if (!isCacheAlive) {
            if (ListUtils.shouldSkipCache()) return;
            TaskExecutor2.execute(new Runnable() {
                @Override
                public void run() {
                    SearchLog.log(TAG, "thread_start: " + System.currentTimeMillis());
                    RequestCacheDatabase.RequestRecord requestRecord = null;
                    // Same lock as saveCache takes, so this read does not interleave with starting
                    // a save.
                    synchronized (RequestCacheDatabase.getInstance(HomeUtils.application)) {
                        Context context = GlobalConfig2.appContext;
                        if (context != null) {
                            Cursor cursor = null;
                            try {
                                RequestCacheDatabase.openDatabase(context);
                                // Looks up the row stored under url "yk_search_default"; only the
                                // first match is read.
                                cursor = RequestCacheDatabase.sqliteDatabase.query(
                                    "request_table",
                                    null,
                                    "url=?",
                                    new String[]{"yk_search_default"},
                                    null, null, null, null);
                                if (cursor != null && cursor.moveToNext()) {
                                    requestRecord = new RequestCacheDatabase.RequestRecord();
                                    // url, extra_data and time are read but not kept
                                    cursor.getString(cursor.getColumnIndexOrThrow("url"));
                                    // The data column holds the serialized node list and the
                                    // version column the app version it was saved under.
                                    requestRecord.name = cursor.getString(cursor.getColumnIndexOrThrow("data"));
                                    requestRecord.value = cursor.getString(cursor.getColumnIndexOrThrow("version"));
                                    cursor.getString(cursor.getColumnIndexOrThrow("extra_data"));
                                    cursor.getString(cursor.getColumnIndexOrThrow("time"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (cursor != null) cursor.close();
                                // Runs even when opening or querying throws, so the cursor and
                                // database are released on every path.
                                RequestCacheDatabase.closeDatabase();
                            }
                        }
                        // The record is kept only if the app version is empty or equals the stored
                        // version; any other stored version, or a failed read, leaves
                        // requestRecord null and skips parsing.
                        if (requestRecord != null
                            && (TextUtils.isEmpty(GlobalConfig2.appVersion)
                            || GlobalConfig2.appVersion.equals(requestRecord.value))) {
                        } else {
                            requestRecord = null;
                        }
                    }
                    SearchLog.log(TAG, "sql: " + System.currentTimeMillis());
                    if (requestRecord != null && !TextUtils.isEmpty(requestRecord.name)) {
                        try {
                            String text = requestRecord.name;
                            // Each occurrence of "report" anywhere in the stored text, in keys or
                            // values, becomes "tempReport" before fastjson parses it.
                            String cachedJSONString = text == null ? null : text.replaceAll("report", "tempReport");
                            List<Node> nodes = JSON.parseObject(cachedJSONString,
                                new TypeReference<List<Node>>() {
                                });
                            if (nodes != null && nodes.size() > 0) {
                                // The parsed list is cached as is; a null or empty parse leaves
                                // the previous cachedNodes in place.
                                cachedNodes = new SoftReference<List<Node>>(nodes);
                            }
                            SearchLog.log(TAG, "parse: " + System.currentTimeMillis());
                            // removeExcludedChildren edits the children of level-1 nodes in place,
                            // and those are the same objects held in cachedNodes.
                            filterNodes(nodes);
                        } catch (Exception e) {
                            SearchLog.log(TAG, e.getMessage());
                        }
                    }
                    SearchLog.log(TAG, "thread_end: " + System.currentTimeMillis());
                }
            });
        }
    }

    public final void removeExcludedChildren(Node node) {
        try {
            if (node.level == 1) {
                List<Node> list = node.children;
                if (list == null || list.isEmpty()) {
                    return;
                }

                // The index advances only when nothing is removed, so consecutive excluded
                // children are all caught: with child types [1068, 1039, 5], index 0 is removed
                // twice, then 5 is kept and i moves to 1.
                for (int i = 0; i < node.children.size(); ) {
                    Node item = node.children.get(i);
                    if (item != null && excludedTypes.contains(item.type)) {
                        node.children.remove(i);
                    } else {
                        i++;
                    }
                }
            }
        } catch (Exception e) {
            SearchLog.log(TAG, e.getMessage());
        }
    }

    public final List<Node> filterNodes(List<Node> nodes) {
        try {
            // Null or empty input returns null, not an empty list.
            if (ListUtils.isEmpty(nodes)) {
                return null;
            }

            List<Node> filterNodes = new ArrayList<>(nodes.size());
            outer:
            for (Node node : nodes) {
                if (!ListUtils.isEmpty(node.getChildren())) {
                    for (Node child : node.getChildren()) {
                        // One child of type 1064 or 1112 empties the whole result and stops the
                        // loop. For example, [A, B] where B has a 1064 child gives [] even though
                        // A was added first. This runs before the 12093 test, so it applies to
                        // 12093 nodes too.
                        if (child != null && (child.type == 1064 || child.type == 1112)) {
                            filterNodes.clear();
                            break outer;
                        }
                    }
                }

                // Top-level nodes of type 12093 are dropped, and every other node is kept after
                // its excluded children are stripped.
                if (node.type != 12093) {
                    removeExcludedChildren(node);
                    filterNodes.add(node);
                }
            }
            return filterNodes;
        } catch (Exception e) {
            // A null entry in nodes, or any other exception, is logged and null is returned.
            SearchLog.log(TAG, e.getMessage());
        }
        return null;
    }

    public void saveCache(List<Node> nodes) {
        if (!isEnabled()) return;
        if (nodes != null && nodes.size() > 0) {
            if (ListUtils.shouldSkipCache()) return;
            // When filterNodes returns an empty list, fastjson produces "[]", which is not empty
            // text, so an empty list is still written.
            String cacheJSONString = JSON.toJSONString(filterNodes(nodes));
            if (!TextUtils.isEmpty(cacheJSONString)) {
                RequestCacheDatabase requestCacheDatabase = RequestCacheDatabase.getInstance(HomeUtils.application);
                String timestamp = String.valueOf(System.currentTimeMillis());
                synchronized (requestCacheDatabase) {
                    SaveHistoryEmitter saveHistoryEmitter = new SaveHistoryEmitter(requestCacheDatabase,
                        "yk_search_default",
                        cacheJSONString,
                        "",
                        timestamp);
                    // subscribeOn(Schedulers.io()) moves the emitter's work to an io thread, so
                    // the lock covers only building the emitter and subscribing.
                    new ObservableCreate<>(saveHistoryEmitter).subscribeOn(Schedulers.io()).subscribe(new SaveHistoryObserver(requestCacheDatabase));
                }
            }
            SearchLog.log(TAG, "save_sql: " + System.currentTimeMillis());
        }
    }
}
