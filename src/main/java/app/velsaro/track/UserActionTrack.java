/*
 * Records user-behaviour events (app in and out, page views, requests, taps, exposures and scroll
 * start and end) as tracking nodes and reports them against related nodes. Each public track
 * method checks isTrackingDisabled on the caller's thread, takes the timestamp there, and hands
 * the work to TrackExecutor, where the task checks VelsaRoConfig.isActive again. Request, tap and
 * scroll work runs two parallel pipelines: BaseNode subclasses gated by isRequestEnabled, and
 * UserActionNode gated by isUserActionEnabled. Each pipeline stores its node in NodeStore and
 * reports it against the current pv node. The shared caches are inherited from TrackCache, and
 * trackScrollEnd completes the nodes that trackScrollStart cached under a key built from bizId and
 * pageUri, then appends exposeSeries records to the page's live exposure entries.
 */
package app.velsaro.track;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import search.util.SearchUtils;
import app.common.helpers.MiscUtils;
import app.velsaro.track.listener.AppInListener;
import app.velsaro.track.listener.AppOutListener;
import app.velsaro.track.listener.ExposeEndListener;
import app.velsaro.track.listener.ExposeListener;
import app.velsaro.track.listener.PvListener;
import app.velsaro.track.listener.TapListener;
import app.velsaro.track.listener.TrackerRegistry;
import velsaro.config.VelsaRoConfig;
import app.velsaro.track.model.BaseNode;
import app.velsaro.track.model.BaseNodeReporter;
import app.velsaro.track.model.ExposeEntry;
import app.velsaro.track.model.ExposeState;
import app.velsaro.track.model.NodeStore;
import app.velsaro.track.model.ScrollNode;
import app.velsaro.track.model.ScrollState;
import app.velsaro.track.model.TapNode;
import app.velsaro.node.UserActionNode;
import app.velsaro.track.model.UserActionReporter;
import app.velsaro.track.task.TrackExecutor;
import app.velsaro.track.task.TaskManager;
import app.velsaro.track.task.ExposeHandler;

import com.alibaba.android.umbrella.trace.UmbrellaTracker;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * 用户行为track接口：appIn/appOut、PV、请求、TAP、曝光、滑动
 */
public class UserActionTrack extends TrackCache {


    public static final int DEFAULT_INDEX = 0;
    /** The track's mode (DEFAULT_INDEX: the one mode there is). */
    public static int mode = DEFAULT_INDEX;

    /**
     * Returns the UserActionNode for a request pvid, or null for an empty pvid or when nothing
     * matches. trackRequest caches user request nodes in appInNodes under their elementId, so the
     * in-memory hit works only when the request was tracked with the pvid as its elementId. On a
     * miss it falls back to UserActionNode.queryNodes, matching actionType "request" and a bizId
     * equal to the pvid, and takes the first result.
     */
    public static UserActionNode getRequestNode(String pvId) {
        UserActionNode node = null;
        if (!TextUtils.isEmpty(pvId)) {
            node = appInNodes.get(pvId);
            if (node == null) {
                HashMap<String, String> cons = new HashMap<>();
                cons.put("actionType", "request");
                cons.put("bizId", pvId);
                ArrayList<UserActionNode> nodes = UserActionNode.queryNodes(cons, 1);
                if (nodes != null && nodes.size() >= 1) {
                    node = nodes.get(0);
                }
            }
        }
        return node;
    }

    /**
     * appIn 追踪
     *
     * @param bizId      埋点节点唯一标示
     * @param tappedView 以弱引用持有的对象
     */
    public static void trackAppIn(final String bizId, final Object tappedView) {

        // The registry is fetched and the listener built before the disabled check, so
        // requireNonNull throws NullPointerException when the holder has no instance, even while
        // tracking is off.
        TrackerRegistry registry = TrackerRegistry.Holder.INSTANCE;
        Objects.requireNonNull(registry);
        AppInListener appInListener = new AppInListener(registry);
        if (isTrackingDisabled()) {
            return;
        }

        // The page object is held only weakly, so the queued task does not by itself keep the page
        // reachable while it waits on the executor.
        final WeakReference<Object> pageRef = new WeakReference<>(tappedView);
        // The timestamp is taken on the calling thread, so it records when appIn happened rather
        // than when the executor gets round to the task.
        final long appInTime = System.currentTimeMillis();

        TrackExecutor.submit(
                new AppInTask(
                        pageRef,
                        bizId,
                        appInTime, appInListener),
                bizId, "appIn", bizId
        );
    }

    /**
     * Mirrors trackAppIn for leaving a page. It uses the same weak reference to the page and the
     * same caller-thread timestamp, and submits an AppOutTask with an AppOutListener under the
     * label "appOut".
     */
    public static void trackAppOut(final String bizId, final Object tappedView) {

        TrackerRegistry registry = TrackerRegistry.Holder.INSTANCE;
        Objects.requireNonNull(registry);
        AppOutListener appOutListener = new AppOutListener(registry);

        if (isTrackingDisabled()) {
            return;
        }

        final WeakReference<Object> pageRef = new WeakReference<>(tappedView);
        final long appOutTime = System.currentTimeMillis();

        TrackExecutor.submit(
                new AppOutTask(
                        pageRef,
                        bizId,
                        appOutTime,
                        appOutListener
                ),
                bizId, "appOut", bizId
        );
    }

    /**
     * Page View 追踪
     *
     * @param bizId      埋点节点唯一标示
     * @param pageUri    当前页面的uri路径
     * @param tappedView 以弱引用持有的对象
     * @param params     其他kv参数 如 "p1=a", "p2=b"
     */
    public static void trackPv(final String bizId, final String pageUri, final Object tappedView, final String... params) {
        // As in trackAppIn, the listener is built and the registry checked before the disabled
        // check. The pv start time is also taken on the caller's thread, and pageUri and the raw
        // params array go to the PvTask with it.
        TrackerRegistry registry = TrackerRegistry.Holder.INSTANCE;
        Objects.requireNonNull(registry);
        PvListener pvListener = new PvListener(registry);

        if (isTrackingDisabled()) {
            return;
        }

        final WeakReference<Object> pageRef = new WeakReference<>(tappedView);
        final long startTime = System.currentTimeMillis();

        TrackExecutor.submit(
                new PvTask(
                        pageRef,
                        bizId,
                        pageUri,
                        startTime,
                        params,
                        pvListener),
                bizId, "pv", bizId
        );
    }



    /**
     * 请求追踪，记录request节点并关联到当前pv节点
     *
     * @param bizId     埋点节点唯一标示
     * @param pageUri   当前页面的uri路径
     * @param elementId 请求节点的key
     * @param callback  节点生成后的回调
     * @param params    其他kv参数 如 "p1=a", "p2=b"
     */
    public static void trackRequest(final String bizId, final String pageUri, final String elementId, final ActionCallback callback,
                                   final String... params) {
        if (isTrackingDisabled()) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        // Everything inside the lambda runs on TrackExecutor. isActive is checked again because
        // the config can change, or finish initializing, between isTrackingDisabled and the moment
        // the task runs.
        TrackExecutor.submit(() -> {
            if (!VelsaRoConfig.isActive()) {
                return;
            }
            BaseNode baseNode = null;
            if (VelsaRoConfig.isRequestEnabled()) {
                // 记录埋点请求的节点~
                baseNode = new ExposeState();
                baseNode.bizId = bizId;
                baseNode.pageInfo = NodeStore.getPageInfo(bizId);
                baseNode.pageName = pageUri;
                baseNode.elementId = elementId;
                baseNode.paramStr = SearchUtils.joinNonEmpty(params);
                baseNode.actionType = "request";
                baseNode.startTime = startTime;
                // genSeqId runs after every field is set. A result of 0 or less means the node is
                // not stored, not cached and not reported.
                baseNode.fillParams(params);
                baseNode.seqId = baseNode.genSeqId();
                if (baseNode.seqId > 0) {

                    // 存储埋入节点
                    NodeStore.storeBaseNode(baseNode);
                    // The size cap works by clearing: once the cache holds 200 entries it is
                    // emptied completely before the put, so it never exceeds 200. For example, a
                    // put into a full map leaves just that one entry, and a repeated elementId
                    // simply replaces the older node.
                    if (exposeStates.size() >= 200) {
                        exposeStates.clear();
                    }
                    exposeStates.put(elementId, baseNode);

                    // pv节点上报
                    BaseNode pvNode = NodeStore.findBaseNode(bizId, null);
                    if (pvNode != null && TextUtils.equals(bizId, pvNode.bizId)) {
                        BaseNodeReporter.report(bizId, "request",
                                pageUri, pvNode, baseNode, null);
                        Map<String, Object> extras = pvNode.extras;
                        if (extras != null) {
                            // pv_requested is set only if the pv node already has an extras map;
                            // no map is created here.
                            extras.put("pv_requested", Boolean.TRUE);
                        }
                    }
                }
            }
            UserActionNode userNode = null;
            if (VelsaRoConfig.isUserActionEnabled()) {
                // 埋入节点
                userNode = new UserActionNode();
                userNode.bizId = bizId;
                userNode.pageName = pageUri;
                userNode.pageInfo = NodeStore.getUserPageInfo(bizId);
                userNode.elementId = elementId;
                userNode.paramStr = SearchUtils.joinNonEmpty(params);
                userNode.actionType = "request";
                userNode.startTime = startTime;
                userNode.seqId = userNode.genSeqId();
                if (userNode.seqId > 0) {
                    userNode.fillParams();
                    String key = elementId;
                    // Same clear-at-200 cap as exposeStates above, applied to appInNodes.
                    if (appInNodes.size() >= 200) {
                        appInNodes.clear();
                    }
                    appInNodes.put(key, userNode);

                    // pv节点上报
                    UserActionNode pvNode = NodeStore.findUserNode(bizId, null);
                    if (pvNode != null && TextUtils.equals(bizId, pvNode.bizId)) {
                        UserActionReporter.report(bizId, "request",
                                pageUri, pvNode, userNode, null);
                        Map<String, Object> extras = pvNode.extras;
                        if (extras != null) {
                            extras.put("pv_requested", Boolean.TRUE);
                        }
                    }
                }

                // The callback sits inside the user-action branch, so it fires only when both
                // request and user-action tracking are enabled. It then receives the base node
                // even if that node got a seqId of 0 or less and was never stored.
                if (baseNode != null && callback != null) {
                    callback.onNodeReady(baseNode);
                }
            }
        }, bizId, "request", pageUri);
    }

    /**
     * trackTap 追踪
     *
     * @param bizId     埋点节点唯一标示
     * @param pageUri   当前页面的uri路径
     * @param fromSpmId 发起点击的spmId
     * @param elementId 当前view的spmId
     * @param callback  节点生成后的回调
     * @param params    其他kv参数 如 "p1=a", "p2=b"
     */
    public static void trackTap(final String bizId, final String pageUri, final String fromSpmId, final String elementId, final ActionCallback callback,
                               final String... params) {
        if (isTrackingDisabled()) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        TrackExecutor.submit(() -> {
            if (!VelsaRoConfig.isActive()) {
                return;
            }
            BaseNode baseNode = null;
            if (VelsaRoConfig.isRequestEnabled()) {
                // dataString is serialized only after NodeStore.attachNode has had the node, so
                // anything it sets on data is included.
                baseNode = new TapNode();
                baseNode.bizId = bizId;
                baseNode.pageInfo = NodeStore.getPageInfo(bizId);
                baseNode.pageName = pageUri;
                NodeStore.attachNode(baseNode);
                baseNode.dataString = SearchUtils.toJsonString(baseNode.data);
                baseNode.elementId = elementId;
                baseNode.paramStr = SearchUtils.joinNonEmpty(params);
                baseNode.startTime = startTime;
                baseNode.actionType = "tap";
                baseNode.fillParams(params);
                baseNode.seqId = baseNode.genSeqId();
                if (baseNode.seqId > 0) {
                    // 存储埋入节点
                    NodeStore.baseNodes.put("last_tap_node", baseNode);
                    NodeStore.storeBaseNode(baseNode);

                    // pv节点上报
                    BaseNode pvNode = NodeStore.findBaseNode(bizId, null);
                    if (pvNode != null && TextUtils.equals(bizId, pvNode.bizId)) {
                        BaseNodeReporter.report(bizId, "tap", pageUri, pvNode, baseNode, null);
                    }

                    // 请求id上报
                    String pvId = SearchUtils.extractQueryParam("pvid", params);
                    if (!TextUtils.isEmpty(pvId)) {
                        BaseNode requestNode = findRequestNode(pvId);
                        if (requestNode != null) {
                            BaseNodeReporter.report(bizId, "tap",
                                    pageUri, requestNode, baseNode, null);
                        }
                    }
                }
            }

            UserActionNode userNode = null;
            if (VelsaRoConfig.isUserActionEnabled()) {
                // 埋入节点
                userNode = new UserActionNode();
                userNode.bizId = bizId;
                userNode.pageName = pageUri;
                // The user pipeline mirrors the base one, with two differences: last_tap_node is
                // written into userNodes before fillParams runs, and the request node comes from
                // getRequestNode instead of findRequestNode.
                NodeStore.attachUserNode(userNode);
                userNode.dataString = SearchUtils.toJsonString(userNode.data);
                userNode.pageInfo = NodeStore.getUserPageInfo(bizId);
                userNode.elementId = elementId;
                userNode.paramStr = SearchUtils.joinNonEmpty(params);
                userNode.startTime = startTime;
                userNode.actionType = "tap";
                userNode.seqId = userNode.genSeqId();
                if (userNode.seqId > 0) {
                    // 存储埋入节点
                    NodeStore.userNodes.put("last_tap_node", userNode);
                    userNode.fillParams();
                    // pv节点上报
                    UserActionNode pvNode = NodeStore.findUserNode(bizId, null);
                    if (pvNode != null && TextUtils.equals(bizId, pvNode.bizId)) {
                        UserActionReporter.report(bizId, "tap", pageUri, pvNode, userNode, null);
                    }

                    // 请求id上报
                    String pvId = SearchUtils.extractQueryParam("pvid", params);
                    if (!TextUtils.isEmpty(pvId)) {
                        UserActionNode requestNode = getRequestNode(pvId);
                        if (requestNode != null) {
                            UserActionReporter.report(bizId, "tap", pageUri, requestNode, userNode, null);
                        }
                    }
                }
            }

            // The dispatcher receives whichever nodes were built, under "baseNode" and
            // "userActionNode". With both pipelines off the map is empty, but dispatch still runs.
            HashMap<String, Object> userActionMap = new HashMap<>();
            if (baseNode != null) {
                userActionMap.put("baseNode", baseNode);
            }

            if (userNode != null) {
                userActionMap.put("userActionNode", userNode);
            }

            // userAction和action采集协同触发
            TaskManager.getDispatcher().dispatch(bizId, "tap", pageUri, userActionMap, null);

            // Unlike trackRequest, the callback here runs whatever the flags are, and it gets null
            // when the request pipeline is off.
            if (callback != null) {
                callback.onNodeReady(baseNode);
            }
        }, bizId, "tap", pageUri);
    }

    /**
     * TrackTap简化版追踪，使用默认回调
     *
     * @param bizId     埋点节点唯一标示
     * @param pageUri   当前页面的uri路径
     * @param fromSpmId 发起点击的spmId
     * @param elementId 当前view的spmId
     * @param params    其他kv参数 如 "p1=a", "p2=b"
     */
    public static void trackTapSimple(final String bizId, final String pageUri, final String fromSpmId, final String elementId,
                                      final String... params) {
        // Convenience overload that supplies a TapListener as the callback. The registry check can
        // throw NullPointerException before trackTap's own disabled check runs.
        TrackerRegistry registry = TrackerRegistry.Holder.INSTANCE;
        Objects.requireNonNull(registry);
        trackTap(bizId, pageUri, fromSpmId, elementId, new TapListener(registry), params);
    }

    /**
     * Returns a fresh empty JSONObject for a null entry. Otherwise it builds the first-exposure
     * record with only the start time set and every end, duration and offset field at zero. It
     * assigns that record to entry.data, replacing whatever data the entry held, including any
     * exposeSeries array.
     */
    public static JSONObject buildExposeJson(ExposeEntry entry) {
        if (null == entry) {
            return new JSONObject();
        }
        JSONObject json = new JSONObject();
        // first expose
        json.put("exposeStartTime", entry.startTime);
        json.put("exposeEndTime", 0);
        json.put("exposeDuration", 0);
        json.put("exposeStartOffsetX", 0);
        json.put("exposeStartOffsetY", 0);
        entry.data = json;
        return json;
    }

    /**
     * 按pvid查找request节点，缓存中没有时从存储中查询
     */
    public static BaseNode findRequestNode(String pvId) {
        if (TextUtils.isEmpty(pvId)) {
            return null;
        }
        // exposeStates is filled by trackRequest under the request's elementId, so a cache hit
        // needs the pvid to have been used as that elementId. On a miss it queries the stored
        // request nodes whose bizId equals the pvid.
        BaseNode node = exposeStates.get(pvId);
        if (node == null) {
            HashMap<String, String> cons = new HashMap<>();
            cons.put("actionType", "request");
            cons.put("bizId", pvId);
            node = NodeStore.queryBaseNode("dc_userBehavior_request_node", cons);
        }
        return node;
    }

    /**
     * build Json object for scroll track
     *
     * @param start 开始动作
     * @param end   结束动作
     * @return 结果
     */
    public static JSONObject buildScrollJson(ScrollState start, ScrollState end) {
        if (null == start || null == end) {
            return new JSONObject();
        }

        // Duration is in milliseconds, and speeds are offset units per millisecond. Example: a
        // start at offsetY 100, time 1000 and an end at offsetY 400, time 1300 give duration 300,
        // speedY 1.0 and directionY "forward"; an unchanged offsetX gives speedX 0 and
        // "unchanged".
        long duration = end.timeMillis - start.timeMillis;
        double speedX = 0, speedY = 0;
        // A zero duration leaves both speeds at 0 instead of producing Infinity or NaN, so both
        // directions read "unchanged" even if the offsets moved. A negative duration, with the end
        // before the start, flips the sign of both speeds.
        if (duration != 0) {
            double offsetY = end.offsetY - start.offsetY;
            double offsetX = end.offsetX - start.offsetX;
            speedX = offsetX / duration;
            speedY = offsetY / duration;
        }
        String directionX = speedX > 0 ? "forward"
                : (speedX < 0 ? "negative" : "unchanged");
        String directionY = speedY > 0 ? "forward"
                : (speedY < 0 ? "negative" : "unchanged");

        JSONObject obj = new JSONObject();
        obj.put("scrollStartTime", start.timeMillis);
        obj.put("scrollEndTime", end.timeMillis);
        obj.put("scrollDuration", duration);
        obj.put("scrollStartOffsetX", start.offsetX);
        obj.put("scrollStartOffsetY", start.offsetY);
        obj.put("scrollEndOffsetX", end.offsetX);
        obj.put("scrollEndOffsetY", end.offsetY);
        obj.put("scrollSpeedX", speedX);
        obj.put("scrollSpeedY", speedY);
        obj.put("scrollDirectionX", directionX);
        obj.put("scrollDirectionY", directionY);
        return obj;
    }

    /**
     * Expose 追踪
     *
     * @param bizId       埋点节点唯一标示
     * @param pageUri     当前页面的uri路径
     * @param fromSpmId   当前view的spmId
     * @param monitorView 被曝光的视图
     * @param params      其他kv参数 如 "p1=a", "p2=b"
     */
    public static void trackExpose(String bizId, String pageUri, String fromSpmId, View monitorView, String... params) {
        // Same registry and listener ordering as trackAppIn. No weak reference is made here; the
        // View goes to ExposeTask as it is, together with the caller-thread start time.
        TrackerRegistry registry = TrackerRegistry.Holder.INSTANCE;
        Objects.requireNonNull(registry);
        ExposeListener exposeListener = new ExposeListener(registry);
        if (isTrackingDisabled()) {
            return;
        }

        final long startTime = System.currentTimeMillis();

        TrackExecutor.submit(
                new ExposeTask(
                        bizId,
                        pageUri,
                        fromSpmId,
                        monitorView,
                        startTime,
                        params,
                        exposeListener
                        ),
                bizId, "expose", pageUri
        );
    }

    /**
     * Expose 结束追踪
     *
     * @param bizId       埋点节点唯一标示
     * @param pageUri     当前页面的uri路径
     * @param fromSpmId   当前view的spmId
     * @param monitorView 被曝光的视图
     * @param params      其他kv参数 如 "p1=a", "p2=b"
     */
    public static void trackExposeSecondary(String bizId, String pageUri, String fromSpmId, View monitorView, String... params) {
        // Closes an exposure. It matches trackExpose, except that it builds an ExposeEndTask with
        // the end time and an ExposeEndListener, and it submits under the same "expose" label.
        TrackerRegistry registry = TrackerRegistry.Holder.INSTANCE;
        Objects.requireNonNull(registry);
        ExposeEndListener exposeListener = new ExposeEndListener(registry);

        if (isTrackingDisabled()) {
            return;
        }


        final long endTime = System.currentTimeMillis();
        TrackExecutor.submit(
                new ExposeEndTask(
                        bizId,
                        pageUri,
                        fromSpmId,
                        monitorView,
                        endTime,
                        params,
                        exposeListener
                        ),
                bizId, "expose", pageUri
        );

    }

    /**
     * end Scrolls, ScrollEnd 追踪
     *
     * @param bizId   埋点节点唯一标示
     * @param pageUri 当前页面的uri路径
     * @param scrollX 结束时的X偏移
     * @param scrollY 结束时的Y偏移
     * @param params  其他kv参数 如 "p1=a", "p2=b"
     *                tips: return directly when cannot find the user action start
     */
    public static void trackScrollEnd(final String bizId, final String pageUri, final int scrollX, final int scrollY, final ActionCallback
            callback, final String... params) {

        if (isTrackingDisabled()) {
            return;
        }

        // The end time is taken on the caller's thread. It is later compared with the start time
        // that the start task stored in its ScrollState.
        final long endTime = System.currentTimeMillis();
        TrackExecutor.submit(() -> {
            if (!VelsaRoConfig.isActive()) {
                return;
            }

            ScrollNode scrollNode = null;
            if (VelsaRoConfig.isRequestEnabled()) {
                String key = MiscUtils.buildKey(bizId, pageUri);
                ScrollState action = scrollEnds.get(key);
                // The start state is removed as soon as it is read, so a second end for the same
                // key finds nothing and only logs an error.
                scrollEnds.remove(key);

                if (null == action) {
                    TLog.loge("velsaro_track", "UserActionTrack",
                            "trackScrollEnd have not startScrollAction");
                } else {
                    ScrollState end = new ScrollState();
                    end.offsetX = scrollX;
                    end.offsetY = scrollY;
                    end.timeMillis = endTime;

                    // No new node is built here; the ScrollNode created by trackScrollStart is
                    // completed instead, and its data is replaced by the full start-to-end scroll
                    // JSON.
                    scrollNode = action.scrollNode;
                    if (scrollNode != null) {
                        JSONObject scrollData = buildScrollJson(action, end);
                        scrollNode.data = scrollData;
                        scrollNode.dataString = SearchUtils.toJsonString(scrollData);
                        if (params != null) {
                            scrollNode.paramStr = SearchUtils.joinNonEmpty(params);
                        }

                        // getFloat narrows the double speeds that buildScrollJson stored. A
                        // missing value leaves the node's previous speed untouched.
                        Float speedX = scrollData.getFloat("scrollSpeedX");
                        Float speedY = scrollData.getFloat("scrollSpeedY");
                        if (speedX != null) {
                            scrollNode.speedX = speedX;
                        }

                        if (speedY != null) {
                            scrollNode.speedY = speedY;
                        }

                        scrollNode.scrollEndTime = endTime;
                        scrollNode.endTime = System.currentTimeMillis();
                        // duration comes from the two captured timestamps. calcDuration then
                        // decides storage: only a positive result stores the node, while the
                        // "current_scroll_node" slot is cleared either way.
                        scrollNode.duration = (end.timeMillis - action.timeMillis);
                        long duration = scrollNode.calcDuration();
                        NodeStore.baseNodes.remove("current_scroll_node");
                        if (duration > 0) {
                            // 存储埋入节点
                            NodeStore.storeScrollNode(scrollNode);
                        }

                        // Exposure entries of the whole page, from pageExposeMap, get a record
                        // tagged with this scroll's seqId and its action type, which
                        // trackScrollStart set to "scroll".
                        processExposeViews(true, bizId, MiscUtils.appendValue(new StringBuilder(), scrollNode.seqId, ""),
                                scrollNode.actionType);
                    }
                }
            }

            UserActionNode node = null;

            if (VelsaRoConfig.isUserActionEnabled()) {
                // The user-action start state lives in scrollStarts under bizId + pageUri, and
                // like the base one it is removed as soon as it is read.
                String key = bizId + pageUri;
                ScrollState action = scrollStarts.get(key);
                scrollStarts.remove(key);

                if (null == action) {
                    TLog.loge("velsaro_track", "UserActionTrack",
                            "trackScrollEnd have not startScrollAction");
                    // A missing start returns from the whole task. Dispatch and the callback are
                    // then skipped, even when the base pipeline above already completed a scroll
                    // node.
                    return;
                } else {
                    ScrollState end = new ScrollState();
                    end.offsetX = scrollX;
                    end.offsetY = scrollY;
                    end.timeMillis = endTime;

                    // action.userNode is the node that trackScrollStart created. It is reused
                    // here, and its data is rebuilt from the start and end states.
                    node = action.userNode;
                    node.data = buildScrollJson(action, end);
                    node.dataString = SearchUtils.toJsonString(node.data);
                    if (params != null) {
                        node.paramStr = SearchUtils.joinNonEmpty(params);
                    }
                    node.endTime = System.currentTimeMillis();
                    node.duration = (end.timeMillis - action.timeMillis);

                    // On this node calcDuration returns an int, and only a positive value makes
                    // node.store() persist it.
                    int duration = node.calcDuration();
                    NodeStore.userNodes.remove("current_scroll_node");
                    if (duration > 0) {
                        node.store();
                    }

                    // Scroll exposure records for the user pipeline go to exposeMap (isWhole
                    // false), not to pageExposeMap.
                    processExposeViews(false, bizId, MiscUtils.appendValue(new StringBuilder(), node.seqId, ""), node.actionType);
                }
            }

            // As in trackTap, dispatch runs under the label "scroll" with whichever nodes exist.
            HashMap<String, Object> userActionMap = new HashMap<>();
            if (scrollNode != null) {
                userActionMap.put("baseNode", scrollNode);
            }

            if (node != null) {
                userActionMap.put("userActionNode", node);
            }

            // userAction和action采集协同触发
            TaskManager.getDispatcher().dispatch(bizId, "scroll", pageUri, userActionMap, null);

            // The callback gets the base scroll node, or null when the request pipeline is off or
            // no start state was found.
            if (callback != null) {
                callback.onNodeReady(scrollNode);
            }
        }, bizId, "scroll", pageUri);
    }

    /**
     * ScrollStart 追踪，记录滑动起点
     *
     * @param bizId   埋点节点唯一标示
     * @param pageUri 当前页面的uri路径
     * @param scrollX 开始时的X偏移
     * @param scrollY 开始时的Y偏移
     * @param params  其他kv参数 如 "p1=a", "p2=b"
     */
    public static void trackScrollStart(final String bizId, final String pageUri, final int scrollX, final int scrollY,
                                        final ActionCallback callback, final String... params) {
        if (isTrackingDisabled()) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        TrackExecutor.submit(() -> {
            if (!VelsaRoConfig.isActive()) {
                return;
            }

            ScrollNode scrollNode = null;
            if (VelsaRoConfig.isRequestEnabled()) {
                trimCache(scrollEnds);
                String key = bizId + pageUri;
                // An existing state for the same key is reused and overwritten in place, so a
                // start that never got its end is replaced by the next one. Because the object is
                // shared with the map, its offsets and time change even if genSeqId then fails.
                ScrollState action = scrollEnds.get(key);
                if (null == action) {
                    action = new ScrollState();
                }
                String paramStr = SearchUtils.joinNonEmpty(params);
                action.offsetX = scrollX;
                action.offsetY = scrollY;
                action.timeMillis = startTime;

                scrollNode = new ScrollNode();
                scrollNode.bizId = bizId;
                scrollNode.pageInfo = NodeStore.getPageInfo(bizId);
                scrollNode.pageName = pageUri;
                // buildScrollObject turns the start state into the node's initial data;
                // trackScrollEnd later replaces that data with buildScrollJson output.
                scrollNode.data = buildScrollObject(action);
                scrollNode.dataString = SearchUtils.toJsonString(scrollNode.data);
                scrollNode.paramStr = paramStr;
                scrollNode.actionType = "scroll";
                scrollNode.startTime = startTime;
                scrollNode.fillParams(params);
                scrollNode.seqId = scrollNode.genSeqId();
                // The state and the node are linked and cached only for a positive seqId. After a
                // failed id, trackScrollEnd finds either no start for this key or the previous
                // start with its older node.
                if (scrollNode.seqId > 0) {
                    action.scrollNode = scrollNode;
                    scrollEnds.put(key, action);

                    // The "current_scroll_node" slot marks the scroll in progress; trackScrollEnd
                    // removes it whether or not it stores the node.
                    NodeStore.baseNodes.put("current_scroll_node", scrollNode);
                    // pv节点上报
                    BaseNode pvNode = NodeStore.findBaseNode(bizId, null);
                    if (pvNode != null && TextUtils.equals(bizId, pvNode.bizId)) {
                        BaseNodeReporter.report(bizId, "scroll", pageUri, pvNode, scrollNode, null);
                    }
                }
            }

            if (VelsaRoConfig.isUserActionEnabled()) {
                // 记录scroll起点
                String key;
                trimCache(scrollStarts);
                key = bizId + pageUri;
                ScrollState action = scrollStarts.get(key);
                if (null == action) {
                    action = new ScrollState();
                }
                String paramStr = SearchUtils.joinNonEmpty(params);
                action.offsetX = scrollX;
                action.offsetY = scrollY;
                action.timeMillis = startTime;

                // 埋入节点
                UserActionNode node = new UserActionNode();
                node.bizId = bizId;
                node.pageName = pageUri;
                node.pageInfo = NodeStore.getUserPageInfo(bizId);
                JSONObject scrollData = buildScrollObject(action);
                node.dataString = SearchUtils.toJsonString(scrollData);
                node.data = scrollData;
                node.paramStr = paramStr;
                node.actionType = "scroll";
                node.startTime = startTime;
                node.seqId = node.genSeqId();
                // Same rule as the base pipeline: only a positive seqId links the node to its
                // start state, caches it and publishes it as current_scroll_node.
                if (node.seqId > 0) {
                    action.userNode = node;
                    scrollStarts.put(key, action);

                    NodeStore.userNodes.put("current_scroll_node", node);
                    // pv节点上报
                    UserActionNode pvNode = NodeStore.findUserNode(bizId, null);
                    if (pvNode != null && TextUtils.equals(bizId, pvNode.bizId)) {
                        UserActionReporter.report(bizId, "scroll", pageUri, pvNode, node, null);
                    }
                }
            }

            // The callback receives the new base scroll node. That node is non-null whenever the
            // request pipeline is enabled, even if its seqId failed and it was not cached.
            if (callback != null) {
                callback.onNodeReady(scrollNode);
            }
        }, bizId, "scroll", pageUri);
    }

    /**
     * 为当前页面的曝光视图追加一条exposeSeries记录
     *
     * @param isWhole true取pageExposeMap，false取exposeMap
     */
    public static void processExposeViews(boolean isWhole, String bizId, String seqId, String action) {
        // Detect exposeView
        Map<String, ExposeEntry> expMap;
        // isWhole chooses between the two exposure maps: pageExposeMap, used by the base scroll
        // end, or exposeMap, used by the user-action scroll end. Both map a bizId to a map of
        // ExposeEntry.
        if (isWhole) {
            expMap = pageExposeMap.get(bizId);
        } else {
            expMap = exposeMap.get(bizId);
        }

        if (expMap == null) {
            return;
        }

        // Pruning runs only for "pv" and "leave" actions. It removes entries that have no
        // reference, a collected view, or a view no longer attached to a window. The scroll calls
        // in this class pass "scroll", so they skip this step.
        if ("pv".equals(action) || "leave".equals(action)) {
            Iterator<Map.Entry<String, ExposeEntry>> iterator = expMap.entrySet().iterator();
            while (iterator.hasNext()) {
               final ExposeEntry entry = iterator.next().getValue();
                if (entry == null) {
                    iterator.remove();
                    continue;
                }
                if (entry.viewRef == null) {
                    iterator.remove();
                    continue;
                }
                View observedView = entry.viewRef.get();
                if (observedView == null) {
                    iterator.remove();
                    continue;
                }
                if (!observedView.isAttachedToWindow()) {
                    iterator.remove();
                }
            }
        }

        // The copy is made on the calling thread, so the posted runnable iterates a fixed set of
        // entries even if the live map changes afterwards. triggerTime is fixed here too, so every
        // record in the batch carries the same time.
        Map<String, ExposeEntry> snapshot = new HashMap<>(expMap);
        final long triggerTime = System.currentTimeMillis();
        // Lazy creation of the shared handler: the class lock is taken only while the field is
        // still null, and the second check inside the lock stops two threads from each creating
        // one.
        if (ExposeHandler.handler == null) {
            synchronized (ExposeHandler.class) {
                if (ExposeHandler.handler == null) {
                    ExposeHandler.handler = new ExposeHandler();
                }
            }
        }

        ExposeHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                int exposeCount = 0;
                for (ExposeEntry entry : snapshot.values()) {

                    // Entries with no reference or a collected view are skipped without a record;
                    // only live views count toward exposeCount.
                    if (entry == null || entry.viewRef == null) {
                        continue;
                    }
                    View observedView = entry.viewRef.get();

                    if (observedView == null) {
                        continue;
                    } else {
                        exposeCount++;
                    }

                    long beforeProcessTime = System.currentTimeMillis();
                    // data and its exposeSeries array are created on first use, so an entry that
                    // never went through buildExposeJson still gets a series.
                    if (entry.data == null) {
                        entry.data = new JSONObject();
                    }
                    JSONArray array = null;
                    if (entry.data.getJSONArray("exposeSeries") == null) {
                        array = new JSONArray();
                        entry.data.put("exposeSeries", array);
                    } else {
                        array = entry.data.getJSONArray("exposeSeries");
                    }

                    JSONObject item = new JSONObject();
                    // The config is initialized on first need here; the enable flag then decides
                    // whether area and position are measured.
                    if (!VelsaRoConfig.initialized) {
                        VelsaRoConfig.init();
                    }
                    if (VelsaRoConfig.enable) {
                        // 采集exposeArea

                        Rect localVisibleRect = new Rect();
                        float exposeArea;
                        int widget = observedView.getWidth();
                        int height = observedView.getHeight();
                        // exposeArea is the visible fraction of the view: for a 100 by 200 view
                        // whose visible rectangle is 100 by 100 it is 10000 / 20000 = 0.5. A view
                        // with no visible rectangle, or with a zero width or height, gets 0.
                        if (observedView.getGlobalVisibleRect(localVisibleRect) && widget > 0 && height > 0) {
                            exposeArea = (localVisibleRect.width() * localVisibleRect.height() * 1.0F) / (widget * height);
                        } else {
                            exposeArea = 0F;
                        }
                        if (entry.event != null) {
                            // 曝光超过50%才累计最大曝光面积和曝光时长

                            if (exposeArea >= 0.5) {
                                // At 0.5 or more, the maximum area is raised and exposure time is
                                // added. The time counts from the last series record unless that
                                // record was a "leave", or from event.startTime for the first
                                // record. Example: a last record at 1000 and a triggerTime of 1600
                                // add 600 ms; after a "leave" nothing is added.
                                entry.event.maxArea = Math.max(entry.event.maxArea, exposeArea);
                                long duration = 0L;
                                if (array.size() > 0) {
                                    JSONObject lastPart = array.getJSONObject(array.size() - 1);
                                    if (!TextUtils.equals("leave", lastPart.getString("triggerAction"))) {
                                        duration = (triggerTime - lastPart.getLongValue("triggerTime"));
                                    }

                                } else {
                                    duration = (triggerTime - entry.event.startTime);
                                }
                                entry.event.exposeDuration += duration;
                            }

                        }
                        item.put("exposeArea", exposeArea);
                        // 采集exposePositionX, exposePositionY
                        int[] location = new int[2];
                        // The position is the view's top-left corner in screen coordinates, as
                        // getLocationOnScreen reports it.
                        observedView.getLocationOnScreen(location);
                        item.put("exposePositionX", location[0]);
                        item.put("exposePositionY", location[1]);

                    } else {
                        // With measurement disabled, the record still gets zero area and position,
                        // so every series item carries the same fields.
                        item.put("exposeArea", 0);
                        item.put("exposePositionX", 0);
                        item.put("exposePositionY", 0);
                        TLog.logi("UserActionOutPut",
                                "exposeView area orange enable false");
                    }

                    // exposeSeries
                    item.put("triggerTime", triggerTime);
                    // Each record ties the exposure snapshot to the action that triggered it,
                    // through triggerTime, the triggering node's seqId and the action name.
                    item.put("triggerSeqId", seqId);
                    item.put("triggerAction", action);
                    array.add(item);
                    TLog.logd("UserActionOutPut",
                            "exposeView exposeSeries" + (" duration " + (System.currentTimeMillis() -
                                    beforeProcessTime)));
                }
                // More than 20 live views in one batch, that is 21 or more, are reported as a
                // stability failure along with the count; the records are still appended.
                if (exposeCount > 20) {
                    UmbrellaTracker.commitFailureStability("dataProcess", "user_action_track_error",
                            "1.0", "Page_Home", "", null,
                            "current expose view too many", MiscUtils.concatText("current expose count=", exposeCount));
                }

            }
        });
    }

    /**
     * Before VelsaRoConfig is initialized this returns false, so calls are still queued. Each task
     * re-checks isActive on the executor and drops itself if tracking is inactive by then.
     */
    public static boolean isTrackingDisabled() {
        return VelsaRoConfig.initialized && !VelsaRoConfig.isActive();
    }


    /**
     * Receives the node built by a track call. trackTap and both scroll methods may pass null,
     * while trackRequest only calls it with a non-null node.
     */
    public interface ActionCallback {
        void onNodeReady(BaseNode node);
    }
}
