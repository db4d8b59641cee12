/*
 * Turns home page responses (remote, cached or local) into a rendered node tree and does the
 * follow-up work for each accepted load. handleLoadSuccess or handleNewResponse hands a response
 * to handleLoadSuccessInner. That method validates it, sets flags and bundle values, then moves to
 * the page's DOM thread. There it parses the JSON, picks a frame node, shows or hides the ad tip,
 * applies style, removes duplicates, places any sort-top drawer module, renders, and finally calls
 * handleLoadFinish, which caches a copy of valid remote first pages. Instance state (lastRespTime,
 * remoteLoaded, pageCache) orders responses and blocks stale local data; the static homePageEntry
 * and hasReportedRemote are shared by every instance.
 */
package home.page.loader;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.ui.helper.AppHelper;
import ads.vb.popup.AdSessionRegistry;
import ad.play.api.AdViewHost;
import app.home.arch.request.cache.ResponseCacheManager;
import app.log3.Logger2;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.home.loader.HomePageEntryLoader;
import app.channel.loader.ChannelPageLoader;
import app.login.home.page.module.preload.BootTimeRecorder;
import home.preload.HomePreloadSetting;
import home.preload.PreloadResponseSource;
import app.home.response.ResponseArbiter;
import app.home.feed.refreshguide.HarmonyWidgetConfig;
import app.home.feed.refreshguide.SubscribeStatusUpdater;
import app.home.feed.refreshguide.WidgetUpdateRunnable;
import app.task.util.AppUtils2;
import app.main.common.upload.UploadCallback;
import app.config.SwitchUtil;
import device.DeviceUtil;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.middleware.provider.backintercept.BackInterceptManager;
import app.main.middleware.provider.backintercept.BackInterceptProvider;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.main.service.api.task.TaskScheduler;
import app.main.middleware.provider.widget.ToastUtil2;
import app.main.middleware.provider.widget.WidgetProvider;
import app.home.util.HomeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.arch.data.Response;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.delegate.HomeForceRefreshDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomePageLoader extends ChannelPageLoader {

    /**
     * Static, so each constructor overwrites it and the most recently built loader's entry is what
     * handleLoadSuccessInner later reads for its loader and preload manager.
     */
    public static HomePageEntry homePageEntry;
    /**
     * Static flag that is set to true after the boot timing event is sent and is not reset in this
     * class, so that event fires at most once across all instances.
     */
    public static boolean hasReportedRemote = false;
    /**
     * Time of the last accepted response; starting at -1 lets the first response with any
     * non-negative time pass the check in handleNewResponse.
     */
    public long lastRespTime = -1;

    /**
     * Fetched lazily from AdSessionRegistry by channelKey; while it is null, each failure or cache
     * dispatch retries the lookup, and all tip and report calls are skipped.
     */
    public AdViewHost pageCache;
    /**
     * Read from the fragment's arguments in the constructor; it stays null when the context,
     * fragment or arguments are missing.
     */
    public String channelKey;
    /**
     * Becomes true on the first remote response and is never cleared here, so every later response
     * whose source is local or local_file is dropped.
     */
    public boolean remoteLoaded;
    /**
     * Set only after a response passes both validation and the local-after-remote check in
     * handleLoadSuccessInner.
     */
    public boolean contentLoaded = false;

    public HomePageLoader(PageHost host, HomePageEntry homePageEntry) {
        super(host);
        HomePageLoader.homePageEntry = homePageEntry;
        // The holder instance is not stored; only its construction with this loader and host
        // happens here.
        new PreloadConfigHolder(this, host);
        // Each link of the chain is checked because the host may be built before its fragment or
        // arguments exist.
        if (host.getPageContext() != null && host.getPageContext().getFragment() != null && host.getPageContext().getFragment().getArguments() != null) {
            channelKey = host.getPageContext().getFragment().getArguments().getString("channelKey");
        }
    }

    /**
     * Clears both sort-top flags in the page's concurrent map and tells listeners, with the frame
     * node, that no sort-top module is active; handleLoadSuccessInner calls it on page one when no
     * drawer was placed.
     */
    public void resetSortTop(boolean isRemote, Node node) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("HomePageLoader", "HomeTabFragmentConentViewDelegate SORT TOP SEND_SORT_TOP_INVALID， isRemote ：" + isRemote);
        }
        mHost.getPageContext().getConcurrentMap().put("sortTopState", "0");
        mHost.getPageContext().getConcurrentMap().put("sortToMovieState", "0");
        Event resetState = new Event("reset_sort_top_state");
        resetState.data = node;
        mHost.getPageContext().getEventBus().post(resetState);
    }

    /**
     * Drops children of a root-level frame whose id was already seen during this run of page
     * loads, so a later page cannot repeat an item from an earlier one.
     */
    @Override
    public void dedupeChildren(Node node, int pageId) {
        // Only page ids of 1 or more and nodes at level 0 are processed; any other node is left
        // untouched.
        if (pageId < 1 || node == null || node.getLevel() != 0) {
            return;
        }
        // Page one starts a new run, so ids seen before a refresh do not remove items from the new
        // first page; later pages keep adding to the same set.
        if (pageId == 1 && seenIds != null) {
            seenIds.clear();
        }

        List<Node> currentChildren = node.getChildren();
        if (currentChildren == null || currentChildren.isEmpty()) {
            return;
        }

        // Duplicates are first collected and then removed in one call, because removing from
        // currentChildren inside the for-each loop would break the iteration.
        ArrayList borders = new ArrayList(10);
        for (Node item : currentChildren) {
            // Ids of 0 or below are neither recorded nor removed. Example: page 1 children with
            // ids [5, 7, 5] become [5, 7]; page 2 with [7, 9] then loses 7 and keeps 9.
            if (item != null && item.getId() > 0) {
                if (seenIds.contains(item.getId())) {
                    borders.add(item);
                } else {
                    seenIds.add(item.getId());
                }
            }
        }

        if (borders.size() > 0) {
            currentChildren.removeAll(borders);
        }
    }

    /**
     * Runs the base failure handling, then, for the first page only, reports the failure to the ad
     * host and posts an ON_HOME_API_RESPONSE failure event.
     */
    @Override
    public void handleLoadFailure(IResponse response) {
        super.handleLoadFailure(response);
        // mLoadingPage of 0 or 1 counts as the first page; failures of later pages get only the
        // base handling.
        if (mLoadingPage <= 1) {
            if (pageCache == null) {
                pageCache = AdSessionRegistry.instance.hosts.get(channelKey);
            }
            if (pageCache != null) {
                if (response != null) {
                    // A null response is still reported, with the fixed code and message
                    // "null_response", so the ad host always receives a failure record.
                    pageCache.reportEvent(response.getRetCode(), response.getRetMessage());
                } else {
                    pageCache.reportEvent("null_response", "null_response");
                }
                // The event is posted only when an ad host was found, because it sits inside that
                // check; the pair carries an empty Node so listeners get a non-null second value,
                // and any throw from posting is caught so it cannot escape the failure path.
                try {
                    Event event = new Event("ON_HOME_API_RESPONSE");
                    event.message = "failure";
                    event.data = new Pair<>(response, new Node());
                    this.mHost.getPageContext().getEventBus().post(event);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Finishes a load of any page, and for a successful, valid remote first page stores a cache
     * copy, records preload data, syncs several config values to local storage and schedules
     * widget tasks.
     */
    @Override
    public void handleLoadFinish(IResponse response, boolean success, int page) {
        // completeLoad runs first for every result, success or not, so the base loader's state is
        // settled before any caching work below.
        completeLoad(response, page, null);
        Log.e("PRELOAD-TY", "HomePageLoader handleLoadFinish ---> " + response.getSource());
        // The refresh time is recorded for every page-one finish, including the failure call made
        // from the DOM thread's catch block.
        if (page == 1) {
            // 记录刷新时间
            HomeForceRefreshDelegate.recordRefreshTime(System.currentTimeMillis());
        }
        if (success && page == 1) {
            // 开启新缓存逻辑
            if ("remote".equalsIgnoreCase(response.getSource()) && HomePageEntryLoader.isHomeDataValid(response)) {

                // When jsonObject is null, response_effective stays the original response and is
                // cached as is.
                JSONObject jsonObject = response.getJsonObject();
                IResponse response_effective = response;
                if (jsonObject != null) {
                    // Serialising and parsing again gives response_effective its own JSONObject,
                    // so trimming for the cache and the debug edits below, which act on the
                    // original jsonObject, do not affect each other.
                    String jsonString = response.getJsonObject().toJSONString();
                    JSONObject json = JSON.parseObject(jsonString);
                    Response.Builder builder = new Response.Builder();
                    builder.id = response.getId();
                    builder.cacheTag = response.getCacheTag();
                    builder.source = response.getSource();
                    builder.retCode = response.getRetCode();
                    builder.retMessage = response.getRetMessage();
                    builder.timestamp = response.getTimestamp();
                    builder.jsonObject = json;
                    builder.rawData = jsonString;
                    response_effective = new Response(builder);
                }

                Application application = mHost.getPageContext().getApp();
                // cutCache chooses between the two storage branches below; the parsed value is
                // logged and sampled so the chosen branch can be seen in reports.
                boolean cutCache = Boolean.parseBoolean(OrangeConfigImpl.a.a("new_cache_tracker_strategy_cut_cache", "isOpen", "true"));
                TLog.loge("HomePageLoader", "获取到Orange配置：" + cutCache + ",本策略下次启动生效");
                ServiceFacade.utSamplingCustomEvent("tracker_debug", 19999, "cutCache", cutCache ? "true" : "false", null, null);
                // 将首页接口 返回的数据 写入到本地数据库
                ResponseCacheManager cacheManager = ResponseCacheManager.getInstance(application);
                // Both branches store under id 11111L: the true branch writes a trimmed copy
                // straight into localStore, and the false branch hands the full copy to
                // saveResponse.
                if (cutCache) {
                    if (DebugConfig.isDebug()) {
                        Logger2.logDebug("ZalnoRix.LocalDataSource", "put data to db " + response_effective.getId() + "/" + 11111L);
                    }
                    JSONObject cacheJson = cacheManager.trimForCache(response_effective.getJsonObject());
                    Response.Builder cacheBuilder = new Response.Builder();
                    cacheBuilder.id = 11111L;
                    cacheBuilder.cacheTag = response_effective.getCacheTag();
                    // If trimForCache returns null, rawData becomes an empty string rather than
                    // null while jsonObject stays null.
                    cacheBuilder.rawData = cacheJson == null ? "" : cacheJson.toJSONString();
                    cacheBuilder.retCode = response_effective.getRetCode();
                    cacheBuilder.timestamp = response_effective.getTimestamp();
                    // Marking the copy as "local" means that when it is loaded back,
                    // handleLoadSuccessInner treats it as non-remote and drops it if a remote
                    // response has already been handled.
                    cacheBuilder.source = "local";
                    cacheBuilder.jsonObject = cacheJson;
                    cacheManager.localStore.put(new Response(cacheBuilder));
                } else {
                    cacheManager.saveResponse(response_effective, 11111L);
                }

                // Any throw from preload recording is caught here so the config sync and widget
                // steps after it still run.
                try {
                    if (HomePreloadSetting.isPreloadEnabled()) {
                        PreloadResponseSource.recordResponse(response_effective);
                        PreloadResponseSource.cacheResponse(response_effective);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // 调试模式下把首页数据作为兜底数据用例上传
                if (jsonObject != null && DebugConfig.isDebuggable() && Boolean.parseBoolean(AppHelper.getSystemProperty("debug.com.youku.home.assets"))) {
                    Log.e("HomeAssetsDataUtil", "debug.com.youku.home.assets，开始处理浏览模式数据");
                    AppUtils2.stripReportField(jsonObject);
                    jsonObject.put("isHomeAssetsData", "1");
                    Log.e("HomeAssetsDataUtil", "debug.com.youku.home.assets，浏览模式数据处理完毕");
                    JSONObject requestDataObject = new JSONObject();
                    requestDataObject.put("testSuiteName", "首页兜底数据集");
                    requestDataObject.put("testCaseName", "兜底数据");
                    requestDataObject.put("respBodyJson", jsonObject.toJSONString());
                    requestDataObject.put("empId", "000000");
                    requestDataObject.put("biz", "其他");
                    requestDataObject.put("app", "视频");
                    String targetUrl = "https://mock-upload.example/api/mockfactory/uploadTestCase";
                    // The post is queued asynchronously with UploadCallback as its callback, so
                    // this method does not wait for the upload.
                    Call chatActionListener = AppUtils2.postJson(targetUrl, requestDataObject);
                    UploadCallback uploadCallback = new UploadCallback();
                    chatActionListener.enqueue(uploadCallback);
                }

                // 同步weex相关Orange配置到本地
                String spKey1 = "use_forbidden_remove_weex";
                String spKey2 = "use_remove_weex";


                String lastTime1 = OrangeConfigImpl.a.a("channel_config", spKey1, "0");
                LoginHelper.putString("weex_cache", spKey1, lastTime1);
                String lastTime2 = OrangeConfigImpl.a.a("channel_config", spKey2, "0");
                LoginHelper.putString("weex_cache", spKey2, lastTime2);
                //是否开启频道预加载
                String spKey3 = "use_preload";
                String lastTime3 = OrangeConfigImpl.a.a("channel_config", spKey3, "none");
                LoginHelper.putString("channel_preload", spKey3, lastTime3);
                Logger2.logInfo("HomePageLoader", "获取到Orange配置 useForbiddenRemoveWeex:" + lastTime1
                        + " useRemoveWeex:" + lastTime2 + " usePreload:" + lastTime3);


                // On devices where DeviceUtil.isHarmonyOs() is true and enable_xy_report equals 1
                // (1 is also the value passed as the fallback), SubscribeStatusUpdater is
                // scheduled on a CPU task and the method returns, so the widget check below is
                // skipped.
                if (DeviceUtil.isHarmonyOs()) {
                    int enableXyReport = HomeUtils.getCachedOrangeInt(HarmonyWidgetConfig.values, "harmony_widget", "enable_xy_report", 1);
                    Logger2.logInfo("HmFeaturesDelegate", "getIntConfig: " + "enable_xy_report" + "=" + enableXyReport);
                    if (enableXyReport == 1) {
                        // 鸿蒙 X Y 报表
                        TaskScheduler.runTask(new SubscribeStatusUpdater(response), TaskType.CPU);
                        return;
                    }
                }
                // Stays false if loading the provider or calling it throws, in which case
                // WidgetUpdateRunnable is not scheduled.
                boolean isNewMagicUI = false;
                try {
                    // The provider is loaded by class name once and kept in the static
                    // ToastUtil2.provider field for later calls.
                    if (ToastUtil2.provider == null) {
                        ToastUtil2.provider = (WidgetProvider) util.reflect.ServiceLoader2.load("com.youku.middlewareservice_impl.provider.widget.YKWidgetServiceProviderImpl").create().instance;
                    }
                    isNewMagicUI = ToastUtil2.provider.isNewMagicUI();
                } catch (Throwable e) {
                    Log.w("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.widget.YKWidgetServiceProviderImpl" + "  Throwable: " + e);
                }
                if (isNewMagicUI) {
                    TaskScheduler.runTask(new WidgetUpdateRunnable(), TaskType.CPU);
                }
            }
        }
    }

    /**
     * Entry point that processes every response without the ordering check of handleNewResponse,
     * then sets lastRespTime to the value returned by ResponseArbiter.
     */
    @Override
    public void handleLoadSuccess(IResponse response, int pageId) {
        Log.e("PRELOAD-TY", HomePageLoader.class.getName() + " :::   handleLoadSuccess ----- >> " + response.getSource());
        // The request stat is sampled only when this runs off the main thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread())
            ServiceFacade.utSamplingCustomEvent("HOME_REQUEST_STAT", 19999, "response", "refresh", response.getSource(), new HashMap<>());
        // handleLoadSuccessInner returns once the DOM-thread work is posted, so lastRespTime is
        // updated before parsing and rendering finish.
        handleLoadSuccessInner(response, pageId);
        lastRespTime = ResponseArbiter.InstanceHolder.instance.setResponse(response);
    }

    /**
     * Adds no behaviour of its own and passes the parameters straight to the base loader.
     */
    @Override
    public void load(Map<String, Object> paramsInfo) {
        super.load(paramsInfo);
    }

    /**
     * Every request built through this loader gets the parameter "cache" set to false.
     */
    @Override
    public void addExtraParams(Map<String, Object> requestParams) {
        requestParams.put("cache", false);
    }

    /**
     * Copies the frame's style into the page context and refreshes the fragment's styles, for page
     * one only.
     */
    @Override
    public void applyStyle(Node rootNode, int pageId) {
        // Pages after the first keep whatever style page one set.
        if (pageId > 1) {
            return;
        }
        try {
            Style style = rootNode.getStyle();
            // An empty map is passed instead of null when the frame has no style.
            mHost.getPageContext().setStyle(style != null ? style.toMap() : new HashMap());
            // The refresh goes to the UI thread because this method is called from the DOM thread;
            // the fragment is fetched again when the runnable runs, and only a visible fragment is
            // updated.
            mHost.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    GenericFragment fragment = mHost.getPageContext().getFragment();
                    if (fragment == null) {
                        return;
                    }
                    if (fragment.isFragmentVisible()) {
                        fragment.updateParentStyle();
                        fragment.updateFragmentStyle();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions are swallowed and only printed in debug builds, so a style failure does
            // not stop the render that follows.
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts a response only if its time is later than the last accepted one, commits an accept
     * or reject stat, and returns whether it was processed.
     */
    public boolean handleNewResponse(IResponse response, int page, long respTime) {
        // s1 combines success and source, for example "true_remote", or "false_cache" for any
        // source other than exactly "remote".
        String s1 = String.valueOf(response.isSuccess()) + "_" + ("remote".equals(response.getSource()) ? "remote" : "cache");

        // Equal times are rejected too. Example: lastRespTime 100 with respTime 100 commits
        // "0_true_remote" and returns false; respTime 150 commits "1_true_remote", renders and
        // sets lastRespTime to 150.
        if (respTime <= lastRespTime) {
            Logger2.logErrorWithTag("HomePageLoader", "handleLoadSuccessForNewResp: respTime=" + respTime + "; lastRespTime=" + lastRespTime);
            HomeUtils.commitRequestStat("HomePageLoader", "0_" + s1, null);
            return false;
        }
        HomeUtils.commitRequestStat("HomePageLoader", "1_" + s1, null);
        handleLoadSuccessInner(response, page);
        lastRespTime = respTime;
        return true;
    }

    /**
     * Validates a response, records where it came from, and then does all parsing, tree edits and
     * rendering on the page's DOM thread; a failure inside that work is reported through
     * handleLoadFinish with success false.
     */
    public final void handleLoadSuccessInner(final IResponse response, final int pageId) {
        if (mHost != null && mHost.getPageContext() != null && mHost.getPageContext().getEventBus() != null) {
            // The pre-response event is posted before validation, so listeners also see responses
            // that are then rejected.
            Event event = new Event("kubus://refresh/notification/on_api_response/pre");
            Map<String, Object> params = new HashMap<>(2);
            params.put("response", response);
            event.data = params;
            mHost.getPageContext().getEventBus().post(event);
        }


        // An invalid response only updates the load state and returns; no node is parsed and
        // handleLoadFinish is not called.
        if (!HomePageEntryLoader.isHomeDataValid(response)) {
            Log.e("HomePageLoader", "本次首页大刷新数据异常，handleLoadSuccessInner, isCMSDataValid:false");
            TLog.loge("HomePageLoader", "handleLoadSuccessInner, isCMSDataValid:false");
            updateLoadState(true, false, null);
            return;
        }

        // Source matching here ignores case; the later "remote" checks on the DOM thread use exact
        // equals.
        boolean isRemote = response.getSource().equalsIgnoreCase("remote");
        // Stage "0" is the first of the stat stages; stages 1 to 3 follow below and 4 to 6 are
        // sent from dispatchToCache.
        reportRequestStat(isRemote, "0");
        if (isRemote) {// 远端数据返回
            remoteLoaded = true;
            // The entry loader's dataSource is set to 2 only for a successful remote response; a
            // failed remote one still sets remoteLoaded.
            if (response.isSuccess()) {//成功
                HomePageEntryLoader loader = homePageEntry.getLoader();
                if (loader != null) {
                    loader.dataSource = 2;
                }
            }
        }
        // isHomeCacheData is true for any non-remote source; isHomeAssetsData is true when the
        // JSON holds the isHomeAssetsData key, which is the key the debug upload in
        // handleLoadFinish adds.
        if (mHost.getPageContext().getBundle() != null) {
            mHost.getPageContext().getBundle().putBoolean("isHomeCacheData", !isRemote);
            mHost.getPageContext().getBundle().putBoolean("isHomeAssetsData", response.getJsonObject() != null && response.getJsonObject().containsKey("isHomeAssetsData"));
        }

        // remoteLoaded has just been set for remote responses, so only local and local_file
        // responses that arrive after a remote one are dropped here; other non-remote sources
        // still continue.
        if (remoteLoaded && (response.getSource().equalsIgnoreCase("local_file") || (response.getSource().equalsIgnoreCase("local")))) {
            TLog.loge("HomePageLoader", "handleLoadSuccess: local after remote");
            return;
        }

        contentLoaded = true;

        // On the first page with non-empty raw data, listeners get TAB_FRAGMENT_RENDER_BEGIN and
        // both feed module positions in the bundle are reset to 0 before the new tree is built.
        if (pageId <= 1) {
            if (!TextUtils.isEmpty(response.getRawData())) {
                Event postRenderBegin = new Event("TAB_FRAGMENT_RENDER_BEGIN");
                postRenderBegin.data = response;
                mHost.getPageContext().getEventBus().post(postRenderBegin);
                if (mHost.getPageContext().getBundle() != null) {
                    mHost.getPageContext().getBundle().putInt("multiFeedModulePos", 0);
                    mHost.getPageContext().getBundle().putInt("staggreedFeedModulePos", 0);
                }
            }
        }

        reportRequestStat(remoteLoaded, "1");
        // Everything inside this runnable runs later on the DOM thread, after
        // handleLoadSuccessInner has returned.
        mHost.getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                try {
                    reportRequestStat(remoteLoaded, "2");
                    // Any exception from parsing or the steps below goes to the catch at the end,
                    // which reports the load as failed.
                    Node rootNode = DebugModule.parseNodeFromJson(response.getJsonObject());
                    // 添加全局context到缓存中
                    if (rootNode.level == -1
                            && rootNode.getData() != null && rootNode.getData().containsKey("globalContext")) {
                        try {
                            JSONObject globalContext = rootNode.getData().getJSONObject("globalContext");
                            mHost.getPageContext().getConcurrentMap().put("globalContext", globalContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The root is used unless its first child is at level 0 or 1000; then the
                    // first child is used, or the first child of any index whose data has checked
                    // set to true. Example: levels [0, 0, 0] with checked on index 2 selects index
                    // 2.
                    Node filterFrame = rootNode;
                    List<Node> children = rootNode.getChildren();
                    if (children != null && children.size() > 0 && (children.get(0).getLevel() == 0 || children.get(0).getLevel() == 1000)) {
                        filterFrame = children.get(0);
                        //筛选项选中态数据优先
                        for (int i = 0; i < children.size(); i++) {
                            JSONObject data = children.get(i).getData();
                            if (null != data && data.containsKey("checked") && data.getBoolean("checked")) {
                                filterFrame = children.get(i);
                                break;
                            }
                        }
                    }

                    // The ad tip is shown or hidden for page one before style and render; it
                    // receives remoteLoaded, not this response's own source flag.
                    if (pageId == 1) {
                        reportRequestStat(remoteLoaded, "3");
                        dispatchToCache(HomePageLoader.this, remoteLoaded, filterFrame);
                    }

                    // Style, dedupe and channel module removal all act on the chosen frame, in
                    // this order, before anything is rendered.
                    applyStyle(filterFrame, pageId);

                    dedupeChildren(filterFrame, pageId);

                    removeDuplicateModules(HomePageLoader.this, filterFrame, pageId, isRemote);

                    if (pageId == 1) {
                        //把整个pageData对象放到缓存中
                        mHost.getPageContext().getConcurrentMap().put("pageData", filterFrame);
                    }

                    // Receives the source string unchanged.
                    attachShopWindowData(response.getSource(), filterFrame);

                    boolean hasSortTop = false;
                    // Sort-top handling happens only on page one. needProcessDrawers decides the
                    // branch: if that key is present but not "1", no drawer is processed and the
                    // else branch is not tried either.
                    if (pageId == 1) {
                        if (null != filterFrame.getConfig() && filterFrame.getConfig().containsKey("needProcessDrawers")) {
                            if ("1".equals(filterFrame.getConfig().getString("needProcessDrawers"))) {
                                List<Node> blockChildren = filterFrame.getChildren();
                                if (null != blockChildren && !blockChildren.isEmpty()) {
                                    // The first block's first child decides isNodeChannel using
                                    // four types; when it is set and the block has raw JSON,
                                    // DATA_SOURCE is stamped with this response's source.
                                    Node topNode = blockChildren.get(0);
                                    boolean isNodeChannel = false;
                                    //是否是频道的ChannelNode
                                    if (null != topNode && null != topNode.getChildren() && !topNode.getChildren().isEmpty()) {
                                        if (null != topNode.getChildren().get(0) && (
                                                topNode.getChildren().get(0).type == 14204
                                                        || topNode.getChildren().get(0).type == 14313
                                                        || topNode.getChildren().get(0).type == 14314
                                                        || topNode.getChildren().get(0).type == 14319)) {
                                            isNodeChannel = true;
                                        }

                                        if (isNodeChannel && null != topNode.getRawJson()) {
                                            topNode.getRawJson().put("DATA_SOURCE", response.getSource());
                                        }
                                    }
                                    // The scan stops at the first child of type 15029 or 15034 and
                                    // removes it, so at most one drawer is taken out of the list
                                    // each render.
                                    for (int i = 0; i < blockChildren.size(); i++) {

                                        // A removed 15029 node counts as sort-top only if it has
                                        // children; its module is built at index 0, the flags
                                        // become "1" and "0", and the toast event carries the
                                        // module, frame and isRemote.
                                        if (15029 == blockChildren.get(i).getType()) {//抽屉
                                            Node sortTopNode = blockChildren.remove(i);
                                            if (null != sortTopNode && null != sortTopNode.getChildren() && !sortTopNode.getChildren().isEmpty()) {
                                                hasSortTop = true;
                                            }
                                            if (hasSortTop) {//刷新置顶module
                                                ModuleCreateInfo info = new ModuleCreateInfo(mHost.getPageContext());
                                                info.node = sortTopNode;
                                                info.index = 0;
                                                info.type = sortTopNode.getType();
                                                IModule topModule = mHost.getPageContext().getPageContainer().createModule(info);
                                                topModule.setIndex(0);
                                                mHost.getPageContext().getConcurrentMap().put("sortTopState", "1");
                                                mHost.getPageContext().getConcurrentMap().put("sortToMovieState", "0");
                                                Event toastEvent = new Event("sort_top_show_toast");
                                                Map<String, Object> params = new HashMap<>();
                                                params.put("module", topModule);
                                                params.put("node", filterFrame);
                                                params.put("isRemote", isRemote);
                                                toastEvent.data = params;
                                                mHost.getPageContext().getEventBus().post(toastEvent);
                                                if (Logger2.debugEnabled) {
                                                    Logger2.logVerbose("HomePageLoader", "HomeTabFragmentConentViewDelegate SORT TOP VALID POS:" + i + " ,childrenSize:" + sortTopNode.getChildren() + "， isRemote ：" + isRemote + ",moduleSize:" + blockChildren.size());
                                                }
                                            }
                                            break;
                                        } else if (15034 == blockChildren.get(i).getType()) {
                                            // A 15034 node is always removed, but the flags change
                                            // and the reset event is posted only when the first
                                            // block is a channel node; the event's data ends up as
                                            // the params map.
                                            Node movieSortTop = blockChildren.remove(i);
                                            if (isNodeChannel) {//频道置顶「电影」module
                                                if (Logger2.debugEnabled) {
                                                    Logger2.logVerbose("HomePageLoader", "HomeTabFragmentConentViewDelegate SORT TOP SEND_MOVIE_SORT_TOP_INVALID， isRemote ：" + isRemote);
                                                }
                                                mHost.getPageContext().getConcurrentMap().put("sortTopState", "0");
                                                mHost.getPageContext().getConcurrentMap().put("sortToMovieState", "1");
                                                Event resetState = new Event("reset_movie_sort_top_state");
                                                resetState.data = filterFrame;
                                                Map<String, Object> params = new HashMap<>();
                                                params.put("movieNode", movieSortTop);
                                                params.put("node", filterFrame);
                                                params.put("isRemote", isRemote);
                                                resetState.data = params;
                                                mHost.getPageContext().getEventBus().post(resetState);
                                                hasSortTop = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // The pull-refresh path handles only type 15029, and its toast params
                            // hold the module and frame but not isRemote.
                            if (null != filterFrame.getConfig() && filterFrame.getConfig().containsKey("pullRefreshDrawerResort")) {
                                if ("1".equals(filterFrame.getConfig().getString("pullRefreshDrawerResort"))) {
                                    //下拉刷新置顶
                                    List<Node> blockChildren = filterFrame.getChildren();
                                    if (null != blockChildren && !blockChildren.isEmpty()) {
                                        for (int i = 0; i < blockChildren.size(); i++) {
                                            if (15029 == blockChildren.get(i).getType()) {//抽屉
                                                Node sortTopNode = blockChildren.remove(i);
                                                if (null != sortTopNode && null != sortTopNode.getChildren() && !sortTopNode.getChildren().isEmpty()) {
                                                    hasSortTop = true;
                                                }
                                                if (hasSortTop) {//刷新置顶module
                                                    ModuleCreateInfo info = new ModuleCreateInfo(mHost.getPageContext());
                                                    info.node = sortTopNode;
                                                    info.index = 0;
                                                    info.type = sortTopNode.getType();
                                                    IModule topModule = mHost.getPageContext().getPageContainer().createModule(info);
                                                    topModule.setIndex(0);
                                                    mHost.getPageContext().getConcurrentMap().put("sortTopState", "1");
                                                    mHost.getPageContext().getConcurrentMap().put("sortToMovieState", "0");
                                                    Event toastEvent = new Event("sort_top_show_toast");
                                                    Map<String, Object> params = new HashMap<>();
                                                    params.put("module", topModule);
                                                    params.put("node", filterFrame);
                                                    toastEvent.data = params;
                                                    mHost.getPageContext().getEventBus().post(toastEvent);
                                                    if (Logger2.debugEnabled) {
                                                        Logger2.logVerbose("HomePageLoader", "HomeTabFragmentConentViewDelegate SORT TOP VALID POS:" + i + " ,childrenSize:" + sortTopNode.getChildren() + "， isRemote ：" + isRemote + ",moduleSize:" + blockChildren.size());
                                                    }
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // When no drawer was placed, both flags go back to "0" through
                        // resetSortTop, so a sort-top state from an earlier render does not
                        // remain.
                        if (!hasSortTop) {//未置顶时重置置顶状态
                            resetSortTop(isRemote, filterFrame);
                        }
                    }

                    // Rendering uses the frame after every edit above, including the removal of
                    // any drawer node.
                    renderPage(filterFrame, pageId);

                    // 首页Feed预加载
                    HomePageEntry entry = HomePageLoader.homePageEntry;
                    if (entry != null) {
                        entry.getPreloadDataManager().notifyPageLoaded();
                        entry.getPreloadDataManager().stopPreload("actual page loaded");
                    }
                    // The loading state is cleared before handleLoadFinish runs the caching and
                    // config steps.
                    mLoadingSate = 0;
                    // This success call is what stores a copy of a valid remote first page; on
                    // later pages it only completes the load.
                    handleLoadFinish(response, true, pageId);
                    if (SwitchUtil.isPreAsyncLoadEnabled()) {
                        mHost.preAsyncLoadMVP(mHost.getCurrentModules());
                    }

                    // Uses exact equals on the source, so a remote source written in different
                    // case skips this task even though isRemote is true.
                    if ("remote".equals(response.getSource())) {
                        final Node remoteNode = filterFrame;
                        TaskScheduler.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                // The frame's raw JSON is passed to the back-intercept provider on
                                // a background thread; the provider is loaded by class name once,
                                // and a failure is only logged.
                                JSONObject homeDataObject = remoteNode.rawJson;

                                try {
                                    if (BackInterceptManager.provider == null) {
                                        BackInterceptManager.provider = (BackInterceptProvider) util.reflect.ServiceLoader2.load("com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl").create().instance;
                                    }
                                    BackInterceptManager.provider.onHomeDataUpdated(homeDataObject);
                                } catch (Throwable e) {
                                    Log.w("OneService", "Create AutoProxyClass instance error, implClassName: " + "com.youku.middlewareservice_impl.provider.mellaren.MellaRenProviderImpl" + "  Throwable: " + e);
                                }
                            }
                        });
                    }

                    // Sent only for the first remote render while the static flag is false.
                    if (isRemote && !hasReportedRemote) {
                        long drawTime = BootTimeRecorder.recordPageDraw();
                        long recvAppStartTime = BootTimeRecorder.startProcessUptime;
                        long processStartTime = BootTimeRecorder.getProcessStartTime();
                        long appFirstFrameTime = BootTimeRecorder.firstFrameTime;

                        Map<String, String> map = new HashMap<>(8);
                        // Both values are measured from the first frame. Example: first frame
                        // 1000, data received 1800 and page drawn 2300 give recvAS 800 and rendAS
                        // 1300.
                        long recvAS = recvAppStartTime - appFirstFrameTime;
                        long rendAS = drawTime - appFirstFrameTime;
                        long psTime = processStartTime;
                        long asTime = appFirstFrameTime;
                        map.put("recvAS", String.valueOf(recvAS));
                        map.put("rendAS", String.valueOf(rendAS));
                        map.put("ps", String.valueOf(psTime));
                        map.put("as", String.valueOf(asTime));
                        map.put("remoteSuccess", String.valueOf(BootTimeRecorder.isColdStart));
                        // The two main values of the event are the receive time and the draw time
                        // minus the process start time.
                        ServiceFacade.utSamplingCustomEvent("HOME_PRELOAD_DATA", 19999, "RemoteDataTime", String.valueOf(recvAppStartTime - processStartTime), String.valueOf(drawTime - processStartTime), map);
                        hasReportedRemote = true;
                    }
                } catch (Exception e) {
                    // A failure on the DOM thread still calls completeLoad and records the refresh
                    // time through handleLoadFinish, but success false skips all caching.
                    handleLoadFinish(response, false, pageId);
                    e.printStackTrace();
                    DebugConfig.isDebug();
                }
            }
        });
    }

    /**
     * Sends one sampled HOME_REQUEST_STAT record with the remote flag and a stage label, so the
     * stages show how far a response got.
     */
    public final void reportRequestStat(boolean isRemote, String stage) {
        ServiceFacade.utSamplingCustomEvent("HOME_REQUEST_STAT", 19999, "handle", Boolean.toString(isRemote), stage, new HashMap<>());
    }

    // 按数据来源展示或隐藏广告提示
    public static void dispatchToCache(HomePageLoader loader, boolean isRemote, Node data) {
        // Shows the ad tip for remote data and hides it otherwise; every exception is caught so a
        // tip failure cannot stop the render that follows.
        try {
            // isLoading is read before the lookup and is passed to showTip.
            boolean isLoading = loader.isLoading();
            if (null == loader.pageCache) {
                loader.pageCache = AdSessionRegistry.instance.hosts.get(loader.channelKey);
            }
            if (loader.pageCache != null) {
                loader.reportRequestStat(isRemote, "4");
                if (isRemote) {
                    String appleAdData = null;
                    // appleAdData is passed only when the key holds a non-empty string; otherwise
                    // showTip gets null.
                    if (data != null && data.getData() != null && data.getData().containsKey("appleAdData") && !TextUtils.isEmpty(data.getData().getString("appleAdData"))) {
                        appleAdData = data.getData().getString("appleAdData");
                    }
                    DebugConfig.isDebug();
                    loader.reportRequestStat(isRemote, "5");
                    loader.pageCache.showTip(isLoading, appleAdData);
                    // When the base context bundle says the login guide is showing,
                    // ToastUtil2.updateDalneLio is called with an empty string after the tip.
                    if (loader.mHost.getPageContext().getBaseContext().getBundle().getBoolean("is_login_guide_showing")) {
                        ToastUtil2.updateDalneLio("");
                    }
                } else {
                    loader.reportRequestStat(isRemote, "6");
                    loader.pageCache.hide();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一页的非远程数据中，若首个block的首个子节点是频道节点，则删除其下type为14314的子节点
     *
     * @param dataModule 当前获取到的page
     * @param isRemote   是否远程
     */
    public static void removeDuplicateModules(HomePageLoader loader, Node dataModule, int pageId, boolean isRemote) {
        //只针对第一页非远程数据进行删除type==14314的模块
        if (pageId <= 1 && !isRemote) {
            // Only the first page of non-remote data is edited. The channel check uses three
            // types, not the four used for isNodeChannel; children are scanned from the end so
            // removals do not shift unvisited indices. Example: [A(14314), B, C(14314)] becomes
            // [B].
            List<Node> children = dataModule.getChildren();
            if (children != null && !children.isEmpty()) {
                Node currentChannelBlockNode = children.get(0);
                if (currentChannelBlockNode != null) {
                    List<Node> currentChannelBlockNodeChildrenList = currentChannelBlockNode.children;
                    if (currentChannelBlockNodeChildrenList != null && !currentChannelBlockNodeChildrenList.isEmpty()) {
                        boolean needCallToDeme = false;
                        Node target = currentChannelBlockNode.children.get(0);
                        if (null != target && (target.type == 14313
                                || target.type == 14314
                                || target.type == 14319)) {
                            needCallToDeme = true;
                        }
                        if (needCallToDeme) {
                            //channel模块的children
                            List<Node> channelModuleChildrenList = target.children;
                            if (channelModuleChildrenList != null && !channelModuleChildrenList.isEmpty()) {
                                for (int i = channelModuleChildrenList.size() - 1; i >= 0; i--) {
                                    Node temp = channelModuleChildrenList.get(i);
                                    if (temp != null && temp.getType() == 14314) {
                                        channelModuleChildrenList.remove(i);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
