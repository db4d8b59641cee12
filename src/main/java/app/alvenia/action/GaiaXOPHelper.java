/*
 * Runs a card's ops, which are JSON action objects, against the card's data and render requests.
 * dispatchAction merges changeData or lottie sections into data and refreshes the request. It then
 * posts the op's typed action to a main-looper handler, so posted work runs on the main thread in
 * posting order. loadBindingsFromConfig builds dataBindings from the config's order list and
 * observes each bound id through the host's LikeModule. onChanged merges incoming entries into the
 * bound objects and posts a PendingFlushRunnable. pendingLoads joins both paths: dispatchAction
 * records requests with an index, and onChanged keeps or clears them before that flush.
 */
package app.alvenia.action;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.tinyscript.Args;
import com.youku.android.tinyscript.Evaluator;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.upgc.dynamic.gaiax.config.action.GaiaXTriggerAction;
import com.youku.usercenter.passport.api.Passport;

import app.core.arch.item.ComponentItem;
import app.unic.util.CollectionUtils;
import app.core.dynamic.gaiax.action.helper.ops.JsonActionHandler;
import c.q0.k6.d.datacenter.DataEntry;
import app.core.upgc.common.module.like.LikeModule;
import app.core.dynamic.gaiax.action.BridgeDispatcher;
import app.core.dynamic.gaiax.runtime.ThrottleState;
import app.main.dynamic.core.util.FileUtil;
import app.core.dynamic.gaiax.util.LottieConfigHolder;
import app.core.engine.EventDispatcher;
import app.core.template.event.gesture.GaiaXEvent;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GaiaXOPHelper implements Observer {

    /**
     * Card JSON that change data is merged into and that bound paths and findItem resolve against.
     * Store and defaultOP handlers receive it, and ui actions write isLogin into it.
     */
    public JSONObject data;
    /**
     * Template config. defaultAction, defaultOP and preCompute are read from it directly, and
     * FileUtil looks up extra, map and order entries in it together with data. When it is null,
     * each of those steps does nothing.
     */
    public Map<String, ?> config;
    public Map<String, ?> params;
    /**
     * Request used when dispatchAction gets none, and the one PendingFlushRunnable refreshes when
     * no loads are pending.
     */
    public GaiaX.m_2 scriptEvaluator;
    /**
     * Evaluator that Script ops dispatch their function to; while it is null, Script ops do
     * nothing.
     */
    public Evaluator scriptEvaluator2;
    /** The card item this component renders; its page runs the refreshes and services. */
    public ComponentItem pageData;
    //播放控制
    public PlayerController playerController;
    /** The player config of the card's template, the default one, and the holder the player plugin reads them from. */
    public com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig playerConfig;
    public com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig defaultPlayerConfig;
    public app.core.dynamic.gaiax.player.PlayerConfigHolder playerConfigHolder = new app.core.dynamic.gaiax.player.PlayerConfigHolder();
    /** Matches the player's events against the player config; made by applyPlayerConfig. */
    public template.script.PlayerEventDispatcher playerEventDispatcher;
    //主线程
    public Handler handler;
    //手动刷新组件列表
    public ArrayList<Pair<GaiaX.m_2, Integer>> pendingLoads = new ArrayList<>();
    // 生命周期
    public WeakReference<ViewModelStoreOwner> hostRef;
    // 绑定关系
    public ConcurrentHashMap<String, List<Pair<String, JSONObject>>> dataBindings =
            new ConcurrentHashMap<>(4);

    /**
     * Receives OnePlayerEvent ops, matched by the op's name ignoring case. Calls come from a
     * handler post, so they run on the main thread.
     */
    public interface PlayerController {
        /**
         * Gets the op's data object, and is not called when that object is absent.
         */
        void playVideo(JSONObject vid);

        void share();

        void changeScreen();

        void replay();

    }

    /**
     * Gets the typed actions dispatchAction does not handle itself: Router and DynaimcFloat call
     * onRouterEvent, Play calls onPlay and Layer calls onLayerEvent. All are called from the
     * main-thread post, and only when a callback was passed.
     */
    public interface ActionCallback {
        void onRouterEvent();

        void onPlay();

        void onLayerEvent();
    }


    /**
     * Without a host, getHost returns null, so Service and Store actions get a null host and no
     * LiveData is observed or unobserved. The handler is bound to the main looper, so every post
     * runs on the main thread.
     */
    public GaiaXOPHelper(JSONObject data, Map<String, ?> config, Map<String, ?> params) {
        this.config = config;
        this.params = params;
        this.data = data;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The host is held weakly so the helper does not keep it alive; once it is collected, the
     * helper acts as if built without one.
     */
    public GaiaXOPHelper(ViewModelStoreOwner host, JSONObject data, Map<String, ?> config,
                         Map<String, ?> params) {
        this.config = config;
        this.params = params;
        this.data = data;
        handler = new Handler(Looper.getMainLooper());
        this.hostRef = new WeakReference<>(host);
    }

    /**
     * Drops any call that comes within 300ms of the previous call; ThrottleState is read through
     * its class, so that window is shared by every helper. It then picks async mode and hands the
     * op to dispatchAction.
     */
    public void throttledRefresh(GaiaXEvent info,
                                 JSONObject op, int type,
                                 final GaiaX.m_2 requestBox,
                                 final ActionCallback callback) {
        long now = System.currentTimeMillis();
        ThrottleState.currentTime = now;
        // 300ms 内的重复触发被忽略
        boolean accept = (now - ThrottleState.lastTime) > 300;
        // lastTime moves even when a call is dropped. After a call at 1000, calls at 1200 and 1450
        // are both dropped, since each gap (200, 250) is measured from the call just before.
        ThrottleState.lastTime = now;
        if (!accept) {
            return;
        }
        final LottieConfigHolder instance = LottieConfigHolder.Holder.INSTANCE;
        instance.init();
        // Async defaults to the enableAsyncToRefreshData switch being the string "1"; an op
        // carrying an async key overrides it either way.
        final boolean enableAsync = "1".equals((String) instance.configMap.get("enableAsyncToRefreshData"));
        boolean async = enableAsync;
        if (op != null && op.containsKey("async")) {
            async = op.getBooleanValue("async");
        }
        dispatchAction(info, op, type, async, requestBox, callback);
    }

    /**
     * Handles one op in a fixed order: it records or clears pendingLoads, applies lottie, then
     * changeData, posts the ui action and finally posts the typed action. A null op does nothing.
     */
    public void dispatchAction(final GaiaXEvent info,
                               final JSONObject op, int type,
                               final boolean async,
                               final GaiaX.m_2 requestBox,
                               final ActionCallback callback) {
        if (op == null) {
            return;
        }
        // -1 clears every recorded load. Any other value is stored with the request, and onChanged
        // later compares it with a bound id's position in the order list.
        if (type != -1) {
            pendingLoads.add(new Pair<>(requestBox, type));
        } else {
            pendingLoads.clear();
        }
        GaiaX.m_2 renderRequest = requestBox;
        // With no request given, scriptEvaluator stands in for the lottie and changeData steps,
        // while pendingLoads still records the null.
        if (requestBox == null) {
            renderRequest = scriptEvaluator;
        }
        if (op.containsKey("lottie")) {
            JSONObject changeData = op.getJSONObject("lottie");
            mergeChangeData(op, changeData);
            boolean instant = FileUtil.getBoolean(changeData, "refreshUI", true);
            if (renderRequest != null && instant) {
                final GaiaX.m_2 target = renderRequest;
                // The request's current u is saved and a is called with SYNC_NORMAL for this
                // refresh. The LoadRunnable posted after refreshComponent hands the saved value
                // back to a, and that order holds even when the refresh itself is posted.
                final LoadType loadType = renderRequest.u;
                renderRequest.a(LoadType.SYNC_NORMAL);
                refreshComponent(renderRequest);
                if (handler != null) {
                    handler.post(new LoadRunnable(this, target, loadType));
                }
            }
        }
        if (requestBox == null) {
            renderRequest = scriptEvaluator;
        }
        if (op.containsKey("changeData")) {
            JSONObject changeData = op.getJSONObject("changeData");
            // Async mode refreshes with ASYNC_NORMAL, and the previous u is not restored, unlike
            // the sync path. refreshUI defaults to true in both modes.
            if (async) {
                if (changeData != null) {
                    mergeChangeData(op, changeData);
                    boolean instant = FileUtil.getBoolean(changeData, "refreshUI", true);
                    if (renderRequest != null && instant) {
                        if ("search_component_shortvideo_bigcard".equals(renderRequest.a)) {
                            renderRequest.f = data;
                        }
                        renderRequest.a(LoadType.ASYNC_NORMAL);
                        refreshComponent(renderRequest);
                    }
                }
            } else {
                // applyChangeData does the same save, SYNC_NORMAL refresh and restore as the
                // lottie step; a null changeData is ignored there.
                applyChangeData(op, renderRequest, changeData);
            }
        }
        final GaiaXOPHelper componentHelper = this;
        JSONObject uiOp = op;
        if (info != null) {
            uiOp = info.data;
        }
        // A given event's data, not the op, decides here; a null source counts as a ui action.
        if (uiOp == null || uiOp.containsKey("uiAction")) {
            if (componentHelper.data != null) {
                componentHelper.data.put("isLogin", Passport.D());
            }
            // Posted before the typed action below, so on the main thread it runs first.
            componentHelper.handler.post(new ConnectionHolder(componentHelper, uiOp));
        }
        // Ops without a type stop here, after their data changes and ui post.
        if (!op.containsKey("type")) {
            return;
        }
        final String type$ = op.getString("type");
        // Service, Store, Router, Script, OnePlayerEvent and AlveniaJs match ignoring case, while
        // Layer, DynaimcFloat and Play must match exactly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("Service".equalsIgnoreCase(type$)) {
                    String code = FileUtil.getString(op, "code");
                    // Only a code equal to the text "null", in any case, is skipped.
                    if (!"null".equalsIgnoreCase(code)) {
                        ViewModelStoreOwner delegate = getHost();
                        ComponentItem item = componentHelper.pageData;
                        // The host is null when absent or collected, and the component is null
                        // when no pageData is set.
                        FileUtil.dispatchService(delegate, item == null ? null : item.getComponent(), op);
                    }
                } else if ("Store".equalsIgnoreCase(type$)) {
                    // Each object entry with a name goes to the handler registered for that name,
                    // along with the card data and host. Other entries and names without a handler
                    // are skipped.
                    Object ops = op.get("op");
                    if (ops instanceof JSONArray) {
                        JSONArray array = (JSONArray) ops;
                        for (int i = 0; i < array.size(); i++) {
                            Object o = array.get(i);
                            if (o instanceof JSONObject) {
                                JSONObject entry = (JSONObject) o;
                                if (entry.containsKey("name")) {
                                    String name = entry.getString("name");
                                    JsonActionHandler handler = CollectionUtils.findHandler(name);
                                    if (handler != null) {
                                        handler.handle(entry, data, getHost());
                                    }
                                }
                            }
                        }
                    }
                } else if ("Router".equalsIgnoreCase(type$)) {
                    if (callback != null) {
                        callback.onRouterEvent();
                    }
                } else if ("Layer".equals(type$)) {
                    if (callback != null) {
                        callback.onLayerEvent();
                    }
                } else if ("DynaimcFloat".equals(type$)) {
                    if (op != null) {
                        JSONObject child = op.getJSONObject("action");
                        JSONObject degradeUrl = child != null ? child.getJSONObject("degradeUrl") : null;
                        if (degradeUrl != null) {
                            final LottieConfigHolder instance = LottieConfigHolder.Holder.INSTANCE;
                            instance.init();
                            // When enable_person_float is not "1" and degradeUrl's value differs
                            // from action.value, the op's action takes that value with type
                            // JUMP_TO_NATIVE. The op is changed in place before onRouterEvent,
                            // which is called either way.
                            boolean enable = "1".equals((String) instance.configMap.get("enable_person_float"));
                            if (!enable) {
                                String value = child.getString("value");
                                degradeUrl = child.getJSONObject("degradeUrl");
                                String degradeValue = degradeUrl.getString("value");
                                if (degradeValue != null && !degradeValue.equals(value)) {
                                    child.put("value", degradeValue);
                                    child.put("type", "JUMP_TO_NATIVE");
                                }
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onRouterEvent();
                    }
                } else if ("Play".equals(type$)) {
                    if (callback != null) {
                        callback.onPlay();
                    }
                } else if ("Script".equalsIgnoreCase(type$)) {
                    final String function1 = op.getString("function");
                    // Needs a non-empty function and scriptEvaluator2. The whole op is wrapped in
                    // Args, and any exception is printed and swallowed.
                    if (!TextUtils.isEmpty(function1) && scriptEvaluator2 != null) {
                        try {
                            BridgeDispatcher.dispatch(scriptEvaluator2,
                                    function1,
                                    new Args(op),
                                    function1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("OnePlayerEvent".equalsIgnoreCase(type$)) {
                    String name = op.getString("name");
                    if (playerController != null) {
                        if ("replay".equalsIgnoreCase(name)) {
                            playerController.replay();
                        } else if ("share".equalsIgnoreCase(name)) {
                            playerController.share();
                        } else if ("changeScreen".equalsIgnoreCase(name)) {
                            playerController.changeScreen();
                        } else if ("playVideo".equalsIgnoreCase(name)) {
                            JSONObject data = op.getJSONObject("data");
                            if (data != null) {
                                playerController.playVideo(data);
                            }
                        }
                    }
                } else if ("AlveniaJs".equalsIgnoreCase(type$)) {
                    try {
                        // Only a true flag sends the event. An absent flag gives a null Boolean,
                        // whose unboxing throws into the catch below.
                        boolean enableAlveniaJs = op.getBoolean("enableAlveniaJs");
                        if (enableAlveniaJs) {
                            EventDispatcher dispatcher = GaiaX.i().h();
                            if (dispatcher != null) {
                                JSONObject event = new JSONObject();
                                // The event carries jsType as type and the data object as
                                // userData, and is sent only if GaiaX.i().h returns a dispatcher.
                                event.put("type", op.getString("jsType"));
                                event.put("userData", op.getJSONObject("data"));
                                dispatcher.dispatch(event);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Calls GaiaX.i().e on the request on the main thread, either directly or through a handler
     * post. With no handler it does nothing.
     */
    public final void refreshComponent(final GaiaX.m_2 renderRequest) {
        if (handler == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            GaiaX.i().e(renderRequest);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GaiaX.i().e(renderRequest);
                }
            });
        }
    }

    /**
     * First drops every post still queued on the handler, typed actions and LoadRunnable included.
     * It then removes this observer from each bound id's holder, printing and swallowing any
     * exception.
     */
    public void unbindObservers() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            ViewModelStoreOwner host = getHost();
            // With no bindings or no live host, only the queued posts are dropped, and
            // dataBindings itself is left unchanged.
            if (dataBindings.isEmpty() || host == null) {
                return;
            }
            LikeModule likeModule = FileUtil.of(host).get(LikeModule.class);
            for (String dataKey : dataBindings.keySet()) {
                LiveData observables = likeModule.repo.getHolder(dataKey);
                if (observables != null) {
                    observables.removeObserver(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并变化数据信息
     */
    public final void mergeChangeData(JSONObject op, JSONObject changeData) {
        // Writes each key of changeData, read as a path, into the merge base. All three arguments
        // must be non-null, but op is only checked. An exception stops the pass, and keys already
        // written stay written.
        try {
            JSONObject data = this.data;
            if (op != null && data != null && changeData != null) {
                // 确定合并的主数据
                String rootKey = "root";
                // A root entry moves the merge base from this.data to that object. root is then
                // removed from the caller's changeData, so merging the same object again goes into
                // this.data.
                if (changeData.containsKey(rootKey)) {
                    data = changeData.getJSONObject(rootKey);
                }
                //移除root，防止下面遍历修改root
                changeData.remove(rootKey);

                Set<String> keys = changeData.keySet();
                for (String key : keys) {
                    // The pair's first part is the value tested below and its second is the key
                    // written; a null pair skips the path.
                    Pair<Object, String> loc = CollectionUtils.resolvePair(data, key);
                    if (loc != null) {
                        Object target = loc.first;
                        String base = loc.second;
                        // A current value that is an object or array is never replaced; anything
                        // else, null included, is overwritten.
                        if (!(target instanceof JSONObject) && !(target instanceof JSONArray)) {
                            // The object resolved for the path receives the write; if none
                            // resolves, the merge base does.
                            JSONObject holder = (JSONObject) CollectionUtils.resolveObject(data, key, -1);
                            if (holder == null) {
                                holder = data;
                            }
                            holder.put(base, changeData.get(key));
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An extra config entry for the id with its own key wins outright. Otherwise the first map
     * entry, in key order, whose value equals key gives its name, and with neither, key comes back
     * unchanged. Example: map {"likeCount": "count"} turns count into likeCount.
     */
    public final String mapKey(String id, String key) {
        JSONObject item = FileUtil.findConfig(config, data, "extra", id);
        if (item != null && item.containsKey("key")) {
            return item.getString("key");
        }
        JSONObject map = FileUtil.findConfig(config, data, "map", id);
        if (map != null) {
            for (String k : map.keySet()) {
                String value = map.getString(k);
                if (value != null && value.equals(key)) {
                    return k;
                }
            }
        }
        return key;
    }

    /**
     * Returns the first item reached through path whose field after the last [] equals id, or
     * null. The parsed path, cut by CollectionUtils.prefix to count, is applied segment by segment
     * from data, and path must be non-null.
     */
    public final JSONObject findItem(String id, String path) {
        List<JSONObject> roots = Collections.singletonList(data);
        String[] segments = path.split("\\.");
        int count = 0;
        for (int i = segments.length - 1; i >= 0; i--) {
            String segment = segments[i];
            // count is one more than the index of the last dot segment holding []: list[].id gives
            // 1, a.list[].id gives 2 and no [] gives 0.
            if (segment != null && segment.contains("[]")) {
                count = i + 1;
                break;
            }
        }
        List<JsonPathSegment> paths = CollectionUtils.parsePath(path);
        List<JSONObject> items = null;
        if (paths != null) {
            paths = CollectionUtils.prefix(count, paths);
            for (int i = 0; i < paths.size() - 1; i++) {
                JsonPathSegment segment = paths.get(i);
                roots = segment.apply(roots);
            }
            if (roots != null && !paths.isEmpty()) {
                JsonPathSegment segment = paths.get(paths.size() - 1);
                items = segment.apply(roots);
            }
        }
        if (items != null) {
            int arrEnd = -1;
            // The field starts three characters after [] begins. In list[].id that is 4 + 3 = 7,
            // giving id, while a path ending in "[]." has no field and returns null.
            int arrStart = path.lastIndexOf("[]");
            if (arrStart != -1) {
                arrEnd = arrStart + 3;
            }
            if (arrEnd != -1 && arrEnd < path.length()) {
                String key = path.substring(arrEnd);
                for (JSONObject item : items) {
                    String itemId = (String) CollectionUtils.readString(item, key);
                    if (TextUtils.equals(itemId, id)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Null when built without a host or once the host is collected.
     */
    public ViewModelStoreOwner getHost() {
        return hostRef != null ? hostRef.get() : null;
    }

    public void onBindingChanged(String dataId, JSONObject data) {
        throw null;
    }

    /**
     * When a target is given and refreshUI is not false, the target is refreshed with SYNC_NORMAL
     * and its previous u is handed back to a in a later post. A null target only merges.
     */
    public final void applyChangeData(final JSONObject op,
                                      final GaiaX.m_2 target,
                                      JSONObject changeData) {
        if (changeData != null) {
            mergeChangeData(op, changeData);
            boolean instant = FileUtil.getBoolean(changeData, "refreshUI", true);
            if (target != null && instant) {
                // Restored in a post so that it follows the refresh, which refreshComponent posts
                // when called off the main thread.
                final LoadType loadType = target.u;
                target.a(LoadType.SYNC_NORMAL);
                refreshComponent(target);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            target.a(loadType);
                        }
                    });
                }
            }
        }
    }

    /**
     * Applies the changeData of the config's defaultAction, which must be a JSONObject convertible
     * to GaiaXTriggerAction; other types and failed conversions are ignored.
     */
    public void runDefaultAction() {
        if (config != null) {
            GaiaXTriggerAction action = null;
            if (!config.isEmpty()) {
                Object value = config.get("defaultAction");
                try {
                    if (value instanceof JSONObject) {
                        action = ((JSONObject) value).toJavaObject(GaiaXTriggerAction.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (action != null) {
                JSONObject change = action.changeData;
                if (change != null) {
                    // Passing data as op only satisfies mergeChangeData's non-null check, and with
                    // no target nothing is refreshed.
                    applyChangeData(data, null, change);
                }
            }
        }
    }

    /**
     * 执行配置中的默认操作
     */
    public void loadBindings() {
        // Runs each named entry of defaultOP through its registered handler, as Store ops do.
        if (config != null) {
            Object defaultOperation = config.get("defaultOP");
            if (defaultOperation instanceof JSONArray) {
                JSONArray ops = (JSONArray) defaultOperation;
                for (int i = 0; i < ops.size(); i++) {
                    Object o = ops.get(i);
                    if (o instanceof JSONObject) {
                        JSONObject entry = (JSONObject) o;
                        if (entry.containsKey("name")) {
                            String name = entry.getString("name");
                            JsonActionHandler handler = CollectionUtils.findHandler(name);
                            if (handler != null) {
                                handler.handle(entry, data, getHost());
                            }
                        }
                    }
                }
            } else {
                // Logged whenever defaultOP is not an array, including when the key is absent.
                Log.e("GaiaXOPHelper", "runConfigOP wrong config");
            }
        }
    }

    /**
     * 预计算宽高比
     */
    public void computeAspectRatios(JSONObject data, float screenWidth) {
        // Stores screenWidth divided by each key's ratio under that key, so width 1080 with ratio
        // 1.5 stores 720. A zero ratio, which getFloatValue also gives for null, is skipped, and a
        // failed parse skips only its key.
        if (config != null && data != null) {
            Object value = config.get("preCompute");
            if (value instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) value;
                value = jsonObject.get("computeAspectRatio");
                if (value instanceof JSONObject) {
                    jsonObject = (JSONObject) value;
                    Set<String> keys = jsonObject.keySet();
                    for (String key : keys) {
                        try {
                            float ratio = jsonObject.getFloatValue(key);
                            if (ratio == 0) {
                                continue;
                            }
                            data.put(key, screenWidth / ratio);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Like runDefaultAction, it only merges, without refreshing. Without an extra entry for
     * bindId, a triggerAction or a successful conversion, nothing changes.
     */
    public final void applyTriggerAction(String bindId) {
        JSONObject item = FileUtil.findConfig(config, data, "extra", bindId);
        if (item != null && item.containsKey("triggerAction")) {
            Object value = item.get("triggerAction");
            GaiaXTriggerAction action = null;
            try {
                if (value instanceof JSONObject) {
                    action = ((JSONObject) value).toJavaObject(GaiaXTriggerAction.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (action != null) {
                JSONObject change = action.changeData;
                if (change != null) {
                    applyChangeData(data, null, change);
                }
            }
        }
    }

    /**
     * Hands the player configs to the player event dispatcher (made on first use, on the card's
     * data); without a default config the template's config serves as both.
     */
    public void applyPlayerConfig() {
        if (playerEventDispatcher == null) {
            // Built once on the card's data and handler; later calls only swap its configs.
            playerEventDispatcher = new template.script.PlayerEventDispatcher(data, handler, null);
        }
        playerEventDispatcher.playerConfig = playerConfig;
        playerEventDispatcher.secondaryPlayerConfig = defaultPlayerConfig != null ? defaultPlayerConfig : playerConfig;
    }

    /** A click on the card: the click's data runs as an op (its data changes, ui action and typed action). */
    public void onClick(JSONObject clickData) {
        // Runs synchronously with no event, request or callback, so type -1 clears pendingLoads
        // and Router, Layer and Play ops reach no callback.
        dispatchAction(null, clickData, -1, false, null, null);
    }

    public void notifyRefreshed(String dataId) {
        throw null;
    }

    /**
     * 获取排序结果的绑定数据
     */
    public void loadBindingsFromConfig() {
        // Rebuilds id → (mapped key, target) bindings in the config's order and observes each one.
        // A path that does not resolve is skipped. Any exception ends the pass, and the bindings
        // built so far stay.
        try {
            if (config == null) {
                return;
            }
            // When the order list is null the previous bindings are kept; otherwise they are
            // cleared and rebuilt.
            ArrayList<Pair<String, Integer>> orders = FileUtil.getOrderList(config, data);
            if (orders == null) {
                return;
            }
            dataBindings.clear();
            for (Pair<String, Integer> order : orders) {
                String id = order.first;
                Integer index = order.second;
                // The first part is an array path for findItem, or null to bind against data
                // directly, and the second lists the paths to bind. A null for either skips the
                // id.
                Pair<String, JSONArray> binding = FileUtil.getPair(config, data, id, index);
                if (binding == null) {
                    continue;
                }
                String key = binding.first;
                JSONArray keys = binding.second;
                if (keys == null) {
                    continue;
                }
                List<Pair<String, JSONObject>> groups = new ArrayList<>();
                for (int i = 0; i < keys.size(); i++) {
                    String path = keys.getString(i);
                    if (path == null) {
                        continue;
                    }
                    // Only the part after the last [] and one more character is resolved, inside
                    // the item findItem picks for this id. Paths lacking that part are skipped.
                    if (key != null) {
                        JSONObject item = findItem(id, key);
                        if (item == null) {
                            continue ;
                        }
                        int arrEnd = -1;
                        int arrStart = path.lastIndexOf("[]");
                        if (arrStart != -1) {
                            arrEnd = arrStart + 3;
                        }
                        if (arrEnd != -1 && arrEnd < path.length()) {
                            path = path.substring(arrEnd);
                            Pair<Object, String> names = CollectionUtils.resolvePair(item, path);
                            if (names == null) {
                                continue;
                            }
                            path = mapKey(id, names.second);
                            // Pairs the mapped name of the resolved last key with the resolved
                            // value, which onChanged later merges into.
                            groups.add(new Pair(path, names.first));
                        } else {
                            continue;
                        }
                    } else {
                        Pair<Object, String> names = CollectionUtils.resolvePair(data, path);
                        if (names == null) {
                            continue;
                        }
                        path = mapKey(id, names.second);
                        groups.add(new Pair(path, names.first));
                    }
                }
                // An id repeated in the order list appends to its existing list, and observeData
                // gets only the group just built.
                if (id != null) {
                    List<Pair<String, JSONObject>> bindings = dataBindings.get(id);
                    if (bindings == null) {
                        dataBindings.put(id, groups);
                    } else {
                        bindings.addAll(groups);
                    }
                    observeData(id, groups);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observes the LikeModule state for bindId and the groups' mapped names. It needs a live host,
     * a non-empty id and at least one group, and swallows any exception without a log.
     */
    public final void observeData(String bindId, List<Pair<String, JSONObject>> groups) {
        try {
            final ViewModelStoreOwner host = getHost();
            if (host != null && !TextUtils.isEmpty(bindId) && groups.size() != 0) {
                LikeModule likeModule = FileUtil.of(host).get(LikeModule.class);
                List<String> keys = new ArrayList<>();
                for (Pair<String, JSONObject> g : groups) {
                    keys.add(g.first);
                }
                LiveData observables = likeModule.getState(bindId, keys);
                if (observables != null) {
                    // Only a LifecycleOwner is observed, which ties the observation to that
                    // lifecycle.
                    if (host instanceof LifecycleOwner) {
                        observables.observe((LifecycleOwner) host, this);
                    }
                } else {
                    Logger2.error("DynamicLog", "addDataChangeObserver null id=" + bindId);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * For each entry, bindings of its dataId with the same name get its data merged in. Once
     * anything has changed, the trigger action is applied, pendingLoads is kept or cleared, and a
     * flush is posted.
     */
    @Override
    public void onChanged(Object value) {
        Map<String, DataEntry> values = (Map<String, DataEntry>) value;
        if (values == null || values.size() == 0) {
            return;
        }
        try {
            Set<String> keys = values.keySet();
            for (String key : keys) {
                DataEntry item = values.get(key);
                // A missing dataId, or a dataId without bindings, ends the whole callback, so
                // later entries of the map are not processed.
                if (item == null || TextUtils.isEmpty(item.dataId)) {
                    return;
                }
                String bindId = item.dataId;
                List<Pair<String, JSONObject>> bindings = dataBindings.get(bindId);
                if (bindings == null) {
                    return;
                }
                boolean dirty = false;
                for (Pair<String, JSONObject> binding : bindings) {
                    if (!TextUtils.equals(key, binding.first)) {
                        continue;
                    }
                    if (values.containsKey(binding.first) && values.get(binding.first) != null) {
                        JSONObject source = values.get(binding.first).data;
                        // mergeData reports whether the target changed, and once set, dirty stays
                        // true for the rest of this entry.
                        boolean data = FileUtil.mergeData(binding.second, source);
                        dirty |= data;
                        if (dirty) {
                            onBindingChanged(key, source);
                        }
                        //订阅的数据返回, 写入target
                        if (Logger2.enabled) {
                            source.toJSONString();
                        }
                    }
                }
                if (dirty) {
                    applyTriggerAction(bindId);
                    notifyRefreshed(bindId);
                    // Counts the bound id's position in the order list: with orders [a, b, c], id
                    // c gives 2, and an id missing from the list counts as 0.
                    ArrayList<Pair<String, Integer>> orders = FileUtil.getOrderList(config, data);
                    if (orders != null) {
                        int key$ = 0;
                        boolean found = false;
                        for (Pair<String, Integer> order : orders) {
                            if (bindId != null && bindId.equals(order.first)) {
                                found = true;
                                break;
                            }
                            key$++;
                        }
                        // 未找到时按第 0 位处理
                        if (!found) {
                            key$ = 0;
                        }
                        // A pending load whose index equals that position keeps the whole list for
                        // the flush. Otherwise the list is cleared and the flush refreshes
                        // scriptEvaluator.
                        boolean ready = true;
                        for (Pair<GaiaX.m_2, Integer> load : pendingLoads) {
                            Integer index = load.second;
                            if (index == null) {
                                continue;
                            }
                            if (index == key$) {
                                ready = false;
                                break;
                            }
                        }
                        if (ready) {
                            pendingLoads.clear();
                        }
                    }
                    if (handler != null) {
                        // Posted after the trigger action's merge, so the refresh sees the merged
                        // data.
                        handler.post(new PendingFlushRunnable(this));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets up the data bindings of the template's config (observes the bound ids). */
    public void init() {
        loadBindingsFromConfig();
    }

    /** Starts the card: runs the config's default action. */
    public void start() {
        runDefaultAction();
    }

    /** Runs the config's default ops again on the current data. */
    public void refresh() {
        loadBindings();
    }

    /** Stops observing bound data and drops pending posts. */
    public void release() {
        unbindObservers();
    }
}
