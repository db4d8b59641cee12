/*
 * Loads the home page's data from the local response cache, a prefetch task or a network request,
 * and passes each result on to the page. load() runs on the task executor and picks the path from
 * the "reqId" param: 11111 reads the cache through LocalCacheCallback, the prefetch id goes to
 * loadTrueData, and a map with no reqId goes to loadRemoteData. Cached data must pass
 * isHomeDataValid and may have weex nodes tagged or stripped; a bad or failing cache falls back to
 * the bundled assets file. handleLoadSuccess and handleLoadFailure share loadStatus, remoteLoaded
 * and dataSource, so once a remote result has arrived, later local results are dropped. statParams
 * is one static map shared by every instance and merged into each prefetch stat event.
 */
package app.home.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.ui.helper.AppHelper;
import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.log3.AlarmReporter;
import app.log3.Logger2;
import app.arch.loader.BasePageLoader;
import app.media.arch.io.RequestManager;
import app.home.arch.request.ResponseCallback;
import app.home.arch.request.cache.ResponseCacheManager;
import app.home.support.PrefetchResultTask;
import app.columbus.request.BasicRequestBuilder;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.base.common.config.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import app.core.device.MtopProvider;
import app.home.util.HomeUtils;
import app.home.service.api.ui.ToastUtil2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.resource.utils.WoodpeckerLocalConfigCenter;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.tools.HomePreFetchManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HomePageEntryLoader extends BasePageLoader {
    /**
     * Stays -1 until a result arrives; LocalCacheCallback sets 1 for valid cached data and
     * handleLoadSuccess sets 2 for a remote one. Being volatile, a write made on one thread is
     * seen by reads on other threads.
     */
    public volatile int dataSource = -1;
    public Context context;
    public ResponseCallback callBack;
    public HomePageEntry homeEntry;
    /**
     * Once set by a remote success it is never cleared here, so every later "local" or
     * "local_file" result is discarded.
     */
    public volatile boolean remoteLoaded;
    /**
     * Null means the config has not been read yet; the first call to shouldRemoveWeex fills it and
     * later calls reuse that value.
     */
    public Boolean useRemoveWeex = null;
    public Boolean useForbiddenRemoveWeex = null;

    /**
     * Static, so all loaders write to and send the same map; handleLoadSuccess adds spmAB to it,
     * and sendPrefetchStat sends it or merges it into the caller's map.
     */
    public static volatile Map<String, String> statParams = new ConcurrentHashMap<>();

    public HomePageEntryLoader(GenericActivity activity) {
        super(activity);
        context = activity;
        // The activity must also be a HomePageEntry, or this cast throws ClassCastException and
        // the loader is never built.
        homeEntry = (HomePageEntry) activity;
    }

    /*
    * 获取缓存打点延迟时间的配置
    * */
    public final int getCacheStatDelay() {
        try {
            // The value is in milliseconds, since handleLoadFailure passes it to postDelayed; a
            // non-numeric config value or any error falls back to the same 1200 as the default.
            return Integer.parseInt(LoginHelper.getConfig("channel_config", "cache_stat_delay", "1200"));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return 1200;
        }
    }

    /*
    控制是否移除缓存中的weex 组件
     */
    public final boolean shouldRemoveWeex() {
        try {
            // If reading the config throws, false is cached, so for this loader weex nodes are
            // tagged but never removed.
            if (useRemoveWeex == null)
                useRemoveWeex = "1".equals(LoginHelper.getConfig("weex_cache", "use_remove_weex", "0"));
        } catch (Throwable throwable) {
            useRemoveWeex = false;
            throwable.printStackTrace();
        }
        TLog.logi("HomePageEntryLoaderV2", "load LocalCache getRemvoeWeex()  useRemoveWeex:" + useRemoveWeex);
        return useRemoveWeex;
    }

    /*
    是否禁止移除缓存中的weex
     */
    public static boolean shouldUseForbiddenRemoveWeex(HomePageEntryLoader loader) {

        try {
            // Unlike shouldRemoveWeex, a failed read caches true here, which makes
            // LocalCacheCallback skip the weex pass entirely.
            if (loader.useForbiddenRemoveWeex == null)
                loader.useForbiddenRemoveWeex = "1".equals(LoginHelper.getConfig("weex_cache", "use_forbidden_remove_weex", "0"));
        } catch (Throwable throwable) {
            loader.useForbiddenRemoveWeex = true;
            throwable.printStackTrace();
        }
        TLog.logi("HomePageEntryLoaderV2", "load LocalCache getRemvoeWeex()  useForbiddenRemoveWeex:" + loader.useForbiddenRemoveWeex);
        return loader.useForbiddenRemoveWeex;
    }

    /*
    移除缓存数据中选中tab下的weex节点
     */
    public static void removeWeexComponentFromCache(HomePageEntryLoader loader, IResponse response) {
        TLog.logi("HomePageEntryLoaderV2", "load LocalCache removeWeexComponentFromCacheData response:" + response);

        if (response.getJsonObject() != null && response.getJsonObject().getJSONObject("data") != null) {
            JSONObject rootObject = response.getJsonObject();
            // Only the first key returned by the top-level data object's keySet is inspected; any
            // other entries are ignored.
            String entranceKey = rootObject.getJSONObject("data").keySet().iterator().next();
            JSONObject node = rootObject.getJSONObject("data").getJSONObject(entranceKey);

            JSONArray selectedNodes = null;
            JSONArray nodes = null;

            // Tabs are looked for only when this entry's body is the level -1 root; for any other
            // level nodes stays null and nothing is removed.
            if (node != null && node.getJSONObject("data") != null && node.getJSONObject("data").getIntValue("level") == -1) {
                nodes = node.getJSONObject("data").getJSONArray("nodes");
            }

            if (nodes != null) {
                for (int i = 0; i < nodes.size(); i++) {
                    JSONObject childNode = nodes.getJSONObject(i);
                    // A tab qualifies only if it has a non-empty nodes array and both isSelection
                    // and checked are present and true; the first such tab wins, and with none
                    // selectedNodes stays null.
                    if (childNode != null && childNode.getJSONArray("nodes") != null && childNode.getJSONArray("nodes").size() > 0
                            && childNode.getJSONObject("data") != null && childNode.getJSONObject("data").getBoolean("isSelection") != null
                            && childNode.getJSONObject("data").getBoolean("checked") != null
                            && childNode.getJSONObject("data").getBooleanValue("isSelection") && childNode.getJSONObject("data").getBooleanValue("checked")) {
                        selectedNodes = nodes.getJSONObject(i).getJSONArray("nodes");
                        break;
                    }
                }
            }
            loader.removeWeexComponents(selectedNodes);
        }
    }

    /*
    移除weex组件
     */
    public final void removeWeexComponents(JSONArray nodesArr) {

        // Walks the tree recursively: level 1 nodes of type 15007 and level 2 nodes of types 20000
        // to 29999 are tagged and may be removed; other level 0 or 1 nodes with children are
        // descended into, and deeper nodes are left alone.
        if (nodesArr != null) {
            for (int i = 0; i < nodesArr.size(); i++) {
                JSONObject child = nodesArr.getJSONObject(i);
                if (child != null && child.containsKey("level") && child.getIntValue("level") == 1
                        && child.containsKey("type") && child.getIntValue("type") == 15007) {
                    // The tag for this case lives inside the node's data object, so one is created
                    // when missing; the level 2 case below puts its tag on the node itself.
                    if (child.getJSONObject("data") == null) {
                        child.put("data", new JSONObject());
                    }
                    if (child.getJSONObject("data") != null) {
                        child.getJSONObject("data").put("cache_weex", "is_cache_weex_module");
                    }
                    if (DebugConfig.isDebug())
                        Logger2.logVerbose("HomePageEntryLoaderV2", "load LocalCache find weex module form cache type:" + child.getIntValue("type"));

                    if (shouldRemoveWeex()) {
                        // The index is decremented so the loop's i++ lands on the same slot again,
                        // which now holds the next element; removing index 3 of five shifts the
                        // old index 4 into 3, and it is checked next.
                        nodesArr.remove(i--);
                        if (DebugConfig.isDebug())
                            Logger2.logVerbose("HomePageEntryLoaderV2", "load LocalCache find weex module form cache then remove type:" + child.getIntValue("type"));
                    }
                } else if (child != null && child.containsKey("level") && child.getIntValue("level") == 2 && child.containsKey("type") && child.getIntValue("type") >= 20000 && child.getIntValue("type") < 30000) {//weex卡片的一般类型区间
                    child.put("cache_weex", "is_cache_weex_component");
                    if (DebugConfig.isDebug())
                        Logger2.logVerbose("HomePageEntryLoaderV2", "load LocalCache find weex component form cache type:" + child.getIntValue("type"));
                    if (shouldRemoveWeex()) {
                        nodesArr.remove(i--);
                        if (DebugConfig.isDebug())
                            Logger2.logVerbose("HomePageEntryLoaderV2", "load LocalCache find weex component form cache then remove type:" + child.getIntValue("type"));
                    }
                } else if (child != null && child.containsKey("level") && child.getIntValue("level") < 2 && child.getJSONArray("nodes") != null) {
                    JSONArray nodes = child.getJSONArray("nodes");
                    // The recursion edits the child array itself, so removals show up in the
                    // enclosing tree.
                    removeWeexComponents(nodes);
                }

            }
        }
    }

    @Override
    public boolean isLoading() {
        // True only between load() and a result, as success sets 4 and failure sets 2.
        return loadStatus == 1;
    }

    public int loadStatus = 0;//0 准备状态；1 加载中；2 加载失败处理后；4 全部完成

    //===== 请求数据 ===
    @Override
    public void load(final Map<String, Object> params) {
        // Set before the task is queued, so isLoading reports true at once, even before the
        // executor runs it.
        loadStatus = 1;
        TaskScheduler.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> newParams = params;
                if (newParams.containsKey("reqId")) {
                    // equals is called with a Long, so a reqId put into the map as an Integer
                    // 11111 would not match and would not reach the cache path.
                    if (newParams.get("reqId").equals(11111l)) {

                        TLog.logi("HomePageEntryLoaderV2", "load LocalCache start");
                        try {
                            // An exception thrown while starting the cache read is reported and
                            // falls back to the assets file; invalid data delivered to the
                            // callback takes the same fallback inside LocalCacheCallback.
                            ResponseCacheManager.getInstance(context).load(11111l, new LocalCacheCallback(HomePageEntryLoader.this));
                        } catch (Exception e) {
                            TLog.logi("HomePageEntryLoaderV2", "load LocalCache error : e = " + e.getMessage());
                            e.printStackTrace();
                            AlarmReporter.report(new Pair("HOME_LOAD_LOCAL_ERROR", ""), e.getMessage(), e.getMessage());
                            loadAssetsData(HomePageEntryLoader.this);
                        }
                    } else if (newParams.get("reqId").equals(HomePrefetchIds.prefetchRequestId)) {
                        // Any reqId other than 11111 or the prefetch request id is ignored.
                        loadTrueData(newParams);
                    }
                } else {
                    // A params map without reqId always goes straight to the network.
                    loadRemoteData(HomePageEntryLoader.this, newParams);
                }
            }
        });
    }

    /**
     * 请求线上数据
     *
     * @param params
     */
    private void loadTrueData(Map<String, Object> params) {
        TLog.logi("HomePageEntryLoaderV2", "load true data start");
        // Casting through Number accepts a reqId stored as any numeric type here.
        long reqId = ((Number) params.get("reqId")).longValue();
        sendPrefetchStat("HOME_PREFETCH_START", null);
        HomeUtils.commitRequestStat("HomePageEntryLoader", "0", null);
        HomePreFetchManager preFetchManager = HomePreFetchManager.INSTANCE;
        PrefetchCallback callback = new PrefetchCallback(this, params);
        long startTime = System.nanoTime();
        // The cached prefetch task for this id may be absent, in which case null is passed on; the
        // nanoTime taken just before and the PrefetchCallback built from these params go to
        // PrefetchResultTask, run on the executor.
        HomePreFetchManager.PrefetchTask entry = preFetchManager.taskCache.get(reqId, null);
        TaskScheduler.getExecutor().execute(new PrefetchResultTask(preFetchManager, startTime, entry, reqId, callback));
    }

    /**
     * 请求远程数据
     */
    public static void loadRemoteData(HomePageEntryLoader loader, Map<String, Object> params) {

        // Locking on the loader serialises remote loads made by the same loader, so two executor
        // tasks cannot build and send their requests at the same time.
        synchronized (loader) {
            TLog.logi("HomePageEntryLoaderV2", "load remote data start");
            // These entries are written into the caller's map, so they travel in the built request
            // and remain visible to the caller afterwards.
            params.put("isPreFetchRetry", 1);

            // The id is the string hash of the device id joined with the current millisecond time,
            // written in decimal; a hash such as -12345 gives "-12345", so it may be negative.
            String requestStatId = String.valueOf((MtopProvider.getDeviceId() + System.currentTimeMillis()).hashCode());
            params.put("request_stat_id", requestStatId);
            HashMap<String, String> statParams = new HashMap<>();
            statParams.put("request_stat_id", requestStatId);
            ServiceFacade.utSamplingCustomEvent("HOME_REQUEST_STAT", 19999, "send", "cold", "load", statParams);

            // The request is built by the activity's own builder and its response goes to a
            // LiveBackgroundHost wrapping this loader.
            RequestManager.getInstance().request(loader.mActivity.getRequestBuilder().build(params), new LiveBackgroundHost(loader));
            sendPrefetchStat("HOME_PREFETCH_SKIPED", null);
        }
    }

    /**
     * 加载assets数据
     */
    public static void loadAssetsData(HomePageEntryLoader loader) {
        TLog.logi("HomePageEntryLoaderV2", "loadAssetsData start");
        HashMap<String, Object> params = new HashMap<>();
        // Uses the same reqId 11111 as the cache path, stored as a long.
        params.put("reqId", 11111l);
        MiscUtils.putEntries(params, "cache", true, 1, "index");
        // Sets only bit 35, giving 34359738368.
        long requestStrategy = 0x01L << 35;
        params.put("requestStrategy", requestStrategy);
        // The bundled assets file is requested through a Uri placed in a Bundle, built with a
        // BasicRequestBuilder given null, and its response goes to TabModule.
        Uri uri = Uri.parse("assets://home_assets_data.json");
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", uri);
        params.put("bundle", bundle);
        RequestManager.getInstance().request(new BasicRequestBuilder(null).build(params), new TabModule(loader));
    }

    /**
     * 发送启动优化打点
     *
     * @param key
     * @param params
     */
    public static void sendPrefetchStat(String key, Map<String, String> params) {
        // With no map given, the shared static map itself is sent; otherwise its entries are
        // copied into the caller's map, overwriting equal keys and changing that map.
        if (params == null) {
            params = statParams;
        } else {
            params.putAll(statParams);
        }
        ServiceFacade.utSamplingCustomEvent("HOME_PREFETCH", 19999, key, "", "", params);
    }

    /**
     * Returns true only for a successful response that passes the checks below, or when a check is
     * switched off by config or system property; a failed or null response, and any exception,
     * give false.
     */
    public static boolean isHomeDataValid(IResponse response) {
        if (response != null && response.isSuccess()) {
            try {
                // A config value of "close" skips every content check and accepts any successful
                // response.
                if ("close".equals(WoodpeckerLocalConfigCenter.getCheckedVal("home_data_valid_check"))) {
                    Log.e("HomeDataCheck", "开关中心强制关闭白屏校验");
                    return true;
                } else if (Boolean.parseBoolean(AppHelper.getSystemProperty("debug.com.youku.home.skipDataCheck"))) {
                    Log.e("HomeDataCheck", "set props 强制关闭白屏校验");
                    return true;
                } else if (response.getJsonObject() != null) {
                    JSONObject data = response.getJsonObject().getJSONObject("data");
                    JSONObject levelNode = null;

                    // The daily key is tried before the release key; if neither is present
                    // levelNode stays null and the result is false.
                    if (data.containsKey(YkKeyCenterConstant.getHomeReqMsCodesDaily())) {
                        levelNode = data.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesDaily());
                    } else if (data.containsKey(YkKeyCenterConstant.getHomeReqMsCodesRelease())) {
                        levelNode = data.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesRelease());
                    }

                    // The entry's own success flag must also be true before its body is inspected.
                    if (levelNode != null && levelNode.getBooleanValue("success")) {
                        JSONObject levelNodeBody = levelNode.getJSONObject("data");
                        if (levelNodeBody != null && levelNodeBody.containsKey("level")) {
                            // For a level -1 root the first tab whose data has checked true is
                            // validated; if none is checked, tabNode is null and isWeexDataValid
                            // returns false.
                            if (levelNodeBody.getIntValue("level") == -1) {//查找选中的节点
                                JSONArray tabNodes = levelNodeBody.getJSONArray("nodes");
                                JSONObject tabNode = null;
                                if (tabNodes != null && !tabNodes.isEmpty()) {
                                    for (int i = 0; i < tabNodes.size(); i++) {
                                        JSONObject temp = tabNodes.getJSONObject(i);
                                        if (temp != null) {
                                            JSONObject tempData = temp.getJSONObject("data");
                                            if (tempData != null && tempData.getBooleanValue("checked")) {
                                                tabNode = temp;
                                                break;
                                            }
                                        }
                                    }
                                }
                                //省略tab节点校验
                                return isWeexDataValid(tabNode);
                            } else if (levelNodeBody.getIntValue("level") == 0) {
                                // A level 0 body is validated directly; any level other than -1 or
                                // 0 ends in false.
                                return isWeexDataValid(levelNodeBody);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A node passes when at least two of its screens each contain a block with a non-empty nodes
     * array; otherwise it passes only if its data type is "WEEX", in any case, and its url is
     * non-empty.
     */
    public static boolean isWeexDataValid(JSONObject node) {
        boolean valid = false;
        if (node != null) {
            JSONArray screenArray = node.getJSONArray("nodes");
            boolean hasScreens = false;

            if (screenArray != null && !screenArray.isEmpty()) {
                hasScreens = true;
            }

            if (hasScreens) {//统计含有模块数据的屏数
                int weexScreenCount = 0;
                // Counting stops once two qualifying screens are found, since more cannot change
                // the result.
                for (int i = 0; i < screenArray.size() && weexScreenCount != 2; i++) {
                    Object screenObj = screenArray.get(i);
                    if (screenObj instanceof JSONObject) {
                        JSONArray blockArray = ((JSONObject) screenObj).getJSONArray("nodes");
                        if (blockArray != null && !blockArray.isEmpty()) {
                            for (int j = 0; j < blockArray.size(); j++) {
                                Object blockObj = blockArray.get(j);
                                if (blockObj instanceof JSONObject) {
                                    JSONArray moduleArray = ((JSONObject) blockObj).getJSONArray("nodes");
                                    if (moduleArray != null && !moduleArray.isEmpty()) {
                                        weexScreenCount++;
                                        // A screen counts once, however many of its blocks hold
                                        // modules; for screens A with modules, B without and C
                                        // with modules, the count is 2 and the node is valid.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                valid = weexScreenCount >= 2;
            }

            if (!valid) {
                JSONObject data = node.getJSONObject("data");
                String type = data.getString("type");
                String url = data.getString("url");

                boolean normalComponent = !TextUtils.isEmpty(type) && type.equalsIgnoreCase("WEEX") && !TextUtils.isEmpty(url);
                valid = normalComponent;
            }
        }

        return valid;
    }

    @Override
    public void setCallBack(ResponseListener listener) {
        this.mCallback = listener;
        // The listener must also be a ResponseCallback, or this cast throws.
        callBack = (ResponseCallback) listener;
    }

    @Override
    public void handleLoadSuccess(IResponse response, int ret) {

        try {
            // A failure here is ignored, with its trace printed only in debug builds, so it never
            // blocks delivery of the response.
            ToastUtil2.updateBizContext(((BasicRequestBuilder) homeEntry.getRequestBuilder()).getExtraBizContext(), 2);
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
        // 远程处理完成标识变为true
        if (response.getSource().equalsIgnoreCase("remote")) {
            remoteLoaded = true;
            dataSource = 2;
        }
        //已拿到远程数据，拿到缓存数据直接丢弃
        if (remoteLoaded && (response.getSource().equalsIgnoreCase("local_file") || response.getSource().equalsIgnoreCase("local"))) {
            return;
        }
        //非远程，非本地，走默认逻辑
        if (!(response.getSource().equalsIgnoreCase("remote") || response.getSource().equalsIgnoreCase("local_file") || response.getSource().equalsIgnoreCase("local"))) {
            // Results from any other source go to callBack directly on the current thread, while
            // remote and local ones are handled on the DOM thread below.
            if (callBack != null) {
                callBack.onResponse(response);
            }
            //远程 和 本地资源文件，选择处理
        } else {
            DebugConfig.isDebug();
            //在DOM线程处理
            mActivity.getActivityContext().runOnDomThread(new BasePageLoader.ResponseRunnable(this, response));
        }

        // Marked complete right after the DOM-thread task is posted, before that task has run.
        loadStatus = 4;
        homeEntry.ableMainItemRefersh.set(true);
        // Stored in the shared static map, so prefetch stat events sent afterwards by any loader
        // carry this value too.
        statParams.put("spmAB", "a2h04.8165646");
        ServiceFacade.addUtparam(statParams);
    }

    @Override
    public void handleLoadFailure(IResponse response) {

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomePageEntryLoaderV2", "debug onResponse handleLoadFailure 111");
        }
        try {
            // Any configured delay other than 999999 runs this immediate reset of the exposure tag
            // and the isHomeRefreshByCache flag.
            if (getCacheStatDelay() != 999999) {
                // The view pager adapter must be a DatasetAdapter; if not, the cast throws and the
                // outer catch skips the immediate reset.
                GenericFragment fragment = ((DatasetAdapter) homeEntry.getViewPagerAdapter()).homeTabFragment;

                try {
                    YKTrackerManager.Holder.INSTANCE.cancelIgnoreTagForExposureView(fragment.getRootView());
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }


                fragment.getPageContext().getBundle().putBoolean("isHomeRefreshByCache", false);

                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomePageEntryLoaderV2", "debug onResponse handleLoadFailure 11122222  set isHomeRefreshByCache false , cancel HomeGodViewTrackerDelegate setIgnoreTagForExposureView ");
                }
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }

        // Sent after the try above, so it goes out even when the reset failed.
        ServiceFacade.utSamplingCustomEvent("page_homeselect", 19999, "cache_render", "", "", new HashMap());


        // Recorded only after the reset above has run, so loadStatus becomes 2 whether or not that
        // reset succeeded.
        mLoadingPage = 0;
        loadStatus = 2;

        homeEntry.ableMainItemRefersh.set(true);
        try {
            final HomeTabFragmentNewArch fragment = ((DatasetAdapter) homeEntry.getViewPagerAdapter()).homeTabFragment;

            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomePageEntryLoaderV2", "debug onResponse handleLoadFailure 222 fragment:" + fragment);
            }

            // The config is read again here rather than reusing the value checked above.
            int delay = getCacheStatDelay();

            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomePageEntryLoaderV2", "debug onResponse handleLoadFailure 222 fragment:" + fragment + " cache_stat_delay:" + delay + " isAdded:" + fragment.isAdded());
            }
            // A delay of zero or less skips both delayed resets; a delay of 999999 skips the
            // immediate one but still schedules these.
            if (delay > 0) {

                // With the default 1200 the two runnables fire at 1200 ms and 3600 ms; each
                // repeats the same reset and differs only in its stat key.
                fragment.getRecyclerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServiceFacade.utSamplingCustomEvent("page_homeselect", 19999, "cache_render_stat1", "", "", new HashMap());
                            YKTrackerManager.Holder.INSTANCE.cancelIgnoreTagForExposureView(fragment.getRootView());
                            fragment.getPageContext().getBundle().putBoolean("isHomeRefreshByCache", false);
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("HomePageEntryLoaderV2", "cancel setIgnoreTagForExposureView 77 " + fragment.getRootView() + " debug onResponse handleLoadFailure 333 fragment:" + fragment + " isAdded:" + fragment.isAdded());
                            }
                        } catch (Throwable throwable) {
                            if (DebugConfig.isDebug()) {
                                throwable.printStackTrace();
                            }
                        }

                    }
                }, delay);

                fragment.getRecyclerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ServiceFacade.utSamplingCustomEvent("page_homeselect", 19999, "cache_render_stat2", "", "", new HashMap());
                            YKTrackerManager.Holder.INSTANCE.cancelIgnoreTagForExposureView(fragment.getRootView());
                            fragment.getPageContext().getBundle().putBoolean("isHomeRefreshByCache", false);
                            if (DebugConfig.isDebug()) {
                                Logger2.logVerbose("HomePageEntryLoaderV2", "cancel setIgnoreTagForExposureView 88 " + fragment.getRootView() + " debug onResponse handleLoadFailure 3331111 fragment:" + fragment + " isAdded:" + fragment.isAdded());
                            }
                        } catch (Throwable throwable) {
                            if (DebugConfig.isDebug()) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                }, delay * 3);
            }

        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }

    }
}
