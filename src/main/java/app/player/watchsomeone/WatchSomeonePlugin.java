/*
 * Runs a per-show "watch someone" mode for the player: it builds a list of people, each with the
 * time ranges in which they appear, and while the mode is on it moves playback from the end of one
 * range to the start of the next. Data comes either from an Mtop snippet request or from the
 * player config JSON. It is parsed on a CPU task, shifted around the video's points, and posted
 * back to the main handler, where applyWatchInfos prepends a placeholder entry and restores the
 * person last chosen for the show from the static watchPositionBySid map. Event-bus subscribers
 * answer detail-page queries, apply selection changes and cancels, and hide the list and tip views
 * on gestures, seeks, screen changes and control visibility. realStarted, pendingData and
 * pendingParseTask hold parsing back until the real video has started and the config has loaded;
 * onNewRequest drops queued runnables and resets all list state.
 */
package app.player.watchsomeone;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.player.helpers.AudioInfoStore;
import app.player.helpers.PlayerUtHelper;
import app.player.util.PlayerUtils;
import app.plugin3.BasePlugin2;
import app.common.helpers.MiscUtils;
import app.core.service.log.AppLogger;
import app.log3.Logger2;
import app.player.util5.PlayerTaskHelper;
import app.core.player.data.VideoUrlInfo;
import app.player.detail.DetailService;
import app.player.fold.FoldScreenUtils;
import func.config.store.PlayerConfigStore;
import app.media.smallvideo.task.sdk.core.mtop.MtopClient;
import app.core.platform.api.config.RemoteConfig;
import api.task.NamedTask;
import app.core.debug.api.config.DebugConfig;
import app.plugin.config.PluginConfig;
import com.youku.oneplayer.view.OnInflateListener;
import app.base.device.info.SystemInfo2;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player.goplay.Point;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Acts as presenter for both the list view and the tip view, and as the list view's inflate
 * listener so the inflated list becomes the plugin's holder view.
 */
public class WatchSomeonePlugin extends BasePlugin2 implements BasePresenter, OnInflateListener {

    private static final String TAG = "WatchSomeonePlugin";
    /**
     * The entry whose ranges drive playback; it is index 0, the placeholder, whenever the mode is
     * off after data has been applied, and null after resetWatchState.
     */
    public WatchSomeoneItem currentWatchInfo;
    public WatchSomeoneListView watchListView;
    public WatchSomeoneTipView tipView;
    /**
     * Gates every range-driven jump and tip in onCurrentPositionChange and onPlayerSeekFinish; it
     * is set true only when a real person entry with clips and ranges is chosen.
     */
    public boolean watchSomeoneEnabled = false;
    /**
     * Once applied, index 0 is the placeholder added by applyWatchInfos, with null clips and
     * ranges; resetWatchState sets the field to null, which several methods check for.
     */
    public List<WatchSomeoneItem> watchInfoList = new ArrayList<>();
    /**
     * Bound to the main looper, so every runnable posted here (retries, parse results, delayed
     * tips, completion) runs on the UI thread and is cleared in one call by
     * removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts the retries of checkWatchSomeoneState while the detail global data is still missing;
     * it is reset on a successful lookup, on a new request and by onNewRequest.
     */
    public int retryCount = 0;
    /**
     * Holds the last successful Mtop response body received before the real video started;
     * onRealVideoStart parses it and clears it, and only the latest response is kept.
     */
    public JSONObject pendingData = null;
    /**
     * True between on_real_video_start or on_player_replay and on_player_release or a new request;
     * parsing results are buffered while it is false.
     */
    public boolean realStarted = false;

    /**
     * Static, so the chosen person per show id outlives this plugin instance and is shared by
     * every instance in the process; values are joined clip names, or "" after a cancel.
     */
    public static final HashMap<String,String> watchPositionBySid = new HashMap<>();

    /**
     * Used only as a non-null marker meaning "config parse still owed"; whichever of
     * onConfigLoadFinish or onRealVideoStart sees both preconditions first clears it, so the parse
     * is started once.
     */
    public Object pendingParseTask;

    public WatchSomeonePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // When the plugin's placeholder sits in a ViewGroup, the tip view gets its own placeholder
        // inserted directly after it, so the tip is layered just above the list in the same
        // parent; otherwise both views are built without a placeholder.
        ViewPlaceholder viewPlaceholder = playerContext.getPluginManager().getViewPlaceholder(this.mName);
        ViewParent viewParent = viewPlaceholder != null ? viewPlaceholder.getParent() : null;
        if (viewPlaceholder != null && viewParent != null && viewParent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            int indexOfChild = viewGroup.indexOfChild(viewPlaceholder);
            this.watchListView = new WatchSomeoneListView(playerContext.getActivity(), playerContext.getLayerManager(), pluginConfig.layoutConfig, viewPlaceholder, getPluginConfig());
            ViewPlaceholder viewPlaceholder2 = new ViewPlaceholder(this.mContext, 0);
            viewGroup.addView(viewPlaceholder2, indexOfChild + 1);
            this.tipView = new WatchSomeoneTipView(playerContext.getActivity(), playerContext.getLayerManager(), pluginConfig.layoutConfig, viewPlaceholder2, getPluginConfig());
        } else {
            this.watchListView = new WatchSomeoneListView(playerContext.getActivity(), playerContext.getLayerManager(), pluginConfig.layoutConfig, getPluginConfig());
            this.tipView = new WatchSomeoneTipView(playerContext.getActivity(), playerContext.getLayerManager(), pluginConfig.layoutConfig, getPluginConfig());
        }
        this.watchListView.presenter = this;
        this.watchListView.setOnInflateListener(this);

        this.tipView.presenter = this;
        this.mAttachToParent = true;

        // Registration comes last so no subscriber can fire before both views and their presenter
        // links exist.
        getPlayerContext().getEventBus().register(this);
    }


    @Override
    public void onViewShow3() {
        onViewShow();
    }

    @Override
    public void onViewHide3() {
        onViewHide();
    }

    /**
     * Runs on the main handler with a freshly parsed list and mutates it in place by inserting the
     * placeholder at 0. The stored person for the current show is looked up with
     * PlayerUtils.findMatchingSlot; a result of 0 or less, or a slot without clips or ranges,
     * leaves the mode off on the placeholder. Otherwise that slot is selected, the mode is enabled
     * and playback is moved into its ranges. An empty or null list skips all of this but still
     * reaches the delayed scheduling below.
     */
    public static void applyWatchInfos(WatchSomeonePlugin plugin, List list) {
        if (list != null && list.size() > 0) {
            WatchSomeoneItem firstInfo = new WatchSomeoneItem();
            firstInfo.clips = null;
            firstInfo.timeRanges = null;
            list.add(0, firstInfo);
            plugin.watchInfoList = list;
            String storedWatchInfo = plugin.getStoredWatchInfo(BasePlugin2.safeGetSid(plugin.mPlayerContext), "");
            int findMatchingSlot = PlayerUtils.findMatchingSlot(storedWatchInfo, list);
            // The check requires findMatchingSlot > 0, so a match on the placeholder at index 0 is
            // treated as no match; an empty stored string also turns the mode off, which is how a
            // cancel made earlier for the same show sticks.
            if (TextUtils.isEmpty(storedWatchInfo) || findMatchingSlot <= 0 || list.get(findMatchingSlot) == null || ((WatchSomeoneItem) list.get(findMatchingSlot)).clips == null || ((WatchSomeoneItem) list.get(findMatchingSlot)).clips.size() <= 0 || ((WatchSomeoneItem) list.get(findMatchingSlot)).timeRanges == null || ((WatchSomeoneItem) list.get(findMatchingSlot)).timeRanges.size() <= 0) {
                plugin.watchSomeoneEnabled = false;
                plugin.currentWatchInfo = (WatchSomeoneItem) list.get(0);
            } else {
                ((WatchSomeoneItem) list.get(findMatchingSlot)).selected = true;
                plugin.watchSomeoneEnabled = true;
                plugin.currentWatchInfo = (WatchSomeoneItem) list.get(findMatchingSlot);
                // Called only after currentWatchInfo is set, because the -2 branch of
                // seekToWatchPosition reads currentWatchInfo.clips for its tip.
                plugin.seekToWatchPosition(findMatchingSlot);
            }
            plugin.reportWatchStatus();
            plugin.refreshWatchListView();
            plugin.postEvent(new Event("kubus://player/request/on_refresh_watch_someone_info"));
        }

        // Skipped while a tail skip is in progress. requestScheduled limits the 7000 ms
        // SelectStarRunnable to one per real start, since onRealVideoStart resets it.
        if (!plugin.mIsSkippingTail) {
            if (!plugin.requestScheduled) {
                plugin.requestScheduled = true;

                String storedSid = plugin.getStoredWatchInfo(BasePlugin2.safeGetSid(plugin.mPlayerContext), "");
                if (!TextUtils.isEmpty(storedSid)) {
                    plugin.handler.postDelayed(new SelectStarRunnable(plugin), 7000);
                }
            }
        }
    }

    /**
     * Turns the mode off for the show: the stored value becomes "", so later applyWatchInfos calls
     * also start with the mode off, and the placeholder is made the only selected entry. Playback
     * is resumed if paused, and the empty choice is announced through the sticky data-change
     * event. Any exception is printed and swallowed.
     */
    @Subscribe(eventType = "kubus://detail/notify_player_cancel_watch_someone_", priority = 1, threadMode = ThreadMode.MAIN)
    public void cancelWatchSomeone(Event event) {
        try {
            storeWatchPosition("");
            this.watchSomeoneEnabled = false;
            if (this.watchInfoList != null && this.watchInfoList.size() > 0) {
                this.currentWatchInfo = this.watchInfoList.get(0);
                for (WatchSomeoneItem watchSomeoneBeanInfo : this.watchInfoList) {
                    watchSomeoneBeanInfo.selected = false;
                }
                this.currentWatchInfo.selected = true;
            }
            postEvent(new Event("kubus://player/request/on_refresh_watch_someone_info"));
            if (!mPlayerContext.getPlayer().isPlaying()) {
                mPlayerContext.getPlayer().start();
            }
            postDataChange();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers whether a given name string matches an entry with ranges. The reply map starts from
     * the defaults set through MiscUtils.putEntries and is changed only on a match. Because the
     * reply is sent in finally, the requester gets an answer even if matching throws. The early
     * return sends no reply at all.
     */
    @Subscribe(eventType = "kubus://request/has_watch_someone_data", priority = 1, threadMode = ThreadMode.MAIN)
    public void checkHasWatchPerson(Event event) {
        if (this.watchListView == null || this.mPlayerContext == null || this.mPlayerContext.getEventBus() == null) {
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        MiscUtils.putEntries(result, "result", Boolean.FALSE, -1, "position");
        try {
            Object data = event.data;
            if (this.watchInfoList != null && this.watchInfoList.size() > 0 && data instanceof String) {
                int index = PlayerUtils.findMatchingSlot((String) data, this.watchInfoList);
                // Unlike applyWatchInfos, index 0 counts here, but the placeholder never passes
                // because its timeRanges is null.
                if (index >= 0 && this.watchInfoList.get(index).timeRanges != null && this.watchInfoList.get(index).timeRanges.size() != 0) {
                    result.put("result", Boolean.TRUE);
                    result.put("position", index);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            this.mPlayerContext.getEventBus().response(event, result);
        }
    }

    /**
     * Runs on the posting thread and replies with currentWatchInfo as is, which is null before
     * data arrives or after a reset.
     */
    @Subscribe(eventType = "kubus://player/request/get_watch_someone_info", priority = 1, threadMode = ThreadMode.POSTING)
    public void getWatchSomeoneInfo(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "getWatchSomeoneInfo");
        }
        getPlayerContext().getEventBus().response(event, currentWatchInfo);
    }

    @Subscribe(eventType = "kubus://request/is_current_watch_someone", priority = 1, threadMode = ThreadMode.MAIN)
    public void isCurrentWatchSomeOne(Event event) {
        if (this.watchListView == null || this.mPlayerContext == null || this.mPlayerContext.getEventBus() == null) {
            return;
        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", this.watchSomeoneEnabled);
        this.mPlayerContext.getEventBus().response(event, result);
    }

    /**
     * A show id that is empty is ignored, so nothing is stored when the player has no show.
     */
    public final void storeWatchPosition(String watchInfo) {
        String sid = BasePlugin2.safeGetSid(mPlayerContext);
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        watchPositionBySid.put(sid, watchInfo);
    }

    /**
     * Returns defValue for an empty sid or a sid never stored. A sid stored with "" returns "",
     * which callers treat the same as no choice.
     */
    public final String getStoredWatchInfo(String sid, String defValue) {
        return TextUtils.isEmpty(sid) ? defValue : watchPositionBySid.containsKey(sid) ? watchPositionBySid.get(sid) : defValue;
    }

    public final void postEvent(Event event) {
        if (mPlayerContext == null || mPlayerContext.getEventBus() == null) {
            return;
        }
        mPlayerContext.getEventBus().post(event);
    }

    /**
     * Reads the answer synchronously: it posts the request and expects a responder to have filled
     * event.data before post returns. Anything other than a Boolean, including no responder,
     * counts as not finished.
     */
    public final boolean isConfigLoadFinish(PlayerContext playerContext) {
        if (playerContext != null) {
            Event event = new Event("kubus://player/request/is_on_config_load_finish");
            playerContext.getEventBus().post(event);
            if (event.data instanceof Boolean) {
                return (Boolean) event.data;
            }
        }
        return false;
    }

    public final void postDataChange() {
        if (mPlayerContext == null || mPlayerContext.getEventBus() == null) {
            return;
        }
        // Sticky, so a detail page that subscribes later still receives the last choice for the
        // show.
        Event event = new Event("kubus://detail/notify_playepage_watch_someone_datachange");
        event.data = getStoredWatchInfo(BasePlugin2.safeGetSid(mPlayerContext), "");
        mPlayerContext.getEventBus().postSticky(event);
    }

    public final void addWatchTime(List<SortKey> mTimeRanges, SortKey timeRange) {

        if (Logger2.debugEnabled) {
            Logger2.logDebug(TAG, "addWatchSomeTime:" + JSON.toJSONString(timeRange));
        }
        mTimeRanges.add(timeRange);
    }

    /**
     * Sticky subscription, so a plugin registered after video info arrived still runs the check
     * once on registration.
     */
    @Subscribe(
            eventType = {"kubus://player/notification/on_get_youku_video_info_success"},
            threadMode = ThreadMode.POSTING,
    sticky = true, priority = 1)
    public void onGetYoukuVideoInfoSuccess(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onGetVideoInfosuccess");
        }
        // 检查当前视频是否有追星信息
        checkWatchSomeoneState();
    }

    /**
     * Runs on the UI thread. It needs the detail service's global JSON; while that is null it
     * schedules ReloadRunnable retries. Once the JSON holds a PLAYER_PERSON_SNIPPET object and
     * both vid and sid are known, a remote config switch picks the data source: 1, the default,
     * parses the player config JSON, and any other value sends the Mtop request with vid and sid.
     * Without the snippet key nothing is requested.
     */
    public final void checkWatchSomeoneState() {
        if (this.mPlayerContext == null || this.mPlayerContext.getActivity() == null) {
            return;
        }
        this.mPlayerContext.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The service registered under this name is cast to DetailService; a registered
                // service of another type would throw a ClassCastException here, outside the try
                // below.
                IPlayerService playerService = getPlayerContext().getServices("user_operation_manager");
                if (playerService == null) {
                    Log.e(TAG, "checkWatchSomeoneState: 1");
                    return;
                }
                DetailService detailService = (DetailService) playerService;
                com.alibaba.fastjson.JSONObject globalDataJSONObject = detailService.getGlobalJSONObject();
                if (globalDataJSONObject == null) {
                    Log.e(TAG, "checkWatchSomeoneState: 2");
                    if (WatchSomeonePlugin.this.handler == null) {
                        return;
                    }
                    // Retries are posted only while the count stays under 3 after incrementing, so
                    // at most two retries run, 1000 ms apart. The count is reset once snippet data
                    // is found or a new request starts. After the retries are used up, no more are
                    // posted.
                    if (WatchSomeonePlugin.this.retryCount < 3) {
                        WatchSomeonePlugin.this.retryCount++;
                        if (WatchSomeonePlugin.this.retryCount < 3) {
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose(TAG, "WATCH_SOMEONE_RETRY_TIME checkTime = " + WatchSomeonePlugin.this.retryCount);
                            }
                            WatchSomeonePlugin.this.handler.postDelayed(new ReloadRunnable(WatchSomeonePlugin.this), 1000);
                            return;
                        }
                        return;
                    }
                    return;
                }
                try {
                    if (globalDataJSONObject.containsKey("PLAYER_PERSON_SNIPPET")) {
                        com.alibaba.fastjson.JSONObject jsonObject = globalDataJSONObject.getJSONObject("PLAYER_PERSON_SNIPPET");
                        String vid = BasePlugin2.safeGetVid(WatchSomeonePlugin.this.mPlayerContext);
                        String sid = BasePlugin2.safeGetSid(WatchSomeonePlugin.this.mPlayerContext);
                        if (DebugConfig.isEnabled()) {
                            Log.e(TAG, "checkWatchSomeoneState: vid = " + vid + ",sid = " + sid + ",snippet = " + jsonObject);
                        }
                        if (jsonObject != null && vid != null && sid != null) {
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose(TAG, "send  AppConfigRequest.request");
                            }
                            retryCount = 0;

                            int i = RemoteConfig.getInt("new_youku_player_config", "open_new_watch_someone_request", 1);
                            if (i == 1) {
                                requestNewWatchData();
                            } else {
                                requestWatchData(vid, sid);
                            }
                        }
                    } else {
                        Log.e(TAG, "checkWatchSomeoneState: 3");
                    }
                } catch (Exception e) {
                    Log.e(TAG, "checkWatchSomeoneState: ", e);
                }
            }
        });
    }


    /**
     * Builds the Mtop snippet request from vid, sid, serialized system info and fixed device and
     * layout values, and sends it asynchronously. The callback hops to the main handler before
     * touching plugin state. If the real video has started, the body is parsed on a CPU task;
     * otherwise it waits in pendingData. A failed API call is only logged.
     */
    public final void requestWatchData(final String vid, final String sid) {
        final e_2 callback = new e_2() {
            @Override
            public void onFinished(i_2 result, Object object) {

                final MtopResponse response = result.a;
                if (response.isApiSuccess()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (realStarted) {
                                JSONObject dataObject = response.getDataJsonObject();
                                final ParseInfoTask task = new ParseInfoTask(WatchSomeonePlugin.this, "parser_watch_someone_data", dataObject);
                                PlayerTaskHelper.postTask(task, TaskType.CPU);
                            } else {
                                pendingData = response.getDataJsonObject();
                            }
                        }
                    });
                    return;
                }
                Log.e(TAG, "request watch someone data error");

            }
        };

        // 初始化一个请求
        MtopRequest mtopRequest = MiscUtils.buildMtopRequest("mtop.youku.haixing.play.snippet.get", "1.0", false);

        //获取参数
        final HashMap<String, String> params = new HashMap<>();
        String systemInfo = MtopClient.toJson(new SystemInfo2());

        try {
            // Missing values are sent as empty strings rather than left out, so the request body
            // always carries every key.
            params.put("video_id", TextUtils.isEmpty(vid) ? "" : vid);
            params.put("show_id", TextUtils.isEmpty(sid) ? "" : sid);
            params.put("system_info", TextUtils.isEmpty(systemInfo) ? "" : systemInfo);
            // The encode calls use the standard UTF-8 charset, so the catch block is not expected
            // to run; if it did, the keys after the failing put would be missing.
            params.put("device", URLEncoder.encode("ANDROID", "UTF-8"));
            params.put("layout_ver", URLEncoder.encode("100000", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            AppLogger.e("AppConfigRequest", "buildRequestParams() failed.", e);
            e.printStackTrace();
        }
        String requestLog = "request " + params;
        boolean logEnabled = app.core.debug.api.config.DebugConfig.debug;

        // 设置请求参数
        mtopRequest.setData(JSON.toJSONString(params));
        // 发送异步请求
        MtopClient.sendRequest(mtopRequest, MtopClient.buildRequestConfig(mtopRequest), callback);

    }

    /**
     * Parses the player config JSON at once if the config has loaded. Otherwise it leaves
     * pendingParseTask set so onConfigLoadFinish or onRealVideoStart can start the parse later. A
     * null config is logged and still passed on; parseWatchInfo then returns without a result.
     */
    public final void requestNewWatchData() {
        if (DebugConfig.isEnabled()) {
            Log.e(TAG, "requestNewWatchSomeoneData: mConfigLoadFinish = " + isConfigLoadFinish(mPlayerContext));
        }
        if (isConfigLoadFinish(mPlayerContext)) {
            JSONObject jsonObject = PlayerConfigStore.getConfigJson(BasePlugin2.getPlayerSource(mPlayerContext));
            if (jsonObject == null) {
                TLog.loge("YoukuPlayer", TAG, "new data is null");
            }
            startParseWatchInfo(jsonObject);
        } else {
            pendingParseTask = new Object();
        }
    }

    /**
     * Posts the parse to a CPU task so JSON walking and the synchronous video-info request in
     * parseWatchSomeonePersons stay off the main thread.
     */
    public final void startParseWatchInfo(final JSONObject jsonObject) {
        if (DebugConfig.isEnabled()) {
            Log.e(TAG, "startParseNewWatchSomeoneInfoTask: this = " + this + ",data = " + jsonObject);
        }
        PlayerTaskHelper.postTask(new NamedTask("parser_watch_someone_data") {
            @Override
            public void run() {
                if (DebugConfig.isEnabled()) {
                    Log.e(TAG, "startParseNewWatchSomeoneInfoTask run: ");
                }
                parseWatchInfo(jsonObject);
            }
        }, TaskType.CPU);
    }

    /**
     * Reads only the first element of "nodes" and its "data" object, collects entries from
     * "snippets" and then from "cpSnippets" in that order, and posts a non-empty result to the
     * main handler through RefreshListRunnable. Any JSONException, including one thrown by
     * parseWatchSomeonePersons for a snippet missing "persons" or "sections", ends the whole parse
     * here, so no list is posted.
     */
    private void parseWatchInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            Log.e(TAG, "parseNewWatchSomeoneInfo: 1");
            return;
        }
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("nodes");
            if (jsonArray == null || jsonArray.length() == 0) {
                TLog.loge("YoukuPlayer", TAG, "parseNewWatchSomeoneInfo parser notes size is 0");
                return;
            }
            ArrayList<WatchSomeoneItem> watchSomeoneInfoList = new ArrayList<>();
            JSONObject jsonObject2 = jsonArray.getJSONObject(0).getJSONObject("data");
            JSONArray snippetsList = jsonObject2.optJSONArray("snippets");
            if (snippetsList != null && snippetsList.length() > 0) {
                int snippetsListSize = snippetsList.length();
                for (int index = 0; index < snippetsListSize; index++) {
                    JSONObject watchSomeoneSnippets = snippetsList.getJSONObject(index);
                    parseWatchSomeonePersons(watchSomeoneSnippets, watchSomeoneInfoList);
                }
            }
            snippetsList = jsonObject2.optJSONArray("cpSnippets");
            if (snippetsList != null && snippetsList.length() > 0) {
                int snippetsListSize = snippetsList.length();
                for (int index = 0; index < snippetsListSize; index++) {
                    JSONObject watchSomeoneSnippets = snippetsList.getJSONObject(index);
                    parseWatchSomeonePersons(watchSomeoneSnippets, watchSomeoneInfoList);
                }
            }
            if (watchSomeoneInfoList.size() == 0) {
                TLog.loge("YoukuPlayer", TAG, "parseNewWatchSomeoneInfo watchSomeoneInfoList size is 0");
            } else {
                handler.post(new RefreshListRunnable(WatchSomeonePlugin.this, watchSomeoneInfoList));
            }
        } catch (Exception e) {
            Log.e(TAG, "parseNewWatchSomeoneInfo: ", e);
        }
    }

    /**
     * Turns one snippet into a WatchSomeoneItem and appends it to the caller's list. Persons need
     * non-empty img, personId and personName, and sections need non-negative start and end. A
     * snippet with no usable person or no usable section adds nothing. getJSONArray throws when
     * "persons" or "sections" is absent, and that exception leaves through the throws clause to
     * parseWatchInfo.
     */
    public final void parseWatchSomeonePersons(JSONObject jsonObject, List<WatchSomeoneItem> watchSomeoneBeanList) throws JSONException {
        JSONArray personsList = jsonObject.getJSONArray("persons");
        ArrayList<WatchInfo> watchSomeonePersonBeanList = null;
        if (personsList != null && personsList.length() != 0) {
            int size = personsList.length();
            watchSomeonePersonBeanList = new ArrayList<>();
            for (int index = 0; index < size; index++) {
                try {
                    JSONObject personJsonObject = personsList.getJSONObject(index);
                    // getString throws for a missing key; the catch around each person skips just
                    // that person and moves on.
                    String img = personJsonObject.getString("img");
                    String personId = personJsonObject.getString("personId");
                    String personName = personJsonObject.getString("personName");
                    Integer subtitleType;
                    if (personJsonObject.has("subtitleType")) {
                        subtitleType = personJsonObject.getInt("subtitleType");
                    } else {
                        subtitleType = null;
                    }
                    if (personJsonObject.has("subtitle")) {
                        personJsonObject.getString("subtitle");
                    }
                    if (DebugConfig.isEnabled()) {
                        Log.e(TAG, "parserNewWatchSomeonePersonBeanList: img = " + img + ",personId = " + personId + ",personName = " + personName + "  subtitleType:" + subtitleType + "  " + personJsonObject);
                    }
                    if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(personId) && !TextUtils.isEmpty(personName)) {
                        WatchInfo watchSomeonePersonBean = new WatchInfo(img, personId, personName);
                        // subtitleType is stored as the person's position and is null when the key
                        // is absent.
                        watchSomeonePersonBean.position = subtitleType;
                        watchSomeonePersonBeanList.add(watchSomeonePersonBean);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "parserNewWatchSomeonePersonBeanList: ", e);
                }
            }
        }
        if (watchSomeonePersonBeanList == null || watchSomeonePersonBeanList.size() <= 0) {
            return;
        }
        // Not reached when no person survived, so "sections" is read only for snippets that can
        // produce an entry.
        JSONArray sectionsList = jsonObject.getJSONArray("sections");
        ArrayList<SortKey> mWatchSomeoneTimeBeanList = null;
        if (sectionsList != null && sectionsList.length() != 0) {
            int size = sectionsList.length();
            mWatchSomeoneTimeBeanList = new ArrayList<>();
            for (int index = 0; index < size; index++) {
                try {
                    JSONObject sections = sectionsList.getJSONObject(index);
                    int startMilleSec = sections.getInt("startMilleSec");
                    int endMilleSec = sections.getInt("endMilleSec");
                    if (DebugConfig.isEnabled()) {
                        Log.e(TAG, "parserNewWatchSomeoneTimeBeanList: startMilleSec = " + startMilleSec + ",endMilleSec = " + endMilleSec);
                    }
                    if (startMilleSec >= 0 && endMilleSec >= 0) {
                        mWatchSomeoneTimeBeanList.add(new SortKey(startMilleSec, endMilleSec));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "parserNewWatchSomeoneTimeBeanList: ", e);
                }
            }
        }
        if (mWatchSomeoneTimeBeanList == null || mWatchSomeoneTimeBeanList.size() <= 0) {
            return;
        }
        WatchSomeoneItem watchSomeoneBean = new WatchSomeoneItem();
        watchSomeoneBean.clips = watchSomeonePersonBeanList;
        watchSomeoneBean.timeRanges = mWatchSomeoneTimeBeanList;

        try {
            if (jsonObject.has("cpSubtitleType")) {
                // rank is left at its default when cpSubtitleType is absent; a parse failure here
                // is swallowed so the entry is still added.
                watchSomeoneBean.rank = jsonObject.getInt("cpSubtitleType");
            }
            if (jsonObject.has("cpSubtitle")) {
                jsonObject.getString("cpSubtitle");
            }
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, "watchSomeoneInfo.cpSubtitleType:" + watchSomeoneBean.rank + "   " + jsonObject);
            }
        } catch (Throwable e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }


        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "adjustWatchInfoWihAdInfo, originalInfo, size:" + (watchSomeoneBean.timeRanges == null ? 0 : watchSomeoneBean.timeRanges.size()) + "   " + JSON.toJSONString(watchSomeoneBean.timeRanges));
        }

        if (!(watchSomeoneBean.timeRanges == null || watchSomeoneBean.timeRanges.size() == 0)) {

            List<SortKey> originTimeRanges = watchSomeoneBean.timeRanges;

            // A synchronous event-bus request for the current video info; anything other than a
            // VideoUrlInfo is treated as no points, and the ranges are then kept as parsed.
            Object value = app.player.helpers.PlayerUtils2.request(mPlayerContext, "kubus://player/request/getyouku_video_info");
            VideoUrlInfo videoUrlInfo = null;
            if (value instanceof VideoUrlInfo) {
                videoUrlInfo = (VideoUrlInfo) value;
            }
            ArrayList<Point> points = videoUrlInfo == null ? null : videoUrlInfo.getPoints();
            if (!(points == null || points.size() == 0)) {
                List<SortKey> adjustedTimeRanges;
                if (originTimeRanges.size() == 0 || points.size() == 0) {
                    adjustedTimeRanges = originTimeRanges;
                } else {
                    // Shift each range by the ad points before it; an ad starting inside a range splits it
                    Collections.sort(originTimeRanges, new IndexComparator(this));
                    Collections.sort(points, new PointOrderComparator(this));
                    adjustedTimeRanges = new ArrayList<>();

                    int timeListSize = originTimeRanges.size();
                    int pointListSize = points.size();

                    for (int ti = 0; ti < timeListSize; ti++) {

                        SortKey timeInfo = originTimeRanges.get(ti);
                        int offset = 0;
                        for (int pi = 0; pi < pointListSize; pi++) {
                            Point point = points.get(pi);
                            double pointStart = point.c;
                            double rangeEnd = timeInfo.value;
                            // The inner loop stops at the first point past the range end, so later
                            // points are never examined for this range; that depends on the order
                            // PointOrderComparator gives.
                            if (pointStart > rangeEnd) {
                                break;
                            }
                            int pointDuration = point.p;
                            int rangeStart = timeInfo.key;
                            double rangeStartValue = rangeStart;
                            if (pointDuration + pointStart < rangeStartValue || pointStart <= rangeStartValue) {
                                offset += pointDuration;
                            } else if (pointStart > rangeStartValue && pointStart < rangeEnd) {

                                SortKey info = new SortKey();
                                info.key = rangeStart + offset;
                                info.value = (int) pointStart + offset;

                                if (Logger2.debugEnabled) {
                                    Logger2.logErrorWithTag(TAG, "split watch someone");
                                }

                                addWatchTime(adjustedTimeRanges, info);
                                offset += point.p;
                                // After a split, the range restarts at this point so the part
                                // after it is shifted by the now larger offset when the range is
                                // added below.
                                timeInfo.key = point.c;
                            }
                        }
                        timeInfo.key += offset;
                        timeInfo.value += offset;
                        addWatchTime(adjustedTimeRanges, timeInfo);
                    }
                }

                watchSomeoneBean.timeRanges = adjustedTimeRanges;
                if (Logger2.debugEnabled) {

                    Logger2.logVerbose(TAG, "adjustWatchInfoWihAdInfo, adjustedInfo, size:" + adjustedTimeRanges.size() + "   " + JSON.toJSONString(adjustedTimeRanges));
                }
            }

        }

        watchSomeoneBeanList.add(watchSomeoneBean);
    }


    /**
     * Set just before seekToWatchPosition seeks, so onPlayerSeekFinish shows the bubble only after
     * seeks this plugin made.
     */
    public boolean mSeekByWatchSomeone = false;
    /**
     * True from a range-to-range seek in onCurrentPositionChange until the next seek finishes; it
     * suppresses further range-end handling and the scheduling in applyWatchInfos.
     */
    public boolean mIsSkippingTail = false;
    /**
     * Time of the last range-to-range seek; position updates within 2000 ms of it are ignored so
     * stale positions from before the seek cannot trigger another jump.
     */
    public long mSkipTailLastTime = 0;
    /**
     * Last position seen outside the final 6000 ms of the last range; -1 after each real start.
     */
    public long mLastTime = -1;
    public boolean requestScheduled = false;


    /**
     * Compares the current position with the chosen entry's ranges. For ranges 10000–20000 and
     * 40000–50000: at 25000 the result is 40000, so startPosition is set and the player seeks
     * there. At 15000 the result is -1 and playback just resumes. At 60000 the result is -2, so
     * the tip shows the names and CompletionRunnable is posted for 7000 ms later. An index out of
     * range or an empty list also yields -2. Nothing happens while the player has no video info.
     */
    public void seekToWatchPosition(int index) {
        if (mPlayerContext.getPlayer().getVideoInfo() != null) {

            int currentPosition = mPlayerContext.getPlayer().getCurrentPosition();
            // >0: start of the next range; -1: inside a range or no ranges; -2: past all ranges or no data
            int position = -2;
            if (watchInfoList != null && watchInfoList.size() > 0 && watchInfoList.size() > index) {
                position = -1;
                // An entry with null timeRanges, such as the placeholder, leaves -1, so selecting
                // it only resumes playback.
                if (watchInfoList.get(index).timeRanges != null) {

                    List<SortKey> mTimeRanges = watchInfoList.get(index).timeRanges;
                    int j = 0;

                    while (true) {
                        if (j >= mTimeRanges.size()) {
                            position = -2;
                            break;
                        }
                        if (currentPosition < mTimeRanges.get(j).key) {
                            if (Logger2.debugEnabled) {
                                Logger2.logVerbose("WatchSomeone", "getWatchSomeonePosition = " + mTimeRanges.get(j).key);
                            }
                            position = mTimeRanges.get(j).key;
                            break;
                        }
                        if (currentPosition >= mTimeRanges.get(j).key && currentPosition <= mTimeRanges.get(j).value) {
                            position = -1;
                            break;
                        }
                        ++j;
                    }
                }
            }
            if (position > 0) {
                // startPosition is set as well as seeking, so a start or restart from the video
                // info also begins at the range.
                mPlayerContext.getPlayer().getVideoInfo().startPosition = position;
                if (!mPlayerContext.getPlayer().isPlaying()) {
                    mPlayerContext.getPlayer().start();
                }
                mSeekByWatchSomeone = true;
                mPlayerContext.getPlayer().seekTo(position);
                // The controls are shown only after the real video has started; before that the
                // seek alone is applied.
                if (realStarted) {
                    postEvent(new Event("kubus://player/request/show_control"));
                }
            } else if (position == -1) {
                if (!mPlayerContext.getPlayer().isPlaying()) {
                    mPlayerContext.getPlayer().start();
                }
                if (realStarted) {
                    postEvent(new Event("kubus://player/request/show_control"));
                }
            } else if (position == -2) {
                if (tipView != null && currentWatchInfo != null && currentWatchInfo.clips != null && currentWatchInfo.clips.size() > 0) {
                    tipView.showTip(PlayerUtils.joinCNames(currentWatchInfo.clips), 0);
                }
                this.handler.postDelayed(new CompletionRunnable(this), 7000);
            }
            postDataChange();

        }
    }

    /**
     * Saves "0" when the placeholder is current and "1" otherwise. The test is by reference
     * against the first list element, so it relies on currentWatchInfo having been taken from this
     * same list.
     */
    public final void reportWatchStatus() {
        if (currentWatchInfo != null && watchInfoList.size() > 0) {
            String store = "zktinfo";
            AudioInfoStore.initStore(store, true);
            if (currentWatchInfo == watchInfoList.get(0)) {
                AudioInfoStore.saveValue(store, "0");
            } else {
                AudioInfoStore.saveValue(store, "1");
            }
        }
    }


    /**
     * Clears the list, choice and both pending parse inputs, then tells listeners to refresh.
     * watchPositionBySid is left alone, so the choice for the show survives and is restored by the
     * next applyWatchInfos.
     */
    public final void resetWatchState() {
        this.watchSomeoneEnabled = false;
        this.currentWatchInfo = null;
        this.watchInfoList = null;
        this.pendingData = null;
        pendingParseTask = null;
        postEvent(new Event("kubus://player/request/on_refresh_watch_someone_info"));
    }

    @Override
    @Subscribe(
            eventType = "kubus://player/notification/on_new_request",
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onNewRequest(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "onNewRequest on ON_NEW_REQUEST");
        }

        if (watchListView.isShow()) {
            watchListView.hide();
        }
        if (this.handler != null){
            // Drops every runnable queued on the handler (retries, delayed tips, completion,
            // SelectStarRunnable) so none acts on the new video.
            this.handler.removeCallbacksAndMessages(null);
        }

        this.realStarted = false;
        this.retryCount = 0;

        resetWatchState();
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_screen_mode_changed"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onOrientationChange(Event event) {

        postEvent(new Event("kubus://player/request/on_refresh_watch_someone_info"));
        // Screen modes 0 and 2 hide the list, the tip and the next-session tip; other modes only
        // trigger the refresh event above.
        Integer screenMode = (Integer) event.data;
        if (screenMode != null) {
            if (screenMode == 0 || screenMode == 2) {
                if (watchListView.isShow()) {
                    watchListView.hide();
                }

                if (tipView.isTipVisible()) {
                    tipView.hideTip();
                }
                if (tipView.isNextSessionTipVisible()) {
                    tipView.hideNextSessionTip();
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_post_vipad_play_start", threadMode = ThreadMode.POSTING, priority = 1)
    public void onStartPlayAfterVideo(Event event) {
        if (watchListView.isShow()) {
            watchListView.hide();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayComplete(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "[onPlayComplete]");
        }
        if (watchListView.isShow()) {
            watchListView.hide();
        }
        // Clears the list state; watchPositionBySid keeps the chosen person for the show.
        resetWatchState();
    }

    @Subscribe(eventType = "kubus://player/request/get_next_video_title", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayNextTipShow(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "[onPlayNextTipShow]");
        }
        WatchSomeoneTipView tipView = this.tipView;
        if (tipView != null) {
            tipView.hideNextSessionTip();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows the list only when data exists and sends two tracking events, the second carrying the
     * names of every entry. For entries [placeholder, A, B], name is "A,B": the placeholder has
     * null clips and is skipped. With no data, the state is reset instead.
     */
    @Subscribe(
            eventType = {"kubus://detail/request/request_watch_someone_show"},
            threadMode = ThreadMode.POSTING,
            priority = 1
    )
    public void show(Event event) {
        if (Logger2.debugEnabled) Logger2.logVerbose(TAG, "show");
        if (watchInfoList != null) {
            refreshWatchListView();
            this.watchListView.show();
            HashMap<String, String> params = new HashMap<>();
            params.put("vid", BasePlugin2.safeGetVid(this.mPlayerContext));
            params.put("sid", BasePlugin2.safeGetSid(this.mPlayerContext));
            PlayerUtHelper.trackEventWithSpm(2201, "ShowContent", "", "",params, "fullplayer.onlyta_complete");
            HashMap<String, String> params2 = new HashMap<>();
            params2.put("vid", BasePlugin2.safeGetVid(this.mPlayerContext));
            params2.put("sid", BasePlugin2.safeGetSid(this.mPlayerContext));
            List<WatchSomeoneItem> list = this.watchInfoList;
            String name = null;
            if (list != null) {
                int size = list.size();
                if (size > 0) {
                    name = "";
                    for (int i = 0; i < size; i++) {
                        WatchSomeoneItem watchSomeoneInfo = list.get(i);
                        if (watchSomeoneInfo.clips != null) {
                            name = MiscUtils.newStringBuilder(name).append(PlayerUtils.joinCNames(watchSomeoneInfo.clips)).toString();
                            if (i + 1 != size) {
                                name = MiscUtils.appendSeparator(name, ",");
                            }
                        }
                    }
                }
            }
            params2.put("name", name);
            PlayerUtHelper.trackEventWithSpm(2201, "ShowContent", "", "", params2, "fullplayer.onlyta_mingxing");
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "resetWatchSomeoneMode on REQUEST_WATCH_SOMEONE_SHOW");
        }
        resetWatchState();
    }



    @Override
    public void onInflate() {
        mHolderView = watchListView.getInflatedView();
    }



    /**
     * Ensures at least one entry is selected, defaulting to the placeholder. The adapter is
     * refreshed only after the list has been inflated.
     */
    public void refreshWatchListView() {
        List<WatchSomeoneItem> list = this.watchInfoList;
        if (list != null && list.size() > 0) {
            boolean findSelected = false;
            for (WatchSomeoneItem bean : watchInfoList) {
                if (bean.selected) {
                    findSelected = true;
                    break;
                }
            }
            if (!findSelected) {
                this.watchInfoList.get(0).selected = true;
            }
            if (this.watchListView.isInflated()) {
                WatchSomeoneAdapter adapter = this.watchListView.adapter;
                adapter.items = this.watchInfoList;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both success and failure count as finished. The owed parse runs here only if the real video
     * has already started; otherwise onRealVideoStart runs it.
     */
    @Subscribe(eventType = {"kubus://player/request/on_config_load_success",
            "kubus://player/request/on_config_load_failed"}, threadMode = ThreadMode.MAIN)
    public void onConfigLoadFinish(Event event) {
        if (DebugConfig.isEnabled()) {
            Log.e(TAG, "onConfigLoadFinish: " + event.type + ",mConfigLoadFinishPaddingParserTask = " + pendingParseTask + ",mRealStarted = " + realStarted + ",this = " + this);
            Log.e(TAG, "onConfigLoadFinish: jsonObject = " + PlayerConfigStore.getConfigJson(BasePlugin2.getPlayerSource(mPlayerContext)));
        }
        if (pendingParseTask != null && realStarted) {
            pendingParseTask = null;
            startParseWatchInfo(PlayerConfigStore.getConfigJson(BasePlugin2.getPlayerSource(mPlayerContext)));
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_fold_screen_folded_mode_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onFoldScreenFoldedStatusChanged(Event event) {
        LazyInflatedView listView = this.watchListView;
        if (listView != null) {
            FoldScreenUtils.adaptView(mPlayerContext, listView.getView());
        }
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        LazyInflatedView listView = this.watchListView;
        if (listView != null && listView.isShow()) {
            this.watchListView.hide();
        }
    }


    // 追星的人物修改，重新开始
    @Subscribe(
            eventType = {"kubus://detail/notify_player_watch_someone_datachange"},
            threadMode = ThreadMode.MAIN, priority = 1)
    public void onGetPlayPageWatchPersonChanged(Event event) {
        if (this.watchListView == null || this.mPlayerContext == null) {
            return;
        }
        Object data = event.data;
        if (data instanceof Integer) {
            int index = (Integer) data;
            try {
                if (this.watchInfoList != null && this.watchInfoList.size() > 0 && index >= 0) {

                    // Storing the names rather than the index lets a later list for the same show
                    // find the person again through findMatchingSlot, even if entries are ordered
                    // differently.
                    storeWatchPosition(PlayerUtils.joinNames(this.watchInfoList.get(index).clips));
                    this.watchSomeoneEnabled = true;
                    this.currentWatchInfo = this.watchInfoList.get(index);
                    for (int i = 0; i < this.watchInfoList.size(); i++) {
                        this.watchInfoList.get(i).selected = i == index;
                    }
                    if (this.watchListView.isInflated()) {
                        WatchSomeoneAdapter adapter = this.watchListView.adapter;
                        adapter.items = this.watchInfoList;
                        adapter.notifyDataSetChanged();
                    }

                    postEvent(new Event("kubus://player/request/on_refresh_watch_someone_info"));
                    seekToWatchPosition(index);
                    reportWatchStatus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Marks the real start and releases what was held back: a buffered Mtop response is parsed,
     * and an owed config parse runs if the config has loaded. On replay, queued runnables are
     * dropped and the state is reset and checked again 1000 ms later. tipShown is cleared so the
     * end-of-range tip can show again.
     */
    @Subscribe(
            eventType = {"kubus://player/notification/on_real_video_start", "kubus://player/notification/on_player_replay"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (DebugConfig.isEnabled()) {
            Log.e(TAG, "onRealVideoStart: mRealStarted = " + realStarted + ",type = " + event.type + ",this = " + this + ",thread = " + Thread.currentThread());
        }
        realStarted = true;
        requestScheduled = false;
        mLastTime = -1;
        if (this.mPlayerContext != null && this.mPlayerContext.getActivity() != null) {
            if ("kubus://player/notification/on_player_replay".equals(event.type)) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WatchSomeonePlugin.this.resetWatchState();
                        WatchSomeonePlugin.this.checkWatchSomeoneState();
                    }
                }, 1000L);
            }
            mPlayerContext.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pendingData != null) {
                        final ParseInfoTask task = new ParseInfoTask(WatchSomeonePlugin.this, "parser_watch_someone_data", pendingData);
                        PlayerTaskHelper.postTask(task, TaskType.CPU);
                        pendingData = null;
                    }
                    if (pendingParseTask != null && isConfigLoadFinish(mPlayerContext)) {
                        pendingParseTask = null;

                        startParseWatchInfo(PlayerConfigStore.getConfigJson(getPlayerSource(mPlayerContext)));
                    }
                }
            });
        }
        if (this.tipView != null) {
            this.tipView.tipShown = false;
        }
    }


    @Subscribe(
            eventType = {"kubus://player/notification/on_player_release"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        if (DebugConfig.isEnabled()) {
            Log.e(TAG, "onRelease: this = " + this + ",thread = " + Thread.currentThread());
        }
        // Later Mtop responses are buffered in pendingData and config parses wait until the next
        // real start.
        realStarted = false;
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_seek_finish"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerSeekFinish(Event event) {
        // The bubble follows only seeks started by seekToWatchPosition while the mode is on. Any
        // finished seek clears mIsSkippingTail so range-end handling resumes.
        if (this.watchSomeoneEnabled && this.mSeekByWatchSomeone) {
            this.mSeekByWatchSomeone = false;
            this.handler.postDelayed(new ShowBubbleRunnable(this), 1000);
        }
        this.mIsSkippingTail = false;
    }

    @Subscribe(
            eventType = {"kubus://player/notification/on_player_seek_to"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekTo(Event event) {
        if (this.tipView.isTipVisible()) {
            this.tipView.hideTip();
        }
        if (this.tipView.isNextSessionTipVisible()) {
            this.tipView.hideNextSessionTip();
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/notify_control_show_change"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event event) {
        // Controls shown hide the list; controls hidden hide the tip.
        if (event != null && (Boolean) event.data) {
            this.watchListView.hide();

        } else {
            if (this.tipView.isTipVisible()) {
                this.tipView.hideTip();
            }
        }
    }

    @Subscribe(
            eventType = {"kubus://player/notification/notify_control_show_change"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlVisibilityChange(Event event) {
        // Subscribed to the same event as onControlShowChange; when the controls show, the
        // next-session tip is hidden too.
        if (((Boolean) event.data).booleanValue()) {
            if (this.tipView.isNextSessionTipVisible()) {
                this.tipView.hideNextSessionTip();
            }
        }
    }

    /**
     * Runs on the main thread for each position update while the mode is on. Within 600 ms of a
     * range end, a tip is shown and the next range's start becomes startPosition. When that start
     * is more than 1000 ms ahead, the player seeks there and further handling is paused until the
     * seek finishes. After the last range, the player is stopped and completion is posted. A gap
     * of 1000 ms or less only sets startPosition.
     */
    @Subscribe(
            eventType = {"kubus://player/notification/on_current_position_change"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionChange(Event event) {
        final Map values = (Map) event.data;
        if (values == null) {
            return;
        }
        // Position updates within 2000 ms after a range-to-range seek are ignored, so a position
        // still near the old range end cannot start a second jump.
        if (System.currentTimeMillis() - this.mSkipTailLastTime <= 2000) {
            return;
        }
        final int currentPosition = (Integer) values.get("currentPosition");
        if (!this.watchSomeoneEnabled) {
            return;
        }
        WatchSomeoneItem watchInfo = this.currentWatchInfo;
        if (watchInfo == null || this.tipView == null) {
            return;
        }
        if (watchInfo.timeRanges == null || watchInfo.timeRanges.size() <= 0 || this.mIsSkippingTail) {
            return;
        }
        final Activity activity = this.getPlayerContext().getActivity();
        // At the end of a range jump to the next one, or finish playback after the last one
        for (int i = 0; this.watchSomeoneEnabled && i < watchInfo.timeRanges.size() && !this.mIsSkippingTail; i++) {
            if (Math.abs(currentPosition - watchInfo.timeRanges.get(i).value) <= 600) {
                if (activity != null) {
                    activity.runOnUiThread(new ShowTipRunnable(this, activity));
                }
                int next = i + 1;
                if (next < watchInfo.timeRanges.size()) {
                    this.getPlayerContext().getPlayer().getVideoInfo().startPosition = watchInfo.timeRanges.get(next).key;
                    if (!this.getPlayerContext().getPlayer().isPlaying()) {
                        this.getPlayerContext().getPlayer().start();
                    }
                    if (watchInfo.timeRanges.get(next).key - currentPosition > 1000) {
                        this.mIsSkippingTail = true;
                        this.mSkipTailLastTime = System.currentTimeMillis();
                        this.getPlayerContext().getPlayer().seekTo(watchInfo.timeRanges.get(next).key);
                    }
                } else {
                    // At the last range end, startPosition is set to the duration, so a restart
                    // from the video info lands at the end rather than replaying.
                    this.getPlayerContext().getPlayer().getVideoInfo().startPosition = this.getPlayerContext().getPlayer().getVideoInfo().getDuration();
                    this.mPlayerContext.getPlayer().stop();
                    this.postEvent(new Event("kubus://player/notification/on_player_completion"));
                }
            }
        }

        // End tip: the last range ends at 100000 and mLastTime was 93900 just outside the 6000 ms
        // window. At 94100 the gap to mLastTime is 200, so the tip shows, hiding the controls
        // first if tipShown is false. By about 95900 the gap reaches 2000 and updates stop
        // re-showing it. A seek straight into the window leaves the gap large, so no tip.
        if (this.watchSomeoneEnabled) {
            int size = watchInfo.timeRanges.size();
            if (size > 0 && watchInfo.timeRanges.get(size - 1).value - currentPosition < 6000) {
                if (Math.abs(mLastTime - currentPosition) < 2000) {
                    if (!tipView.tipShown) {
                        postEvent(new Event("kubus://player/request/hide_control"));
                    }
                    tipView.showTip(PlayerUtils.joinCNames(watchInfo.clips), 0);
                }
            } else {
                mLastTime = currentPosition;
            }

            if (size > 0) {
                List<SortKey> mTimeRanges = watchInfo.timeRanges;
                int last = size - 1;
                // Between 12000 and 7000 ms before the last range ends, tipShown is cleared so the
                // end tip can hide the controls again when the window is reached.
                if (mTimeRanges.get(last).value - currentPosition > 7000 && watchInfo.timeRanges.get(last).value - currentPosition < 12000) {
                    this.tipView.tipShown = false;
                }
            }
        }
    }

}
