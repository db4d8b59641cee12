/*
 * Connects a danmaku event bus to an on-screen DanmakuView2 and to a DanmakuCache of danmaku
 * grouped by a key built from an id and a minute, with per-second lists inside each minute.
 * Handlers that run on the main thread draw danmaku. When the view cannot take them, they report a
 * "YKDanmaku.send" request with flags saying why. Posted handlers fill the cache from online,
 * offline and count payloads, answer count and time-range queries through env.eventBus.response,
 * and drop keys on request. Position events turn millisecond positions into seconds and ask the
 * cache to query only when the second changes. release and reset empty the cache, and release also
 * drops the view.
 */
package app.danmaku.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.common.helpers.MiscUtils;
import app.core.service.ServiceLocator;
import app.danmaku.service.ApiService2;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.playback.PlayerControl;
import app.danmaku.util.ListUtils;
import app.danmaku.log.DanmakuLog;
import app.danmaku.view.DanmakuView2;
import barrage.tips.SynchronizedSparseArray;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * This class register a series of danmaku events to make interactions with {@link DanmakuView2}.
 * 该类注册一系列弹幕事件使得能与 {@link DanmakuView2} 直接的交互。
 */
public class DanmakuDisplayPlugin implements PlayerControl {

    private static final String TAG = "DanmakuDisplayPlugin";

    /**
     * Gates the building of debug log strings in the display handlers. It takes its value once
     * from the log switch when the class loads.
     */
    public static final boolean debug = DanmakuLog.DEBUG;

    public final Context context;
    /**
     * Session that supplies the event bus used for responses, the loading flag that stops drawing,
     * the video tag and the two titles attached to failure reports.
     */
    public final DanmakuSession env;
    /**
     * Owned by this plugin and emptied by release and reset. Every cache handler below reads or
     * writes it.
     */
    public final DanmakuCache dataCache = new DanmakuCache();
    /**
     * Assigned from outside and null until then and after release. Every drawing handler checks it
     * before use.
     */
    public DanmakuView2 view;

    public DanmakuDisplayPlugin(Context context, DanmakuSession env) {
        this.context = context;
        this.env = env;
    }

    /**
     * Draws a batch of danmaku at once, but only when the view exists, is visible and is prepared.
     */
    @DanmakuSubscribe(eventType = "danmakubus://display/add_danmaku_list_on_time", threadMode = DanmakuEventThreadMode.MAIN)
    public void addDanmakuListOnScreen(DanmakuEvent event) {
        if (event == null) {
            DanmakuLog.logError(TAG, "addDanmakuListOnScreen() - no event, do nothing");
            return;
        }
        // A null, hidden or unprepared view ends the call after the report. The three flags in the
        // message show which case it was, and the list is dropped, not queued.
        if (view == null || !view.isVisible() || !view.isPrepared()) {
            String message = new StringBuilder("send danmaku error, isNull=").append(view == null).append(", isNotShow=").append(view != null && !view.isVisible()).append(", isPrepared=")
                    .append(view != null && !view.isPrepared()).toString();
            ApiService2.ApiRequest request = new ApiService2.ApiRequest("YKDanmaku.send");
            request.message = message;
            request.addParam("vid", env.getUploadTitle());
            request.addParam("aid", env.getProgramName());
            ServiceLocator.get(ApiService2.class).send(request);
            return;
        }

        // Other payload types are ignored silently. Element types are not checked at runtime, so
        // the list goes to the view exactly as received.
        if (event.mData instanceof List) {
            //noinspection unchecked
            List<BaseDanmaku> danmakuList = (List<BaseDanmaku>) event.mData;
            view.addDanmakus(danmakuList);
        }
    }

    /**
     * Draws one danmaku and, when mMsg is 0, also records it in the fallback cache at the current
     * playback second so later counts and lookups include it.
     */
    @DanmakuSubscribe(eventType = "danmakubus://display/add_danmaku_on_time", threadMode = DanmakuEventThreadMode.MAIN)
    public void addDanmakuOnScreen(DanmakuEvent event) {
        if (event == null) {
            DanmakuLog.log("addDanmakuOnScreen() - invalid event");
            return;
        }
        // A vertical video skips the visible and prepared test, but a null view is still rejected.
        // For example, a hidden but prepared view passes only when the video tag marks a vertical
        // video.
        boolean valid = view != null && (view.isVisible() && view.isPrepared() ||
                ListUtils.isVerticalVideo(env.getVideoTag()));
        // A wrong payload type with a usable view is reported as well, and then every flag in the
        // message reads false.
        if (!valid || !(event.mData instanceof BaseDanmaku)) {
            String message = new StringBuilder("send danmaku error, isNull=").append(view == null).append(", isNotShow=").append(view != null && !view.isVisible()).append(", isPrepared=")
                    .append(view != null && !view.isPrepared()).toString();
            ApiService2.ApiRequest request = new ApiService2.ApiRequest("YKDanmaku.send");
            request.message = message;
            request.addParam("vid", env.getUploadTitle());
            request.addParam("aid", env.getProgramName());
            ServiceLocator.get(ApiService2.class).send(request);
            return;
        }
        BaseDanmaku danmaku = (BaseDanmaku) event.mData;
        // Any nonzero mMsg skips caching and goes straight to the draw step below.
        if (event.mMsg == 0) {
            if (debug) {
                MiscUtils.newLogBuilder("addDanmakuOnScreen() - adding to display model, danmaku:").append(danmaku.text).toString();
            }
            String type = event.mType;
            String eventMessage = event.mMessage;
            // Caching needs a current minute key in the cache. Without one, the danmaku is still
            // drawn but never stored.
            if (!TextUtils.isEmpty(dataCache.currentKey) && danmaku != null) {
                if (DanmakuCache.DEBUG) {
                    MiscUtils.newLogBuilder("addDanmaku, text=").append(danmaku.text).append(", key=")
                            .append(dataCache.currentKey).append(", minute=").append(dataCache.currentMinute)
                            .append(", second=").append(dataCache.currentSecond)
                            .append(", time=").append(DanmakuUtils.formatDuration(danmaku.time)).toString();
                }
                if (dataCache.fallbackCache != null) {
                    // The danmaku's time is rebuilt from the cache's current minute and second, so
                    // whatever time it arrived with is overwritten.
                    long toMillis = TimeUnit.SECONDS.toMillis(dataCache.currentMinute * 60 + dataCache.currentSecond);
                    String key = dataCache.currentKey;
                    int minute = dataCache.currentMinute;
                    int second = dataCache.currentSecond;
                    // offset danmaku are placed relative to the current playing second
                    if ("danmakubus://display/add_danmaku_by_offset".equals(type)) {
                        // Worked example: at minute 2, second 30, toMillis is 150000. An offset of
                        // 45000 gives 195000 ms, which is minute 3, second 15, and the key is
                        // rebuilt from the event message and minute 3.
                        toMillis += danmaku.offset;
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        minute = (int) unit.toMinutes(toMillis);
                        second = (int) (unit.toSeconds(toMillis) % 60L);
                        key = ListUtils.buildKey(eventMessage, minute);
                    }
                    danmaku.time = toMillis;
                    // The offset is already folded into time, so zeroing it means a second pass
                    // over the same object adds nothing more.
                    danmaku.offset = 0;
                    if (DanmakuCache.DEBUG) {
                        MiscUtils.newLogBuilder("addDanmakuInDataMap, text=").append(danmaku.text)
                                .append(", key=").append(key).append(", min=").append(minute).append(", second=")
                                .append(second).toString();
                    }
                    if (DanmakuCache.DEBUG) {
                        SparseArray<List<BaseDanmaku>> secondArray = dataCache.fallbackCache.get(key);
                        if (secondArray != null) {
                            List<BaseDanmaku> danmakuList = secondArray.get(second);
                            if (danmakuList != null) {
                                danmakuList.size();
                            }
                        }
                    }
                    // Each second's list keeps the newest items first, because a non-empty list
                    // gets the new item at index 0. A missing second or minute is created wrapped
                    // in a synchronized list and a SynchronizedSparseArray.
                    SparseArray<List<BaseDanmaku>> secondArray = dataCache.fallbackCache.get(key);
                    if (secondArray != null) {
                        List<BaseDanmaku> danmakuList = secondArray.get(second);
                        if (danmakuList != null) {
                            if (danmakuList.size() > 0) {
                                danmakuList.add(0, danmaku);
                            } else {
                                danmakuList.add(danmaku);
                            }
                        } else {
                            ArrayList<BaseDanmaku> newList = new ArrayList<>();
                            newList.add(danmaku);
                            secondArray.put(second, Collections.synchronizedList(newList));
                        }
                    } else {
                        SparseArray<List<BaseDanmaku>> newArray = new SparseArray<>();
                        ArrayList<BaseDanmaku> newList = new ArrayList<>();
                        newList.add(danmaku);
                        newArray.put(second, Collections.synchronizedList(newList));
                        dataCache.fallbackCache.put(key, new SynchronizedSparseArray<>(newArray));
                    }
                    if (DanmakuCache.DEBUG) {
                        SparseArray<List<BaseDanmaku>> updatedArray = dataCache.fallbackCache.get(key);
                        if (updatedArray != null) {
                            List<BaseDanmaku> danmakuList = updatedArray.get(second);
                            if (danmakuList != null) {
                                danmakuList.size();
                            }
                        }
                    }
                }
            }
        }
        // While the session is loading, the danmaku is cached when eligible but not drawn.
        if (env.loading) {
            return;
        }
        if (debug) {
            MiscUtils.newLogBuilder("addDanmakuOnScreen() - adding to view, danmaku:").append(danmaku.text).toString();
        }
        view.addDanmaku(danmaku);
    }

    /**
     * Replays the current second's danmaku from the normal cache, for example after the view
     * becomes able to draw again.
     */
    @DanmakuSubscribe(eventType = "danmakubus://display/add_last_second_danmaku_list", threadMode = DanmakuEventThreadMode.MAIN)
    public void addLastSecondDanmakuOnScreen(DanmakuEvent event) {
        if (event == null || view == null || !view.isVisible() || !view.isPrepared()) {
            return;
        }
        // mMsg carries a minute here. If it no longer equals the cache's current minute, nothing
        // is drawn.
        final int minute = event.mMsg;
        // The view is read once into a local, so the later steps all use the same instance.
        final DanmakuView2 currentView = view;
        if (dataCache.currentMinute == minute && dataCache.currentKey != null && dataCache.currentSecond >= 0) {
            // Only the normal cache is replayed. Fallback and offline entries for that second are
            // not drawn here.
            Map<String, SynchronizedSparseArray<List<BaseDanmaku>>> currentCache = dataCache.normalCache;
            if (currentCache != null) {
                SparseArray<List<BaseDanmaku>> currentSparseArray = currentCache.get(dataCache.currentKey);
                if (currentSparseArray != null) {
                    List<BaseDanmaku> danmakuList = currentSparseArray.get(dataCache.currentSecond);
                    if (danmakuList != null && !danmakuList.isEmpty()) {
                        currentView.addDanmakus(danmakuList);
                    }
                }
            }
        }
    }

    /**
     * Answers how many danmaku one minute holds. It expects a map with a String "id" and an
     * Integer "minutes" and gives no response when either is missing or mistyped.
     */
    @DanmakuSubscribe(eventType = "danmakubus://display/get_danmaku_count_one_minutes", threadMode = DanmakuEventThreadMode.POST)
    public void getDanmakuCountOneMinutes(DanmakuEvent event) {
        if (event == null || !(event.mData instanceof HashMap)) {
            DanmakuLog.logError(TAG, "getDanmakuCountOneMinutes() - invalid event");
            return;
        }
        //noinspection unchecked
        HashMap<String, Object> params = (HashMap<String, Object>) event.mData;
        if (!(params.get("id") instanceof String) || !(params.get("minutes") instanceof Integer)) {
            DanmakuLog.logError(TAG, "getDanmakuCountOneMinutes() - invalid params");
            return;
        }

        String id = (String) params.get("id");
        int minutes = (Integer) params.get("minutes");

        // server count plus the offline and locally added danmaku of that minute
        String key = ListUtils.buildKey(id, minutes);
        // A minute with no stored server count contributes 0. For example, no server entry plus 3
        // offline and 2 fallback items answers 5.
        Integer serverCount = dataCache.countByKey.get(key);
        int count = (serverCount != null ? serverCount.intValue() : 0)
                + dataCache.countDanmakus(dataCache.scrollCache, key)
                + dataCache.countDanmakus(dataCache.fallbackCache, key);

        env.eventBus.response(event, Integer.valueOf(count));
    }

    /**
     * Collects the normal-cache danmaku between two millisecond times, minute by minute and second
     * by second. It answers with the list and a time at which the next read can resume.
     */
    @DanmakuSubscribe(eventType = "danmakubus://display/get_danmaku_in_period", threadMode = DanmakuEventThreadMode.POST)
    public void getDanmakuInPeriod(DanmakuEvent event) {
        if (event == null || !(event.mData instanceof HashMap)) {
            DanmakuLog.logError(TAG, "getDanmakuInPeriod() - invalid event");
            return;
        }
        //noinspection unchecked
        HashMap<String, Object> params = (HashMap<String, Object>) event.mData;
        if (!(params.get("id") instanceof String) || !(params.get("beginTimeInMillis") instanceof Long) || !(params.get("endTimeInMillis") instanceof Long)) {
            DanmakuLog.logError(TAG, "getDanmakuInPeriod() - invalid params");
            return;
        }
        String id = (String) params.get("id");
        long beginTimeInMillis = (Long) params.get("beginTimeInMillis");
        long endTimeInMillis = (Long) params.get("endTimeInMillis");
        List<BaseDanmaku> outList = new LinkedList<>();
        // 从本地缓存中获取弹幕数据
        if (DanmakuCache.DEBUG) {
            MiscUtils.newLongLogBuilder("getDanmakuInPeriod() - beginTimeInMillis:", beginTimeInMillis, " endTimeInMillis:")
                    .append(endTimeInMillis).append(" outList:").append(outList).toString();
        }
        // toMinutes truncates, so 65000 ms is minute 1 and 190000 ms is minute 3. Both end minutes
        // are inclusive.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        int beginMinute = (int) unit.toMinutes(beginTimeInMillis);
        int endMinute = (int) unit.toMinutes(endTimeInMillis);
        int lastMinute = 0;
        int endSecond = 59;
        for (int minute = beginMinute; minute <= endMinute; minute++) {
            String key = ListUtils.buildKey(id, minute);
            SynchronizedSparseArray<List<BaseDanmaku>> minuteData = dataCache.normalCache.get(key);
            // A minute with no entry or an empty array is skipped entirely and leaves endSecond at
            // the value set by the last minute that had data.
            if (minuteData != null && minuteData.size() != 0) {
                int second;
                // The first minute starts at the begin time's second and the last minute stops at
                // the end time's second. For 65000 to 190000 ms, minute 1 reads seconds 5 to 59,
                // minute 2 reads 0 to 59 and minute 3 reads 0 to 10.
                if (minute == beginMinute) {
                    second = (int) TimeUnit.MILLISECONDS.toSeconds(beginTimeInMillis) % 60;
                } else {
                    second = 0;
                }
                if (minute == endMinute) {
                    endSecond = (int) TimeUnit.MILLISECONDS.toSeconds(endTimeInMillis) % 60;
                } else {
                    endSecond = 59;
                }
                // Holds the minute in which this pass found a non-empty second, and otherwise
                // keeps the previous lastMinute.
                AtomicInteger foundMinute = new AtomicInteger(lastMinute);
                // The whole second range is read while holding the minute array's monitor, going
                // through its delegate directly.
                synchronized (minuteData) {
                    for (; second <= endSecond; second++) {
                        List<BaseDanmaku> secondList = minuteData.delegate.get(second);
                        if (secondList != null && !secondList.isEmpty()) {
                            outList.addAll(secondList);
                            foundMinute.set(minute);
                        }
                    }
                }
                lastMinute = foundMinute.get();
            }
        }
        // the time of the last returned data, or the begin time if nothing was found
        if (lastMinute == endMinute) {
            // Data found in the end minute means the range is treated as fully read up to the end
            // time.
            beginTimeInMillis = endTimeInMillis;
        } else if (lastMinute != 0) {
            // Example: data last found in minute 1 with endSecond 59 gives 60000 + 59000 = 119000
            // ms. A lastMinute of 0 counts as nothing found, so data only in minute 0 keeps the
            // begin time unless the end minute is also 0.
            long minuteMillis = TimeUnit.MINUTES.toMillis(lastMinute);
            beginTimeInMillis = TimeUnit.SECONDS.toMillis(endSecond) + minuteMillis;
        }

        // The response is a two-entry map, and callers read "lastDataTimeInMillis" and
        // "danmakuList" from it.
        HashMap<String, Object> result = new HashMap<>(2);
        result.put("lastDataTimeInMillis", beginTimeInMillis);
        result.put("danmakuList", outList);
        env.eventBus.response(event, result);
    }

    /**
     * Stores one minute of server data. mMsg is the minute, mMessage is the id and mData is a
     * JSONObject that may hold "count", "data" and "highPriority".
     */
    @DanmakuSubscribe(eventType = "danmakubus://display/add_one_minute_data", threadMode = DanmakuEventThreadMode.POST)
    public void onDanmakuDataAdd(DanmakuEvent event) {
        if (event == null) {
            return;
        }
        int minute = event.mMsg;
        String message = event.mMessage;
        Object data = event.mData;
        if (DanmakuCache.DEBUG) {
            MiscUtils.newIntLogBuilder("onDanmakuDataAdd() - minute:", minute, " id:", message, " data:").append(data).toString();
        }
        // Negative minutes are ignored. A null id is keyed as an empty string.
        if (minute >= 0) {
            String key = ListUtils.buildKey(message == null ? "" : message, minute);
            if (data instanceof JSONObject) {
                JSONObject json = (JSONObject) data;
                // The server count is kept apart from the cached items, and
                // getDanmakuCountOneMinutes adds them together later.
                if (json.has("count")) {
                    dataCache.countByKey.put(key, json.optInt("count", 0));
                }
                boolean highPriority = json.optBoolean("highPriority", false);
                if (json.has("data")) {
                    SparseArray array = (SparseArray) json.opt("data");
                    // A null or empty "data" array leaves any earlier cached danmaku for this key
                    // untouched.
                    if (array != null && array.size() != 0) {
                        dataCache.cacheDanmakus(key, array, highPriority);
                    }
                }
            }
        }
    }

    /**
     * Same storage as onDanmakuDataAdd for the response to a minute request.
     */
    @DanmakuSubscribe(eventType = "danmakubus://display/get_one_minute_data", threadMode = DanmakuEventThreadMode.POST)
    public void onDanmakuDataGet(DanmakuEvent event) {
        if (event == null) {
            return;
        }
        int minute = event.mMsg;
        String message = event.mMessage;
        Object data = event.mData;
        if (minute >= 0) {
            String key = ListUtils.buildKey(message == null ? "" : message, minute);
            if (data instanceof JSONObject) {
                JSONObject json = (JSONObject) data;
                if (json.has("count")) {
                    dataCache.countByKey.put(key, json.optInt("count", 0));
                }
                if (json.has("data")) {
                    // Unlike onDanmakuDataAdd, the data goes on without a null or size check and
                    // is always cached with normal priority.
                    dataCache.cacheDanmakus(key, (SparseArray) json.opt("data"), false);
                }
            }
        }
    }

    /**
     * Stores offline danmaku for one minute in the scroll cache and trims that cache around the
     * minute just stored.
     */
    @DanmakuSubscribe(eventType = "danmakubus://display/get_offline_one_minute_data", threadMode = DanmakuEventThreadMode.POST)
    public void onOfflineDanmakuDataGet(DanmakuEvent event) {
        if (event == null) {
            return;
        }
        int minute = event.mMsg;
        String message = event.mMessage;
        Object data = event.mData;
        if (minute >= 0) {
            // A null id becomes an empty string here, so the stored key and the neighbour keys
            // built below share one id.
            if (message == null) {
                message = "";
            }
            String key = ListUtils.buildKey(message, minute);
            if (data instanceof SparseArray) {
                //noinspection unchecked
                SparseArray<List<BaseDanmaku>> array = (SparseArray<List<BaseDanmaku>>) data;
                // An existing entry for the key is replaced, not merged.
                dataCache.scrollCache.put(key, new SynchronizedSparseArray<>(array));
            }
            // keep only the current, previous and next minute once the cache grows
            if (dataCache.scrollCache.size() > 5) {
                ArrayList<String> staleKeys = new ArrayList<>();
                String previousKey = null;
                int previousMinute = minute - 1;
                if (previousMinute >= 0) {
                    previousKey = ListUtils.buildKey(message, previousMinute);
                }
                // Reuses the local minute to build the next minute's key.
                minute++;
                String nextKey = ListUtils.buildKey(message, minute);
                for (String cachedKey : dataCache.scrollCache.keySet()) {
                    if (cachedKey != null && !cachedKey.equals(key) && !cachedKey.equals(previousKey) && !cachedKey.equals(nextKey)) {
                        staleKeys.add(cachedKey);
                    }
                }
                // Stale keys are collected first and removed afterwards, so the key set is not
                // changed while it is being iterated.
                for (String staleKey : staleKeys) {
                    dataCache.scrollCache.remove(staleKey);
                }
            }
        }
    }

    /**
     * Tracks the playback and advertisement positions separately. Each keeps its own current and
     * last second, so the two streams do not suppress each other's queries.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://display/on_position_change",
            "danmakubus://display/on_adv_position_change"}, threadMode = DanmakuEventThreadMode.MAIN)
    public void onPositionChange(DanmakuEvent event) {
        if (event == null) {
            return;
        }
        String type = event.mType;
        if (type.equals("danmakubus://display/on_adv_position_change")) {
            // mMsg is a position in milliseconds, truncated to whole seconds. For example, 12100
            // and 12900 ms both map to second 12, so only the first triggers a query.
            int second = (int) TimeUnit.MILLISECONDS.toSeconds(event.mMsg);
            dataCache.advSecond = second;
            if (second != dataCache.lastAdvSecond) {
                dataCache.queryDanmakus(event.mMessage, second);
            }
            dataCache.lastAdvSecond = dataCache.advSecond;
        } else if (type.equals("danmakubus://display/on_position_change")) {
            int second = (int) TimeUnit.MILLISECONDS.toSeconds(event.mMsg);
            dataCache.playSecond = second;
            // Queries run only on a change of second, and last is updated after every event,
            // including repeated seconds.
            if (second != dataCache.lastPlaySecond) {
                dataCache.queryDanmakus(event.mMessage, second);
            }
            dataCache.lastPlaySecond = dataCache.playSecond;
        }
    }

    /**
     * Drops the server count and the normal-cache entry for each given key. The scroll and
     * fallback caches are not touched.
     */
    @DanmakuSubscribe(eventType = "danmakubus://display/remove_danmaku_data", threadMode = DanmakuEventThreadMode.POST)
    public void removeDanmakuData(DanmakuEvent event) {
        if (event == null || !(event.mData instanceof List)) {
            DanmakuLog.logError(TAG, "removeDanmakuData() - invalid event");
            return;
        }
        //noinspection unchecked
        List<String> keyList = (List<String>) event.mData;
        if (debug) {
            Arrays.toString(keyList.toArray());
        }
        if (keyList != null && !keyList.isEmpty()) {
            if (DanmakuCache.DEBUG) {
                Arrays.toString(keyList.toArray());
            }
            // Keys with no entries are simply skipped.
            for (String key : keyList) {
                dataCache.countByKey.remove(key);
                SynchronizedSparseArray<List<BaseDanmaku>> removed = dataCache.normalCache.remove(key);
                if (removed != null) {
                    // The removed array is cleared as well, so anyone still holding it sees it
                    // empty.
                    removed.clear();
                }
            }
        } else {
            DanmakuLog.logError(DanmakuCache.TAG, "removeDanmakuData() - keyList is empty, do nothing");
        }
    }

    @Override
    public void prepare() {
        // Detaches this plugin from the session event bus. This class itself never registers with
        // it.
        env.eventBus.unregister(this);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Seeking needs no work here, because the cache follows position-change events instead.
     */
    @Override
    public void seekTo(int seekTime) {
    }

    @Override
    public void release() {
        // Dropping the view afterwards sends later drawing events down the null-view path.
        dataCache.clearAll();
        view = null;
    }

    @Override
    public void reset() {
        // Keeps the view, unlike release, so drawing can continue once the cache is refilled.
        dataCache.clearAll();
    }
}
