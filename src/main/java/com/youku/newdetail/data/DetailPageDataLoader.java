/*
 * Loads a detail page's data for one set of page parameters from a local cache and from the
 * network (directly or through a network preload), turns the JSON into a DetailPageData and hands
 * it to the listener, which every call casts to DetailPlayerFragment.PlayerListener. load(mode)
 * chooses the sources. The cache path runs getCachedPageData, then CacheDataResponseListener, then
 * storeCachedPageData. The network path runs DetailPreLoadManager or getLivePageData, then
 * innerOnResponse, then onLoadLiveCmsSuccess and storeLivePageData. Both paths parse through
 * buildDetailPageData and save the result in DetailPageDataStore under this loader's page id. Live
 * data wins: once a live response has arrived or been stored, cached data is dropped. mLoadState
 * is shared by all callbacks, and cancel() only sets it, so the load callbacks check it before
 * notifying. smallRefresh and requestReachData send follow-up requests that reuse the stored page
 * data.
 */
package com.youku.newdetail.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.detail.bean.DetailFilmFriendGiftData;
import com.youku.detail.bean.DetailTabChatHouseData;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.detail.constant.PageMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenConfig;
import com.youku.newdetail.centerplugin.liveguide.LiveGuideDataInfo;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityDataInfo;
import com.youku.newdetail.centerplugin.recommendwatch.RecommendWatchDataInfo;
import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;
import com.youku.newdetail.common.track.DetailAlarmEnum;
import com.youku.newdetail.data.dto.DetailExtraData;
import com.youku.newdetail.data.dto.DetailFeedGuideData;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.dto.DetailSelectTabData;
import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;
import com.youku.newdetail.debug.DetailDebugActivity;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.scenes.pip.PipConfigBean;
import com.youku.onepage.service.cache.GlobalCacheDataService;
import app.core.service.lookup.TLogReporter;
import com.youku.style.StyleVisitor;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.util.Logger;
import cms.callback.ResponseListener;
import com.youku.arch.eastenegg.DebugModule;
import shared.modules.base.atmosphere.model.AtmosphereData;
import shared.modules.base.live.LiveTabData;
import detail.util.DetailUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.PugvOrangeConfig;
import shared.modules.detail.config.ReachBehaviorReporter;
import shared.modules.detail.data.DetailDataParser;
import app.detail.playend.DetailPageDataStore;
import shared.modules.detail.data.DetailPageDataInterceptor;
import shared.modules.detail.data.DetailPreLoadManager;
import shared.modules.detail.data.DoubleElevenParser;
import shared.modules.detail.data.LiveGuideNodeFinder;
import app.detail.playend.PlayEndRecommendHelper;
import shared.modules.detail.data.ReachActivityNodeFinder;
import shared.modules.detail.data.ReachDataRequest;
import shared.modules.detail.data.RecommendWatchNodeFinder;
import shared.modules.detail.data.VipGuideNodeFinder;
import shared.modules.detail.data.cache.DetailCacheFilter;
import com.youku.onepage.service.cache.DetailDataCacheStore;
import shared.modules.detail.data.filter.NodeModeFilter;
import shared.modules.detail.data.track.DetailTrackerUtils;
import app.detail.log.DetailLog;
import detail.util.DetailUtil;
import shared.modules.detail.helper.common.ReachBehaviorManager;
import app.media.arch.io.RequestManager;
import detail.util.DetailTaskExecutor;
import shared.modules.detail.helper.perf.PageLoadTracker;
import app.core.detail.rank.RankService;
import shared.modules.detail.reach.info.ReachDataInfo;
import shared.modules.detail.reach.info.ReachNodeFinder;
import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;
import app.detail.anim.ConfigManager2;
import shared.modules.detail.style.core.theme.render.StyleRenderer;
import app.detail.data.DetailVideoInfo;
import app.detail.playend.DetailInfo;
import app.log3.AlarmReporter;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import device.DeviceUtil;
import app.player2.VideoInfoProvider;
import app.core.onepage.page.ActivityPage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

/** DetailPageDataLoader 负责从缓存和网络请求详情页数据，最后返回 DetailPageData
 *  需要 DetailPageParams 提供相关的参数来请求网络
 *  最后会回调到 PageDataListener 接口
 * */
public class DetailPageDataLoader implements Serializable {

    /** Takes the response of a detail page's data preload (listeners of DetailPageDataPreLoader are this too). */
    public interface PreLoadCallback {
        void onResponse(IResponse response);
    }

    private static final String TAG = "detail.DDL";

    /**
     * Prefix of every id from getAvailablePageId, which gives ids such as pageId-1, pageId-2 and
     * so on.
     */
    private static final String PAGE_ID_PREFIX = "pageId-";

    /**
     * Shared buffer that getAvailablePageId clears and refills on each call; it is static, so
     * every loader in the process writes into the same builder.
     */
    private static final StringBuilder sPageIdSbd = new StringBuilder();

    /**
     * Counter behind the page ids; incrementAndGet makes the first id end in 1, and only this
     * class can touch it, so ids keep growing across all loaders.
     */
    private static final AtomicInteger sPageIdSeed = new AtomicInteger(0);

    /**
     * Set by getCachedPageData, reported as cache_enable by reportLoadData, and cleared there
     * again after each report.
     */
    private boolean isGetDataFromCache;

    /**
     * Request timer that load creates when request reporting is allowed; notifyLoadedPageData ends
     * it, reports where the data came from and then clears it, so only the first notification
     * after it is armed is timed.
     */
    private PageLoadTracker mNewPF;
    /**
     * Flag kept for callers through the accessor pair below.
     */
    private boolean mIsRecommendDataRequested;

    public boolean isRecommendDataRequested() {
        return mIsRecommendDataRequested;
    }

    public void setRecommendDataRequested(boolean recommendDataRequested) {
        mIsRecommendDataRequested = recommendDataRequested;
    }

    /**
     * Bit flags for load(int): LOCAL (1) asks the cache, REMOTE (2) asks the network, and ALL (3)
     * asks both; load tests each bit with &, so load(1) reads only the cache and load(2) skips it.
     */
    public static final int LOAD_MODE_LOCAL = 0x01;
    public static final int LOAD_MODE_REMOTE = 0x02;
    public static final int LOAD_MODE_ALL = LOAD_MODE_LOCAL | LOAD_MODE_REMOTE;

    /** load state */
    private static final int LOAD_STATE_IDLE = 0;
    /**
     * LOADING is set by load once the params pass the empty-id check; isLoading reports it.
     */
    private static final int LOAD_STATE_LOADING = 1;
    /**
     * SUCCESS is set only in onLoadLiveCmsSuccess, after live data is handled, so a cache-only
     * result never makes isLoaded true.
     */
    private static final int LOAD_STATE_SUCCESS = 2;
    /**
     * FAILED is set on a failed or empty live response and when load finds no usable ids.
     */
    private static final int LOAD_STATE_FAILED = 3;
    /**
     * CANCELED is set only by cancel(); callbacks that see it drop their results instead of
     * notifying the listener, though a later load() call overwrites it.
     */
    private static final int LOAD_STATE_CANCELED = 4;
    //是否已上报过网络预加载数据
    private boolean mAlreadyReportNetworkPreLoadData = false;
    /** error code */
    private static final String ERROR_CODE_PREFIX = "local-error-";
    /**
     * Error codes passed to onLoadError for failures found on the device; each is
     * ERROR_CODE_PREFIX plus a suffix, e.g. local-error-invalid-params when load finds no video,
     * show, playlist or scg id.
     */
    public static final String ERROR_CODE_INVALID_PARAMS = ERROR_CODE_PREFIX + "invalid-params";
    /**
     * Sent when the raw string cannot be parsed, or when the parsed JSON holds no business data.
     */
    public static final String ERROR_CODE_PARSE_RESPONSE_FAILED = ERROR_CODE_PREFIX + "parse-json-failed";
    /**
     * Sent when building the node tree from the business JSON throws.
     */
    public static final String ERROR_CODE_PARSE_NODE_FAILED = ERROR_CODE_PREFIX + "parse-node-failed";

    /** response keys */
    public static final String RESPONSE_NO_VIDEO_PLAYER_COVER = "noVideoPlayerCover";
    /**
     * Keys read from the response's data object in buildDetailPageData; a missing key leaves the
     * default set there, such as false or an empty title.
     */
    public static final String RESPONSE_HAS_PLAY_VIDEO = "hasPlayVideo";
    public static final String RESPONSE_TITLE = "title";
    private static final String RESPONSE_REQ_ID = "reqId";
    public static final String RESPONSE_IS_IP_PLAY = "isIpPlay";
    /**
     * extra and global name sub-objects of data: extra becomes DetailExtraData and the player
     * info, while global feeds most DetailDataParser calls.
     */
    public static final String RESPONSE_EXTRA = "extra";
    /**
     * The session string is kept on the page data; smallRefresh later reads it back and sends it
     * as refreshSession.
     */
    public static final String RESPONSE_SESSION = "session";
    public static final String RESPONSE_GLOBAL = "global";

    /**
     * Request parameters fixed at construction; load, the cache key, the reach request and the
     * error alarms all read them.
     */
    private final DetailPageParams mParams;
    /**
     * Never null, because getPageDataLoader refuses a null listener; it must also be a
     * DetailPlayerFragment.PlayerListener, since every notification casts it to that type.
     */
    private final PageDataListener mListener;
    /**
     * Last live network response, stored on arrival before the cancel check and returned by
     * getResponse; a debug mock swap in innerOnResponse does not replace it.
     */
    private IResponse mResponse;
    /** 是否允许上报解析数据性能 */
    private boolean mAllowReportParserDataPF;
    /** 是否允许上报请求数据性能 */
    private boolean mAllowReportRequestDataPF;
    /** 是否需要请求接口获取触达、互动屏组件数据 */
    private boolean isNeedRequestReachData = true;
    /** 是否已收到并存储实时数据 */
    private volatile boolean mReceivedNotifyLiveCmsData;
    /** 是否已收到网络实时 CMS 数据 */
    private volatile boolean mReceivedLiveCmsData;
    /** 是否已小刷新到其他视频 */
    private volatile boolean mSmallRefreshedOthers;
    /** 页面加载结果状态，完成、失败、正在加载或未加载 */
    private volatile int mLoadState = LOAD_STATE_IDLE;

    PageMode pageMode;
    /**
     * Key used to look up the page services in TLogReporter and the edge AI service in
     * DetailUtils.
     */
    private String pageCode;
    /**
     * Used only in PUGV mode, to intercept live responses and cached JSON when the PUGV switches
     * allow it.
     */
    private DetailPageDataInterceptor detailPageDataInterceptor = new DetailPageDataInterceptor();
    /**
     * Unique id from getAvailablePageId; built page data carries it and DetailPageDataStore keys
     * on it, so the cache, live and refresh results of one loader share one slot.
     */
    final String mPageId;
    /**
     * Style parsed from global in buildDetailPageData when scene styles are enabled; it keeps its
     * previous value whenever that branch does not run.
     */
    public StyleVisitor visitor = null;
    boolean onCacheRendered;
    /**
     * Handler bound to the looper of the thread that built the loader; onDestroy removes
     * mBehaviorRequestRunnable from it.
     */
    Handler mBehaviorRequestHandler = new Handler();
    Runnable mBehaviorRequestRunnable;
    /**
     * Run by onCacheDataRendered when it has been set.
     */
    Runnable pendingLiveDataTask;

    /**
     * 获取一个可用的PageId
     */
    private static String getAvailablePageId() {
        // Clears the shared builder, then appends the prefix and the next seed; with the seed at
        // 4, incrementAndGet gives 5 and the result is pageId-5.
        StringBuilder sPageIdSbd = DetailPageDataLoader.sPageIdSbd;
        if (sPageIdSbd.length() > 0) {
            // The builder is reused, so old text must go first or ids would pile up, as in
            // pageId-1pageId-2.
            sPageIdSbd.delete(0, sPageIdSbd.length());
        }
        StringBuilder stringBuilder = sPageIdSbd.append(PAGE_ID_PREFIX);
        return stringBuilder.append(sPageIdSeed.incrementAndGet()).toString();
    }

    /**
     * Private so that instances come only from getPageDataLoader, which checks params and listener
     * first; each instance takes a fresh page id and reads the current play mode for its page code
     * once.
     */
    private DetailPageDataLoader(DetailPageParams params, PageDataListener listener, String pageCode) {
        mParams = params;
        mListener = listener;
        this.pageCode = pageCode;
        this.mPageId = getAvailablePageId();
        this.pageMode = TLogReporter.getPlayModeService(pageCode).getCurrentPlayMode();
    }

    /**
     * Returns null, after logging, when params or listener is null; otherwise prepares the shared
     * DetailDataCacheStore and returns a new loader that has not started loading.
     */
    public static DetailPageDataLoader getPageDataLoader(DetailPageParams params, PageDataListener listener,String pageCode) {
        if (Logger.DEBUG) {
            Logger.d(TAG, "getPageDataLoader() - params:" + params
                    + " listener:" + listener);
        }

        if(params == null || listener == null) {
            DetailLog.e(TAG, "either params or listener is null, params:"
                    + params + " listener:" + listener);
            return null;
        }

        DetailDataCacheStore.getInstance().prepare();
        return new DetailPageDataLoader(params, listener,pageCode);
    }

    //是否允许上报请求的 PF 数据相关任务
    public void allowReportPFData(boolean allow) {
        // Arms both one-shot timers at once: load consumes the request flag and
        // onLoadLiveCmsSuccess consumes the parse flag, each clearing its flag on first use, so
        // one call times one request and one parse.
        mAllowReportRequestDataPF = allow;
        mAllowReportParserDataPF = allow;
    }

    /**
     * 从预加载中获取预加载结果
     */
    public DetailPreLoadManager.PreLoadListener getPreLoadListener() {
        // Wraps this loader in a new PreLoadListenerAdapter on each call; load hands it to
        // DetailPreLoadManager.preLoad.
        return new PreLoadListenerAdapter(this);
    }

    public void load() {
        // Same as load(LOAD_MODE_ALL): reads the cache first, then uses preloaded network data or
        // sends a request.
        load(LOAD_MODE_ALL);
    }

    /**
     * Callback for the global cache read started in getCachedPageData; as an inner class it reads
     * this loader's state flags and stores into this loader's page slot.
     */
    public class CacheDataResponseListener implements GlobalCacheDataService.DetailDataCallback {
        @Override
        public void onGetResponseBytes2(String key, String responseBytes2, boolean isRead) {
            if(Logger.DEBUG) {
                Logger.d(TAG, "onGetResponseBytes() - key:" + key);
            }

            // An empty or missing entry means no cache hit; nothing is notified, and the load then
            // relies on the network result alone.
            if(TextUtils.isEmpty(responseBytes2)) {
                Logger.w(TAG, "onGetResponseBytes() - no cached data for key:" + key);
                return;
            }

            // A canceled loader drops the cached data without telling the listener.
            if(mLoadState == LOAD_STATE_CANCELED) {
                Logger.w(TAG, "onGetResponseBytes() - canceled");
                return;
            }

            if(DebugConfig.isDebug()) {
                Logger.d(TAG, "11 mReceivedLiveCmsData = " + mReceivedLiveCmsData);
            }
            // Once a live response has arrived, the older cached copy is dropped so that it cannot
            // be shown after or over the live data.
            if (mReceivedLiveCmsData) {
                if (DebugConfig.isDebug()) {
                    Logger.d(TAG, "onGetResponseBytes() - received live cms data, abandon cached");
                }
                return;
            }

            Log.e(TAG, "onGetResponseBytes: " + System.nanoTime());

            // The listener hears that raw cached data is ready before parsing starts.
            notifyGotRawPageData(true);
            // A fresh config that the builder fills from the cached JSON, if a double eleven node
            // or global info is present.
            DoubleElevenConfig doubleElevenConfig = new DoubleElevenConfig();
            // Uses the string overload, which parses the JSON and runs the cache filters before
            // building; on failure it reports the error itself and returns null, so nothing is
            // stored.
            DetailPageData data = buildDetailPageData(responseBytes2, true, doubleElevenConfig);
            if(data != null) {
                // isRead comes from the cache service and later selects dataFrom 3 or 2 in
                // notifyLoadedPageData.
                storeCachedPageData(data, isRead);
            }
        }
    }

    private void getCachedPageData() {
        if(DebugConfig.isDebug()) {
            Logger.d(TAG, "getCachedPageData: ");
        }

        // Marks this load as having used the cache, for the next reportLoadData.
        isGetDataFromCache = true;

        //如果新的数据与旧的相同，则从上一次存储视频信息里面直接获取
        DetailVideoInfo detailVideoInfo = TLogReporter.getPageDataService(pageCode).getDetailVideoInfo();
        GlobalCacheDataService cacheDataService = TLogReporter.getGlobalCacheDataService();
        String playMode = getPlayMode();

        // Key built from video id, show id and play mode, so one video has separate cache entries
        // per mode.
        String detailKey = cacheDataService.makeDetailKey(
                mParams.videoId, mParams.showId, playMode);
        // When the held video info maps to the same key, no cache read is made: only its ids and
        // playlist id are updated from the params, and no data is notified from here.
        if (detailVideoInfo != null
                && TextUtils.equals(detailKey, cacheDataService.
                makeDetailKey(detailVideoInfo.getVideoId(), detailVideoInfo.getShowId(),
                        playMode))) {
            Logger.i("data can reuse");
            // Only a DetailInfo has these setters; other DetailVideoInfo types are left as they
            // are.
            if (detailVideoInfo instanceof DetailInfo) {
                DetailInfo dataInfo = (DetailInfo) detailVideoInfo;
                dataInfo.setVideoId(mParams.videoId);
                dataInfo.setShowId(mParams.showId);
                dataInfo.setPlaylistId(mParams.playlistId);
            }
        } else {
            // Otherwise the cache service is asked for the entry and answers through a new
            // CacheDataResponseListener.
            cacheDataService.getDetailData(detailKey, new CacheDataResponseListener());
        }
    }

    private void getLivePageData() {
        if (Logger.DEBUG) {
            Logger.d(TAG, "getLivePageData() - params:" + mParams);
        }
        HashMap<String, Object> params = new HashMap<>(1);

        // Scene sent with the request: the debug preference in debug builds and page in others; an
        // empty preference also falls back to page.
        String tempScene;
        if (DebugConfig.isDebug()) {
            tempScene = DetailPageDataRequestBuilder.getScenePreference();
            Logger.d("tempBiz", "build: tempScene = " + tempScene);
        } else {
            tempScene = "page";
        }

        if (TextUtils.isEmpty(tempScene)) {
            tempScene = "page";
        }
        params.put("scene", tempScene);

        IRequest request = new DetailPageDataRequestBuilder(mParams).build(params);
        // Unless the empty-params switch is on, params whose video ids are all empty raise an
        // alarm and end here, so no request is sent.
        if (!DetailFeatureSwitches.getEmptyVideoParamsEnabled() && mParams.isAllVideoIdEmpty()) {
            DetailUtils.reportMissingVideoIdAlarm("AnthologyTabComponent", "getLivePageData","allId is empty");
            return;
        }
        DetailLog.log("DetailPageDataLoader,getLivePageData");
        // The response goes to innerOnResponse, which handles both success and failure.
        RequestManager.getInstance().request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                innerOnResponse(response);
            }
        });
    }

    /**
     * 获取到实时网络数据回调
     */
    final void innerOnResponse(IResponse response) {
        Log.e(TAG, "innerOnResponse: " + System.nanoTime() );
        // Set before the cancel check, so from here on even a canceled loader no longer accepts
        // cached data.
        mReceivedLiveCmsData = true;

        mResponse = response;
        if (Logger.DEBUG) {
            Logger.d(TAG, "onResponse() - return code : " +
                    response.getRetCode() + " msg = " + response.getRetMessage());
        }
        // A canceled loader keeps the response in mResponse but does not handle it.
        if (mLoadState == LOAD_STATE_CANCELED) {
            DetailLog.e(TAG, "onResponse() - canceled");
            return;
        }

        // Debuggable builds with dumping on write the raw response to a file before it is handled.
        if (DebugConfig.isDebuggable()
                && DetailUtils.isDumpEnabled()) {
            dumpCmsData(response);
        }

        // In debuggable builds with mocking on, a stored mock response, when present, replaces the
        // real one for the rest of this method.
        if (DebugConfig.isDebuggable() && DetailUtils.isMockEnabled()) {
            IResponse mockResponse = DetailUtils.getMockResponse();
            Logger.d(TAG, "onResponse() - mocked response mockResponse = " + mockResponse);
            if (mockResponse != null) {
                response = mockResponse;
            }
        }

        // A failed response removes the cache entry for these ids, so the next load finds no
        // cached copy, and then the failure is reported.
        if (response.isSuccess()) {
            onLoadLiveCmsSuccess(response);
        } else {
            //清空本次数据缓存
            removeDetailData(mParams.showId, mParams.videoId);
            onLoadLiveCmsFailed(response);
        }
    }

    private void dumpCmsData(IResponse response) {
        String jsonString = response.getRawData();
        if(TextUtils.isEmpty(jsonString)) {
            Logger.w(TAG, "dumpCmsData() - no raw data");
            return;
        }

        // The dump folder in the app's external cache dir is deleted first, so it holds only the
        // latest response.
        File cachePath = new File(DebugConfig.getApplication().getExternalCacheDir(), "youku/detail/debug/dump/");
        boolean del = DetailUtils.deleteDirectory(cachePath);
        if (DebugConfig.isDebug()) {
            Logger.d(TAG, "del cms dump dir :" + del);
        }
        File cacheFile = new File(DebugConfig.getApplication().getExternalCacheDir(), "youku/detail/debug/dump/detail-page.json");
        String path = cacheFile.getAbsolutePath();

        // getBytes without a charset uses the platform default charset.
        byte[] bytes = jsonString.getBytes();
        if(DetailUtils.writeFile(path, bytes)) {
            if(Logger.DEBUG) {
                Logger.d(TAG, "dumpCmsData() - dumped cms data to file:" + path);
            }
        } else if(Logger.DEBUG) {
            Logger.w(TAG, "dumpCmsData() - failed, file:" + path);
        }
    }

    /**
     * Synchronized with storeLivePageData and notifyLoadedPageData on this loader, so a cached
     * store and a live store cannot interleave.
     */
    private synchronized void storeCachedPageData(DetailPageData data, boolean isRead) {
        if(Logger.DEBUG) {
            Logger.d(TAG, "storeCachedPageData() - mReceivedNotifyLiveCmsData = "
                    + mReceivedNotifyLiveCmsData);
        }

        // Live data already stored wins; cached data arriving later is dropped without notice.
        if(mReceivedNotifyLiveCmsData) {
            return;
        }

        boolean needNotify = false;

        // Cached data is saved only when the store has nothing under this page id yet, so a second
        // cache result does not replace the first.
        DetailPageData cachedData = ((DetailPageDataStore) DetailPageDataStore.instance).getPageData2(mPageId, 1);
        if(cachedData == null) {
            ((DetailPageDataStore) DetailPageDataStore.instance).savePageData2(mPageId, data);
            TLogReporter.getPageDataService(pageCode).setPageId(mPageId);
            needNotify = true;
        }

        // The save happens before this cancel check, so a canceled loader may still hold saved
        // data but does not notify.
        if(mLoadState == LOAD_STATE_CANCELED) {
            DetailLog.e(TAG, "storeCachedPageData() - canceled");
            return;
        }
        if (needNotify) {
            notifyLoadedPageData(data, true, isRead);
        }
    }

    /**
     * Live data always replaces what is stored for this page id, and the flag set here stops any
     * later cached data from being stored.
     */
    private synchronized void storeLivePageData(DetailPageData data) {
        //收到实时数据后不再使用缓存数据
        mReceivedNotifyLiveCmsData = true;
        ((DetailPageDataStore) DetailPageDataStore.instance).savePageData2(mPageId, data);
        TLogReporter.getPageDataService(pageCode).setPageId(mPageId);

        // As with cached data, the live data is saved before the cancel check but not notified
        // when canceled.
        if(mLoadState == LOAD_STATE_CANCELED) {
            DetailLog.e(TAG, "storeLivePageData() - canceled");
            return;
        }
        notifyLoadedPageData(data, false, false);
    }

    private synchronized void notifyLoadedPageData(DetailPageData data,
                                                   boolean isCached, boolean isRead) {
        if(Logger.DEBUG) {
            Logger.d(TAG, "notifyLoadedPageData() - notifying listener:" + mListener);
        }
        if(PageLoadTracker.isLogEnabled()) {
            Log.e("NewPF", "notifyLoadedPageData: isCache = "+isCached );
        }
        // cacheEnable tells the track service whether this notification came from the cache.
        TLogReporter.getDetailTrackService().addExtra("cacheEnable", String.valueOf(isCached));
        // Only the first notification after load armed the timer is timed and reported; mNewPF is
        // cleared right after, so a later live notification is not timed again.
        if (mNewPF != null) {
            mNewPF.endRequest();
            // dataFrom is 1 for live data, 2 for cached data the service did not mark as read and
            // 3 for cached data marked read; e.g. isCached true with isRead false gives 2.
            int dataFrom = 3;
            if (isCached) {
                dataFrom = isRead ? 3 : 2;
            } else {
                dataFrom = 1;
            }
            reportLoadData(dataFrom);
            TLogReporter.getDetailTrackService().addExtra("dataFrom", String.valueOf(dataFrom));
        }
        mNewPF = null;
        ((DetailPlayerFragment.PlayerListener)mListener).onPageDataLoaded(this, data);
        if(Logger.DEBUG) {
            Logger.d(TAG, "notifyLoadedPageData() - notified listener:" + mListener);
        }
    }

    /**
     * Tells the listener, before parsing, that raw data has arrived and whether it came from the
     * cache.
     */
    private void notifyGotRawPageData(boolean isCached) {
        if(Logger.DEBUG) {
            Logger.d(TAG, "notifyGotRawPageData() - isCached:" + isCached +
                    " notifying listener:" + mListener);
        }
        ((DetailPlayerFragment.PlayerListener)mListener).onRawPageDataReady(this, isCached);
        if(Logger.DEBUG) {
            Logger.d(TAG, "notifyGotRawPageData() - notified listener:" + mListener);
        }
    }

    private void onLoadLiveCmsFailed(IResponse response) {
        // The failure is tracked even when the loader is canceled; the alarms and the listener
        // callback below are not sent then.
        TLogReporter.getDetailTrackService().track("page_cms_request_fail");
        DetailLog.log("cms数据获取失败，onLoadLiveCmsFailed() - error code:"
                + response.getRetCode() + " message:" + response.getRetMessage());
        if(mLoadState == LOAD_STATE_CANCELED) {
            DetailLog.e(TAG, "onLoadLiveCmsFailed() - canceled");
            return;
        }
        // Alarm payload with the error code, message, params text and play mode, falling back to
        // null and normal when params are missing.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", response.getRetCode());
        jsonObject.put("errorMsg", response.getRetMessage());
        jsonObject.put("pageParams", mParams != null ? mParams.toString() : "null");
        jsonObject.put("pageMode", mParams != null ? mParams.playMode : "normal");
        alarmReport(jsonObject.toJSONString());
        alarmErrorCodeReport(response.getRetCode());

        // FAILED is set before the listener hears the error code, so isLoading is already false
        // inside onLoadError.
        mLoadState = LOAD_STATE_FAILED;
        ((DetailPlayerFragment.PlayerListener)mListener).onLoadError(this, response.getRetCode());
    }

    /**
     * Reports the request-error alarm with the return code appended in brackets, e.g. a code X
     * gives the alarm message followed by (X).
     */
    private void alarmErrorCodeReport(String retCode) {
        DetailAlarmEnum alarmEnum = DetailAlarmEnum.DETAIL_REQUEST_ERROR_CODE;
        AlarmReporter.report(alarmEnum.bizType, String.valueOf(alarmEnum.errorCode), alarmEnum.errorMsg + "(" + retCode + ")");
    }

    //发生错误的时候上报
    private void alarmReport(String detailParams) {
        DetailAlarmEnum firstLoadFail = DetailAlarmEnum.DETAIL_FIRST_LOAD_FAIL;
        AlarmReporter.report(firstLoadFail.bizType, String.valueOf(firstLoadFail.errorCode), firstLoadFail.errorMsg + "(" + detailParams + ")");
    }

    private void onLoadLiveCmsSuccess(IResponse response) {
        if(DebugConfig.isDebug()) {
            Logger.d(TAG, "onLoadLiveCmsSuccess() - begin");
        }

        // Raw JSON text, used for the empty check and, when no trimming runs, saved to the cache
        // as is.
        String jsonString = response == null ? null : response.getRawData();

        // A response whose message equals this fixed marker is treated as preset data: it is never
        // saved to the cache, and when a cache entry already exists it is not stored as page data
        // either.
        boolean isPreLoad = "预制数据成功".equalsIgnoreCase(response == null ? null : response.getRetMessage());
        DetailLog.log("cms数据获取成功，onLoadLiveCmsSuccess() - begin, isPresetData:" + isPreLoad);
        //上报解析数据性能
        PageLoadTracker localNewPF = null;
        // Parse timing runs only once per allowReportPFData call, since the flag is cleared here.
        if (mAllowReportParserDataPF) {
            mAllowReportParserDataPF = false;
            localNewPF = new PageLoadTracker();
            localNewPF.startParse();
        }

        // A successful response with no body counts as a failure: the cache entry is removed and
        // the failure path runs.
        if(TextUtils.isEmpty(jsonString)) {
            DetailLog.log("cms数据获取成功，onLoadLiveCmsSuccess() - no response data");
            //清空本次数据缓存
            removeDetailData(mParams.showId, mParams.videoId);
            onLoadLiveCmsFailed(response);
            return;
        }

        if(mLoadState == LOAD_STATE_CANCELED) {
            DetailLog.log("cms数据获取成功，onLoadLiveCmsSuccess() - end, canceled");
            return;
        }


        // The listener hears that live raw data is ready before parsing.
        notifyGotRawPageData(false);

        DoubleElevenConfig doubleElevenConfig = new DoubleElevenConfig();
        String showId = mParams == null ? null : mParams.videoId;
        // In PUGV mode with any of the three PUGV switches on, the interceptor sees the raw
        // response before it is parsed.
        if (PageMode.PUGV == pageMode && (PugvOrangeConfig.isCacheInterceptEnabled() || PugvOrangeConfig.isResponseInterceptEnabled() || PugvOrangeConfig.isPreRenderEnabled())) {
            detailPageDataInterceptor.interceptResponse(response, mPageId, showId);
        }
        // When a rank service exists for this mode, it also gets the raw response before parsing.
        if (pageMode != null) {
            RankService rankService =
                    DetailUtils.getEdgeAIService(pageCode).getRankService(pageMode.getPageMode());
            if (rankService != null) {
                rankService.handleResponse(response);
            }
        }
        // Builds from the response's parsed JSON object; a null result means the builder has
        // already reported the error, unless the loader was canceled.
        DetailPageData newData = buildDetailPageData(response.getJsonObject(), false, doubleElevenConfig);
        if (localNewPF != null) {
            localNewPF.endParse();
        }
        if (newData == null) {
            DetailLog.log("cms数据获取成功，onLoadLiveCmsSuccess() - end, failed to build detail page data");
            return;
        }
        //首次请求触达区数据
        if (DetailFeatureSwitches.isFirstReachRequestEnabled()) {
            realRequestReachData(newData,"",doubleElevenConfig);
        }

        newData.getVideoInfo();

        GlobalCacheDataService cacheDataService = TLogReporter.getGlobalCacheDataService();
        // Same key as the cache read, so a later load with the same ids and mode finds this entry.
        String detailKey = cacheDataService.makeDetailKey(
                mParams.videoId, mParams.showId, getPlayMode());

        //预制数据且本地已有缓存时，不存储本次数据
        if (isPreLoad && cacheDataService.getCacheData(detailKey) != null) {
            DetailLog.log("isPresetData = true  and  has local cache. mParams.showId：" + mParams.showId + "  mParams.videoId:" + mParams.videoId);
            if(mListener != null) {
                ((DetailPlayerFragment.PlayerListener)mListener)
                        .onLoadError(this, "预制数据成功");
            }
        } else {
            storeLivePageData(newData);
        }

        // SUCCESS is set in the preset branch as well.
        mLoadState = LOAD_STATE_SUCCESS;

        // 是否开启缓存
        if (DetailFeatureSwitches.isDetailCacheEnabled() && PageMode.DSP != this.pageMode) {
            // 开启缓存裁剪，且是普通详情页
            if (DetailFeatureSwitches.getCutCacheDataEnabled()
                    && response.getJsonObject() != null
                    && PageMode.NORMAL.getPageMode().equals(getPlayMode())) {
                if (PageLoadTracker.isLogEnabled()) {
                    Log.e("NewPF", "onLoadLiveCmsSuccess 进行缓存数据裁剪");
                }

                cacheDataService.addCacheFilterForPlayMode(PageMode.NORMAL.getPageMode(),
                        new DetailCacheFilter());
                cacheDataService.filterDetailData(getPlayMode(), response.getJsonObject());
                if(!isPreLoad) {
                    cacheDataService.saveDetailData(detailKey, response.getJsonObject().toJSONString());
                }
            } else {
                if(!isPreLoad) {
                    cacheDataService.saveDetailData(detailKey, jsonString);
                }
            }
        }

        // Runs after storing, so it inspects the same model the listener received.
        recordPerformanceData(newData);

        if(DebugConfig.isDebug()) {
            Logger.d(TAG, "onLoadLiveCmsSuccess() - end");
        }

        DetailLog.log("cms数据获取成功，onLoadLiveCmsSuccess() - end");
    }

    /**
     * Builds the same key as the save path (video id, show id, play mode) and removes that cache
     * entry.
     */
    private void removeDetailData(String showId, String videoId) {
        GlobalCacheDataService cacheDataService = TLogReporter.getGlobalCacheDataService();
        String detailKey = cacheDataService.makeDetailKey(videoId, showId, getPlayMode());
        cacheDataService.removeDetailData(detailKey);
    }

    /**
     * String form of pageMode, NORMAL when the constructor read no mode.
     */
    private String getPlayMode() {
        PageMode pageMode = this.pageMode;
        return (pageMode == null ? PageMode.NORMAL : pageMode).getPageMode();
    }

    /**
     * Turns a parsed response into DetailPageData: it takes the business JSON, picks the
     * reach-area models by priority, filters nodes by play mode, builds the node tree and reads
     * the data, extra and global fields into one builder. Along the way it changes shared style
     * state in ConfigManager2 and resets isNeedRequestReachData. Returns null, after removing the
     * cache entry and calling onLoadError unless canceled, when there is no business data or the
     * tree cannot be built.
     */
    private DetailPageData buildDetailPageData(JSONObject jsonObject,
                                               boolean isCached, DoubleElevenConfig doubleElevenConfig) {
        if(Logger.DEBUG) {
            Logger.d(TAG, "buildDetailPageData() - json size:" +  jsonObject.size() +
                    " isCached:" + isCached);
        }

        JSONObject modelJson = DetailUtil.getBusinessData(jsonObject);
        // Without business data the cache entry is removed and a response parse error is reported.
        if(modelJson == null) {
            DetailLog.e(TAG, "buildDetailPageData() - no model");
            if(mLoadState == LOAD_STATE_CANCELED) {
                DetailLog.e(TAG, "buildDetailPageData() - canceled");
            } else {
                removeDetailData(mParams.showId, mParams.videoId);
                ((DetailPlayerFragment.PlayerListener)mListener).onLoadError(this, ERROR_CODE_PARSE_RESPONSE_FAILED);
            }
            return null;
        }

        //缓存数据,插上标志位
        if (isCached) {
            Node cacheNode = DetailUtils.findNode(modelJson, 10029);
            if (cacheNode != null && cacheNode.getChildren() != null && cacheNode.getChildren().size() > 0) {
                for (Node childNode : cacheNode.getChildren()) {
                    childNode.getData().put("local_value_is_cache", true);
                }
            }
        }
        // Reach, recommend-watch, reach-activity and VIP guide data are read first; the checks
        // further down may clear them.
        Node reachNode = ReachNodeFinder.find(modelJson);
        ReachDataInfo reachDataInfo = null;
        if (reachNode != null) {
            reachDataInfo = ReachDataInfo.create(reachNode);
        }
        if(DebugConfig.isDebug()) {
            Log.e(TAG, "buildDetailPageData: " + reachDataInfo);
        }

        RecommendWatchDataInfo recommendWatchDataInfo = null;
        Node recommendWatchNode = RecommendWatchNodeFinder.find(modelJson);
        // Reset to true on each build; a live guide node, a double eleven node or the debug switch
        // below turn it off, which makes requestReachData return at once.
        isNeedRequestReachData = true;
        if (recommendWatchNode != null) {
            recommendWatchDataInfo = RecommendWatchDataInfo.createRecommendWatchDataInfo(recommendWatchNode);
        }
        if (DebugConfig.isDebug()) {
            Logger.d(TAG, "first page recommendWatchDataInfo = " + recommendWatchDataInfo);
        }
        ReachActivityDataInfo reachActivityDataInfo = null;
        Node reachActivityNode = ReachActivityNodeFinder.find(modelJson);
        if (reachActivityNode != null) {
            reachActivityDataInfo = ReachActivityDataInfo.createReachActivityDataInfo(reachActivityNode);
        }
        if (DebugConfig.isDebug()) {
            Logger.d(TAG, "reachActivityDataInfo = " + reachActivityDataInfo);
        }

        //会员引导信息
        ZalvaVoDataInfo zalvaVoDataInfo = null;
        Node zalvaVoNode = VipGuideNodeFinder.find(modelJson);
        if (zalvaVoNode != null) {
            zalvaVoDataInfo = ZalvaVoDataInfo.createZalvaVoDataInfo(zalvaVoNode);
        }
        if (DebugConfig.isDebug()) {
            Logger.d(TAG, "zalvaVoDataInfo = " + zalvaVoDataInfo);
        }

        //直播引导信息
        LiveGuideDataInfo liveGuideDataInfo = null;
        // A live guide node wins over the VIP guide, reach and recommend-watch data, which are
        // dropped.
        Node liveGuideNode = LiveGuideNodeFinder.find(modelJson);
        if (liveGuideNode != null) {
            isNeedRequestReachData = false;
            liveGuideDataInfo = LiveGuideDataInfo.createLiveGuideDataInfo(liveGuideNode);
            zalvaVoDataInfo = null;
            reachDataInfo = null;
            recommendWatchDataInfo = null;
        }

        if (DebugConfig.isDebug()) {
            Logger.d(TAG, "liveGuideDataInfo = " + liveGuideDataInfo);
        }

        // Nodes and components of these types are filtered by the play mode before the tree is
        // built.
        NodeModeFilter.filterNodes(modelJson, getPlayMode(), 10009);
        NodeModeFilter.filterNodes(modelJson, getPlayMode(), 10150);
        NodeModeFilter.filterComponents(modelJson, getPlayMode(), 10034);

        //播放结束推荐信息
        PlayEndRecommendData playEndRecommendData = null;
        Node playEndRecommendNode = PlayEndRecommendHelper.findRecommendNode(modelJson);
        if (playEndRecommendNode != null) {
            playEndRecommendData = PlayEndRecommendHelper.buildComponentModel(playEndRecommendNode);
        }

        if (DebugConfig.isDebug()) {
            Logger.d("互动屏", "playEndRecommendNode = " + playEndRecommendData);
        }

        // A double eleven node wins over the live guide, reach, recommend-watch and VIP guide
        // data; the config passed in is filled with its component data.
        Node doubleElevenNode = DoubleElevenParser.findNode(modelJson);
        if (doubleElevenNode != null && doubleElevenConfig != null) {
            doubleElevenConfig.setComponentData(DoubleElevenParser.parseComponentData(doubleElevenNode));
            isNeedRequestReachData = false;
            liveGuideDataInfo = null;
            reachDataInfo = null;
            recommendWatchDataInfo = null;
            zalvaVoDataInfo = null;
        }
        if (DebugConfig.isDebug()) {
            Logger.d("detail.DDL", "doubleElevenNode = " + doubleElevenNode);
        }

        // The debug switch clears all reach-related data and swaps in a fresh config, so global
        // info parsed later goes to the new object and not the caller's.
        if (DebugConfig.isDebug() && DetailDebugActivity.disableReachData) {
            isNeedRequestReachData = false;
            liveGuideDataInfo = null;
            reachDataInfo = null;
            playEndRecommendData = null;
            recommendWatchDataInfo = null;
            zalvaVoDataInfo = null;
            doubleElevenConfig = new DoubleElevenConfig();
        }

        Node modelNode;
        // Tree building can throw; the error is reported as a node parse failure and the cache
        // entry removed.
        try {
            modelNode = DebugModule.buildNodeTree(modelJson);
        } catch (Exception e) {
            DetailLog.e(TAG, "buildDetailPageData() - caught exception:" + e);

            if(mLoadState == LOAD_STATE_CANCELED) {
                DetailLog.e(TAG, "buildDetailPageData() - canceled");
            } else {
                removeDetailData(mParams.showId, mParams.videoId);
                ((DetailPlayerFragment.PlayerListener)mListener).onLoadError(this, ERROR_CODE_PARSE_NODE_FAILED);
            }
            return null;
        }
        // Defaults used when data or one of its keys is missing.
        String session = null;
        String noVideoPlayerCover = "";
        boolean hasPlayVideo = false;
        String title = "";
        boolean isIpPlay = false;
        int pageType = 0;

        JSONObject data = modelJson.getJSONObject("data");
        DetailExtraData detailExtraData = null;
        DetailPageData.Builder detailPageData = new DetailPageData.Builder().pageId(mPageId);
        DetailInfo playerData = null;
        String tabDefault = "";
        int floatingSwitch = 0;
        String reqId = null;
        String extraContent = null;
        String titleEx = null;
        PipConfigBean pipConfigBean = null;
        List<DetailTabData> tabs = null;
        LiveTabData liveTab = null;
        DetailTrackerUtils detailTrackerUtils = null;
        List<DetailSelectTabData> selectTabs = null;
        AtmosphereData atmosphereDO = null;
        DetailTabChatHouseData chatHouseDO = null;
        DetailFeedGuideData feedGuideData = null;
        Map<String, BaseAtmosphereData> atmospheres = null;
        MultiScreenConfigData MultiScreenDO = null;

        DetailFilmFriendGiftData filmFriendGiftData = null;
        JSONObject extraObject = null;
        boolean enableRecorded = true;
        boolean isGrayUiMode = false;
        if (data != null) {

            JSONObject extra = data.getJSONObject(RESPONSE_EXTRA);
            if (extra != null) {
                detailExtraData = DetailExtraData.parserDetailExtraData(extra);
            }

            session = data.getString(RESPONSE_SESSION);

            // The containsKey guards keep these defaults when a key is absent.
            if (data.containsKey(RESPONSE_TITLE)) {
                title = data.getString(RESPONSE_TITLE);
            }

            if (data.containsKey(RESPONSE_HAS_PLAY_VIDEO)) {
                hasPlayVideo = data.getBoolean(RESPONSE_HAS_PLAY_VIDEO);
            }
            if (data.containsKey(RESPONSE_IS_IP_PLAY)) {
                isIpPlay = data.getBoolean(RESPONSE_IS_IP_PLAY);
            }

            if (data.containsKey(RESPONSE_NO_VIDEO_PLAYER_COVER)) {
                noVideoPlayerCover =  data.getString(RESPONSE_NO_VIDEO_PLAYER_COVER);
            }

            if (data.containsKey(RESPONSE_REQ_ID)) {
                reqId = data.getString(RESPONSE_REQ_ID);
            }

            JSONObject global = data.getJSONObject(RESPONSE_GLOBAL);
            //解析page类型
            pageType = DetailDataParser.parsePageType(data);

            if (global != null) {
                pipConfigBean = DetailDataParser.parsePipConfig(global);
                tabs = DetailDataParser.parseTabs(global);
                liveTab = DetailDataParser.parseLiveTab(global);
                detailTrackerUtils = DetailDataParser.parseTracker(global);
                feedGuideData = DetailDataParser.parseFeedGuide(global);
                selectTabs = DetailDataParser.parseSelectTabs(global);
                floatingSwitch = DetailDataParser.parseFloatingSwitch(global);
                tabDefault = DetailDataParser.parseTabDefault(global);
                // Film-friend gift data is parsed only on devices that are not pads.
                if (!DeviceUtils.isPad()) {
                    filmFriendGiftData = DetailDataParser.parseFilmFriendGift(global);
                }
                if (doubleElevenConfig != null) {
                    doubleElevenConfig.setGlobalInfo(DoubleElevenParser.parseGlobalInfo(global));
                }
                int sceneScore = DetailDataParser.parseSceneScore(global);
                int sceneType = DetailDataParser.parseSceneType(global);
                String sceneTitle = DetailDataParser.parseSceneTitle(global);
                extraContent = DetailDataParser.parseDspEndJump(global);
                // Scene score and type go into the shared ConfigManager2 on every build; the title
                // only when non-empty, so an earlier title otherwise stays.
                ConfigManager2.getInstance().setSceneScore(sceneScore);
                ConfigManager2.getInstance().setSceneType(sceneType);
                if (!TextUtils.isEmpty(sceneTitle))
                    ConfigManager2.getInstance().setSceneTitle(sceneTitle);

                titleEx = DetailDataParser.parseTitleEx(global);
                enableRecorded = DetailDataParser.parseEnableRecorded(global);
                isGrayUiMode = DetailDataParser.parseGrayUiMode(global);

                atmosphereDO = DetailDataParser.parseAtmosphere(global);
                chatHouseDO = DetailDataParser.parseChatHouse(global);
                atmospheres = DetailDataParser.parseAtmospheres(global, false);
                MultiScreenDO = DetailDataParser.parseMultiScreen(global);
                extraObject = DetailDataParser.parseExtraObject(global);

                // Scene styles need the switch on, no style downgrade and no simple mode; without
                // them, or in NO_COPY_RIGHT mode, the shared style is cleared.
                boolean is2R = !(DetailFeatureSwitches.isStyleDowngraded() || DeviceUtils.isSimpleMode());
                //判断是否开启新能力开关
                boolean enable = DetailFeatureSwitches.isSceneStyleEnabled() && is2R;
                // 不满足条件时清除场景样式
                if (!enable || PageMode.NO_COPY_RIGHT.getPageMode().equals(getPlayMode())) {
                    ConfigManager2.getInstance().clearStyle();
                } else {
                    // Devices scoring below the configured minimum are marked low but still go on
                    // to get the style.
                    if (DeviceUtil.getDeviceScore() < DetailFeatureSwitches.sceneStyleMinDeviceScore()) {
                        ConfigManager2.getInstance().markLowDevice();
                    }
                    visitor = DetailDataParser.parseStyleVisitor(global);
                    // No parsed style clears the old one; otherwise it is applied and the renderer
                    // refreshed.
                    if (visitor == null) {
                        ConfigManager2.getInstance().clearStyle();
                    } else {
                        ConfigManager2.getInstance().applyStyle(visitor);
                        StyleRenderer.refresh();
                    }
                }
            }

            // 无版权页面
            if (PageMode.NO_COPY_RIGHT.getPageMode().equals(getPlayMode())) {
                Map<String,String> themeColor = new HashMap<>();
                themeColor.put("sceneThemeColor","#24a5ff");
                themeColor.put("sceneScoreColor","#ff6f3b");
                themeColor.put("sceneBgColor","#16161A");
                themeColor.put("sceneTitleColor","#EAEAEA");
                themeColor.put("sceneCardHeaderTitleColor","#EAEAEA");
                themeColor.put("sceneCardFooterTitleColor","#EAEAEA");
                themeColor.put("sceneSubTitleColor","#999999");

                // A local visitor; the visitor field keeps what was set above.
                StyleVisitor visitor = new StyleVisitor(themeColor);
                ConfigManager2.getInstance().applyStyle(visitor);
                atmospheres = null;
            }

            // Player info is built only when extra data exists; the params' playlist id replaces
            // the parsed one.
            if (detailExtraData != null) {

                if (mParams != null) {
                    detailExtraData.playlistId = mParams.playlistId;
                }

                playerData = DetailInfo.create(detailExtraData.pageKey, detailExtraData);

                // 无版权页面
                if (PageMode.NO_COPY_RIGHT.getPageMode().equals(getPlayMode())) {
                    playerData.setHasCopyright(false);
                }

                playerData.setPageType(pageType);
                if (global != null) {
                    // Debuggable builds may inject a small-window config into global before it is
                    // copied to the player info.
                    debugPIPToggle(global);
                    playerData.setGlobalJson(global);
                    playerData.setGlobalString(global.toString());
                }
                if (extra != null) {
                    playerData.setExtraJson(extra);
                }
            }
        }
        if (Logger.DEBUG) {
            Logger.d(TAG, "buildDetailPageData() - building page data, pageId:"
                    + mPageId + " isCached:" + isCached);
        }

        // 如果bottombar中的预期没开启，则把这个node从modelNode中删除
        if (atmosphereDO != null && !atmosphereDO.isEnabled()) {
            boolean removeResult = DetailUtils.removeNode(modelNode,10080);
            if (DebugConfig.isDebug()) {
                Logger.d(TAG, "bottombar Node deleted removeResult = " + removeResult);
            }
        }
        // Every field goes into one builder; fields not found in the response keep the defaults
        // set above.
        return detailPageData.cached(isCached).
                extra(detailExtraData).tabs(tabs).selectTabs(selectTabs).floatingSwitch(floatingSwitch).
                enableRecorded(enableRecorded).grayUiMode(isGrayUiMode).liveGuide(liveGuideDataInfo).
                model(modelNode).session(session).zalvaVo(zalvaVoDataInfo).playEndRecommend(playEndRecommendData).
                reachDataInfo(reachDataInfo).recommendWatch(recommendWatchDataInfo).reachActivity(reachActivityDataInfo).
                pageDataInfo(playerData).doubleElevenConfig(doubleElevenConfig).titleEx(titleEx).pageType(pageType).
                pipConfig(pipConfigBean).tabDefault(tabDefault).title(title).hasPlayVideo(hasPlayVideo).isIpPlay(isIpPlay).
                noVideoPlayerCover(noVideoPlayerCover).atmosphere(atmosphereDO).chatHouse(chatHouseDO).dspEndJump(extraContent)
                .reqId(reqId).atmospheres(atmospheres).multiScreen(MultiScreenDO).extraObject(extraObject).filmFriendGift(filmFriendGiftData).
                liveTab(liveTab).trackerUtils(detailTrackerUtils).feedGuide(feedGuideData).build();
    }

    /**
     * Parses the string and, for cached data, runs the PUGV cache interceptor and the cache
     * filters for the play mode before delegating. A parse or filter exception reports a response
     * parse failure, unless canceled, and returns null.
     */
    private DetailPageData buildDetailPageData(String jsonString,
                                               boolean isCached, DoubleElevenConfig doubleElevenConfig) {

        if (Logger.DEBUG) {
            Logger.d(TAG, "buildDetailPageData() - string length:" + jsonString.length() +
            " isCached:" + isCached);
        }

        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(jsonString);
            if(isCached){
                DetailLog.log("buildDetailPageData, isCached:"+isCached);
                if (PugvOrangeConfig.isCacheInterceptEnabled() && PageMode.PUGV == pageMode) {
                    detailPageDataInterceptor.interceptCacheData(jsonObject, mPageId);
                }
                TLogReporter.getGlobalCacheDataService().filterDetailData(getPlayMode(), jsonObject);
            }
        } catch (Exception e) {
            DetailLog.exception(TAG, "buildDetailPageData() - caught exception:", e);
            if(mLoadState == LOAD_STATE_CANCELED) {
                DetailLog.e(TAG, "buildDetailPageData() - canceled");
            } else {
                removeDetailData(mParams.showId, mParams.videoId);
                ((DetailPlayerFragment.PlayerListener)mListener).onLoadError(this, ERROR_CODE_PARSE_RESPONSE_FAILED);
            }
            return null;
        }
        return buildDetailPageData(jsonObject, isCached, doubleElevenConfig);
    }

    /**
     * Only in debuggable builds with both switches on, writes SMALL_WINDOW_PLAYER with
     * smallWindowPlayerSwitch set to 1 into global, changing the caller's object.
     */
    private void debugPIPToggle(final JSONObject global) {
        if (DebugConfig.isDebuggable() && DetailFeatureSwitches.isPipEnabled() && DetailUtils.isOpenPipEnabled()) {
            JSONObject smallWindowPlayerConfig =  new JSONObject();
            smallWindowPlayerConfig.put("smallWindowPlayerSwitch", "1");
            global.put("SMALL_WINDOW_PLAYER", smallWindowPlayerConfig);
        }
    }

    /**
     * Builds refreshed page data for smallRefresh: the player info, page type and global-derived
     * fields come from the new response, while tabs, model, session, reach data and similar fields
     * are copied from oldPageData. Returns null when there is no business data or no extra data.
     */
    private DetailPageData buildRefreshDetailPageData(DetailPageData oldPageData, JSONObject json) {
        JSONObject modelJson = DetailUtil.getBusinessData(json);
        if (modelJson == null) {
            return null;
        }

        JSONObject data = modelJson.getJSONObject("data");
        DetailExtraData detailExtraData = null;
        DetailInfo playerData = null;

        // 这些字段的值需要处理，data=null或者某些字段不存在时，不能让它变成空值
        // 默认是保留旧数据
        int floatingSwitch = oldPageData.getFloatingSwitch();
        String tabDefault = oldPageData.getTabDefault();
        int pageType = 0;
        PipConfigBean pipConfigBean = null;
        DetailTrackerUtils detailTrackerUtils = null;
        AtmosphereData atmosphereDO = null;
        DetailTabChatHouseData chatHouseDO = null;
        JSONObject extraObject = null;
        Map<String, BaseAtmosphereData> atmospheres = null;
        MultiScreenConfigData MultiScreenDO = null;

        if (data != null) {
            JSONObject extra = data.getJSONObject(RESPONSE_EXTRA);
            if (extra != null) {
                detailExtraData = DetailExtraData.parserDetailExtraData(extra);
            }
            pageType = DetailDataParser.parsePageType(data);
            JSONObject global = data.getJSONObject(RESPONSE_GLOBAL);
            if (detailExtraData != null) {
                if (mParams != null) {
                    detailExtraData.playlistId = mParams.playlistId;
                }

                playerData = DetailInfo.create(detailExtraData.pageKey, detailExtraData);

                if (PageMode.NO_COPY_RIGHT.getPageMode().equals(getPlayMode())) {
                    playerData.setHasCopyright(false);
                }
                playerData.setPageType(pageType);

                // These fields are read only when both extra and global exist; when global is
                // missing they are null in the result, except the floating switch and default tab,
                // which keep the old values.
                if (global != null) {
                    pipConfigBean = DetailDataParser.parsePipConfig(global);
                    debugPIPToggle(global);
                    playerData.setGlobalString(global.toString());
                    playerData.setGlobalJson(global);
                    floatingSwitch = DetailDataParser.parseFloatingSwitch(global);
                    tabDefault = DetailDataParser.parseTabDefault(global);
                    atmosphereDO = DetailDataParser.parseAtmosphere(global);
                    chatHouseDO = DetailDataParser.parseChatHouse(global);
                    atmospheres = DetailDataParser.parseAtmospheres(global, true);
                    MultiScreenDO = DetailDataParser.parseMultiScreen(global);
                    extraObject = DetailDataParser.parseExtraObject(global);
                    detailTrackerUtils = DetailDataParser.parseTracker(global);
                }

                if (extra != null) {
                    playerData.setExtraJson(extra);
                }
            }
        }

        // Both are set together above, so a response with data and extra always yields a result.
        if (detailExtraData != null && playerData != null) {
            return new DetailPageData.Builder().pageId(mPageId)
                    .cached(oldPageData.isCached())
                    .extra(detailExtraData)
                    .tabs(oldPageData.getTabs())
                    .selectTabs(oldPageData.getSelectTabs())
                    .model(oldPageData.getModel())
                    .session(oldPageData.getSession())
                    .liveGuide(oldPageData.getLiveGuideDataInfo())
                    .zalvaVo(oldPageData.getZalvaVoDataInfo())
                    .playEndRecommend(oldPageData.getPlayEndRecommendData())
                    .recommendWatch(oldPageData.getRecommendWatchDataInfo())
                    .reachActivity(oldPageData.getReachActivityDataInfo())
                    .floatingSwitch(floatingSwitch)
                    .enableRecorded(oldPageData.isIsEnableRecorded())
                    .grayUiMode(oldPageData.isGrayUiMode())
                    .doubleElevenConfig(oldPageData.getDoubleElevenConfig())
                    .pageDataInfo(playerData)
                    .pageType(pageType)
                    .pipConfig(pipConfigBean)
                    .tabDefault(tabDefault)
                    .atmosphere(atmosphereDO)
                    .chatHouse(chatHouseDO)
                    .dspEndJump(oldPageData.getDSPEndJump())
                    .atmospheres(atmospheres)
                    .multiScreen(MultiScreenDO)
                    .extraObject(extraObject)
                    .trackerUtils(detailTrackerUtils)
                    .build();
        }

        return null;
    }

    /**
     * Overload without behavior params, used for the first reach request.
     */
    private void realRequestReachData(DetailPageData detailPageData
            ,String session,DoubleElevenConfig doubleElevenConfig) {
        realRequestReachData(detailPageData,session,doubleElevenConfig,null);
    }

    /**
     * Sends one custom event with where the data came from, whether a cache read was made, the
     * play mode, the device level when evaluated and the device form: pad, fold or phone.
     */
    private void reportLoadData(int dataFrom) {
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("data_from", String.valueOf(dataFrom));
        eventMap.put("cache_enable", String.valueOf(isGetDataFromCache));
        eventMap.put("page_mode", getPlayMode());
        //上报一些非性能数据
        DeviceEvaluator deviceEvaluator = DeviceEvaluator.instance;
        if (deviceEvaluator.getEvaluator() != null) {
            eventMap.put("device_level_status",
                    deviceEvaluator.getEvaluator().status.code + "");
            eventMap.put("device_level",
                    deviceEvaluator.getEvaluator().level.code + "");
        }
        eventMap.put("response_type",
                DeviceUtils.isPad()?"pad":(DeviceUtils.isFoldScreen()?"fold":"phone"));
        ServiceFacade.utCustomEvent("page_playpage", 19999, "load_detail_data", null, null,
                eventMap);
        // Cleared so that one cache read is reported once.
        isGetDataFromCache = false;
    }

    /**
     * Finds the last top-level child of type 10001 and counts its children; the count is only
     * logged.
     */
    private void recordPerformanceData(DetailPageData detailPageData) {
        Node model = detailPageData.getModel();
        if(model == null) {
            Logger.d(TAG, "recordPerformanceData() - no model");
            return;
        }

        List<Node> children = model.getChildren();
        if(children == null) {
            Logger.d(TAG, "recordPerformanceData() - no module");
            return;
        }

        Node detailNode = null;
        // The loop does not stop at a match, so with two such children the later one is used.
        for(Node node : children) {
            if(node.getType() == 10001) {
                detailNode = node;
            }
        }

        if(detailNode == null) {
            Logger.d(TAG, "recordPerformanceData() - no detail model");
            return;
        }

        int num = 0;

        List<Node> componentNodes = detailNode.getChildren();
        if(componentNodes != null) {
            num = componentNodes.size();
        }

        if(Logger.DEBUG) {
            Logger.d(TAG, "recordPerformanceData() - number:" + num);
        }
    }

    /**
     * Only marks the state; requests already sent still finish, and the load callbacks drop their
     * results when they see it.
     */
    public void cancel() {
        if(DebugConfig.isDebug()) {
            Logger.d(TAG, "cancel()");
        }
        mLoadState = LOAD_STATE_CANCELED;
    }

    public boolean isLoading() {
        return mLoadState == LOAD_STATE_LOADING;
    }

    public boolean isCanceled() {
        return mLoadState == LOAD_STATE_CANCELED;
    }

    /**
     * True only after live data was handled; a cache-only result leaves it false.
     */
    public boolean isLoaded() {
        return (mLoadState == LOAD_STATE_SUCCESS);
    }

    public DetailPageParams getPageParams() {
        return mParams;
    }

    public String getPageId() {
        return mPageId;
    }

    public IResponse getResponse() {
        return mResponse;
    }

    /**
     * Removes the pending behavior runnable, if one was set.
     */
    public void onDestroy() {
        if (mBehaviorRequestHandler != null && mBehaviorRequestRunnable != null) {
            mBehaviorRequestHandler.removeCallbacks(mBehaviorRequestRunnable);
        }
    }

    /**
     * Marks the cache as rendered and runs the pending live-data task on the caller's thread when
     * one is set. Returns whether PUGV cache interception applies to this loader.
     */
    public boolean onCacheDataRendered() {
        Log.e("NewPF", "onCacheDataRendered pendingLiveDataTask = " + pendingLiveDataTask);
        onCacheRendered = true;
        if(this.pendingLiveDataTask != null) {
            this.pendingLiveDataTask.run();
        }
        return (PugvOrangeConfig.isCacheInterceptEnabled() && PageMode.PUGV == pageMode);
    }

    /**
     * 首次请求触达互动屏数据
     * @param activity 当前页面
     * @param videoInfoProvider 提供当前播放视频信息
     */
    public void requestReachData(final Activity activity, final VideoInfoProvider videoInfoProvider) {
        // Set false by buildDetailPageData when a live guide or double eleven node is present, or
        // by the debug switch.
        if (!isNeedRequestReachData) {
            return;
        }

        // 先从缓存中取 DetailPageData
        final String mPageId = this.mPageId;
        // Uses the page data stored under this loader's id, from the cache or from live data.
        final DetailPageData detailPageData = ((DetailPageDataStore) DetailPageDataStore.instance).getPageData2(mPageId, 1);

        // Given the earlier checks, the request goes on only when the recommend-watch component
        // data exists and the item list is still null; otherwise nothing is requested.
        if (detailPageData != null
                && detailPageData.getRecommendWatchDataInfo() != null
                && detailPageData.getRecommendWatchDataInfo().getRecommendWatchComponentValue() != null
                && detailPageData.getRecommendWatchDataInfo().getRecommendWatchComponentValue().getRecommendWatchComponentData() != null
                && (detailPageData.getRecommendWatchDataInfo().getRecommendWatchItemValueList() == null
                || detailPageData.getRecommendWatchDataInfo().getRecommendWatchComponentValue() == null
                || detailPageData.getRecommendWatchDataInfo().getRecommendWatchComponentValue().getRecommendWatchComponentData() == null)) {


            final String session = detailPageData.getRecommendWatchDataInfo().getRecommendWatchComponentValue().getRecommendWatchComponentData().getSession();
            // No session, no request.
            if (TextUtils.isEmpty(session)) {
                return;
            }
            final DoubleElevenConfig doubleElevenConfig = detailPageData.getDoubleElevenConfig();

            String recommendKey = detailPageData.getRecommendWatchDataInfo().getRecommendWatchComponentValue().getRecommendWatchComponentData().getRecommendKey();
            int recommendType = detailPageData.getRecommendWatchDataInfo().getRecommendWatchComponentValue().getRecommendWatchComponentData().getRecommendType();
            Map<String, String> params = null;
            // Behavior params need the video info; without a provider they stay null.
            if (videoInfoProvider != null) {
                // Time in whole seconds, e.g. 1700000123456 ms gives 1700000123.
                long recommendTime = System.currentTimeMillis() / 1000;
                //上报行为
                params = ReachBehaviorManager.getInstance().buildParams(recommendKey, recommendType, recommendTime,
                        videoInfoProvider.getVideoInfo().getVideoId(), videoInfoProvider.getVideoInfo().getShowId());
            }

            // With an activity and provider, the behavior is reported first and
            // ReachRequestCallback makes the reach request; if the key needs no report or the
            // behavior switch is off, the request goes out directly.
            if (activity != null && videoInfoProvider != null) {
                if (!ReachBehaviorManager.getInstance().shouldReportBehavior(recommendKey) || !DetailFeatureSwitches.getRecommendDataBehaviorEnabled()) {
                    realRequestReachData(detailPageData, session, doubleElevenConfig, params);
                } else {
                    ReachBehaviorReporter.report(System.currentTimeMillis() / 1000, ActivityPage.getPageName(activity),
                            videoInfoProvider.getVideoInfo().getShowId(), videoInfoProvider.getVideoInfo().getVideoId(), recommendType,
                            new ReachRequestCallback(this, detailPageData, session, doubleElevenConfig,
                                    recommendKey, videoInfoProvider, recommendType, activity, params));
                }
            } else {
                realRequestReachData(detailPageData, session, doubleElevenConfig, params);
            }
        }
    }

    /*
    *  触达互动屏接口
    *
     */

    final void realRequestReachData(final DetailPageData detailPageData
        ,final String session,final DoubleElevenConfig doubleElevenConfig, Map<String, String> params) {
        // Without params there is nothing to request.
        if (mParams == null) {
            //详情页参数为空
            return ;
        }

        DetailLog.log("请求触达区数据，参数mParams：" + mParams.toString());
        // Results go straight to the listener: full reach data together with the page data it was
        // requested for, or recommend-watch data alone.
        new ReachDataRequest().request(mParams, session, doubleElevenConfig,
                params, new ReachDataRequest.Callback() {

                    @Override
                    public void onReachDataReady(PlayEndRecommendData mPlayEndRecommendData, Node modelNode,
                                                 DoubleElevenConfig mDoubleElevenConfig,
                                                 LiveGuideDataInfo mLiveGuideDataInfo,
                                                 ZalvaVoDataInfo zalvaVoDataInfo,
                                                 RecommendWatchDataInfo mRecommendWatchDataInfo,
                                                 ReachDataInfo reachDataInfo,
                                                 ReachActivityDataInfo reachActivityDataInfo) {
                        if (mListener != null) {
                            ((DetailPlayerFragment.PlayerListener)mListener).onReachDataLoaded(detailPageData, mPlayEndRecommendData, modelNode,
                                    mDoubleElevenConfig, mLiveGuideDataInfo,zalvaVoDataInfo, mRecommendWatchDataInfo, reachDataInfo, reachActivityDataInfo);
                        }
                    }

                    @Override
                    public void onRecommendDataReady(RecommendWatchDataInfo info) {
                        if (mListener != null) {
                            ((DetailPlayerFragment.PlayerListener)mListener).onRecommendDataLoaded(info);
                        }
                    }
                });
    }


    public void load(int loadMode) {
        if(DebugConfig.isDebug()) {
            Logger.d(TAG, "load()");
        }

        // Request timing starts once per allowReportPFData call.
        if (mAllowReportRequestDataPF) {
            PageLoadTracker localNewPF = new PageLoadTracker();
            localNewPF.startRequest();
            mNewPF = localNewPF;
            mAllowReportRequestDataPF = false;
        }

        //没有 videoId、showId、playlistId 和 scgId 时不请求服务器数据
        DetailPageParams params = mParams;
        // Unless empty params are allowed, a load with no video, show, playlist or scg id fails at
        // once: an alarm, the FAILED state, and onLoadError with ERROR_CODE_INVALID_PARAMS.
        if(!DetailFeatureSwitches.getEmptyVideoParamsEnabled() && (TextUtils.isEmpty(params.videoId)) &&
                (TextUtils.isEmpty(params.showId)) && TextUtils.isEmpty(params.playlistId) && TextUtils.isEmpty(params.scgId)) {
            DetailLog.e(TAG, "load() - no videoId and showId and playlistId and scgId,params:"+ JSON.toJSONString(params));
            alarmReport(JSON.toJSONString(params));
            mLoadState = LOAD_STATE_FAILED;

            if(mLoadState == LOAD_STATE_CANCELED) {
                DetailLog.e(TAG, "load() - canceled");
                return;
            }
            // The error is delivered from a submitted task, not from inside load.
            DetailTaskExecutor.submitTask("DetailPageDataLoader_load", TaskType.CPU, Priority.IMMEDIATE, new Runnable(){
                @Override
                public void run() {
                    ((DetailPlayerFragment.PlayerListener)mListener).onLoadError(DetailPageDataLoader.this, ERROR_CODE_INVALID_PARAMS);
                }
            });
            return;
        }

        mLoadState = LOAD_STATE_LOADING;
        // The cache is read only with caching enabled and the LOCAL bit set.
        if (DetailFeatureSwitches.isDetailCacheEnabled() && (loadMode & LOAD_MODE_LOCAL) != 0) {
            ArrayList<String> immersiveShowidListData = parseImmersiveShowidListData();
            if (!TextUtils.isEmpty(mParams.showId)) {
                // A show id in the immersive white list skips the cache; an empty or missing list,
                // or no show id, reads it.
                if (immersiveShowidListData == null || immersiveShowidListData.size() == 0 || !immersiveShowidListData.contains(mParams.showId)) {
                    getCachedPageData();
                } else {
                    if (Logger.DEBUG) {
                        Logger.d(TAG, "has immersiveShowid not get cache, immersiveShowid:" + immersiveShowidListData + ",mParams.showId:" + mParams.showId);
                    }
                }
            } else {
                getCachedPageData();
            }
            if(DebugConfig.isDebug()) {
                Logger.d(TAG, "load() - checking cached cms");
            }
        }

        // LOCAL-only loads stop here, e.g. load(1).
        if ((loadMode & LOAD_MODE_REMOTE) == 0) {
            return;
        }

        //预加载网络数据
        boolean isExist = false;
        if (DetailFeatureSwitches.isCmsNetworkPreLoadEnabled()) {
            boolean reportPf = false;
            // Only the first preload call of this loader asks for performance reporting.
            if (!mAlreadyReportNetworkPreLoadData) {
                mAlreadyReportNetworkPreLoadData = true;
                reportPf = true;
            }

            //是否存在预加载的网络数据
            isExist = DetailPreLoadManager.getInstance().preLoad(mParams, getPreLoadListener(), reportPf);
            if(DebugConfig.isDebug()) {
                Logger.d("data_pre_load", "load: isExist = " + isExist);
            }
        }

        if(PageLoadTracker.isLogEnabled()) {
            Log.e("NewPF", "load: isExist = " + isExist );
        }

        // 如果预加载了网络数据，则不请求网络数据
        if (isExist) {
            return;
        }
        // The live request is built and sent from an immediate CPU task.
        DetailTaskExecutor.submitTask("cms_request",
                TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
                    @Override
                    public void run() {
                        getLivePageData();
                        if(DebugConfig.isDebug()) {
                            Logger.d(TAG, "load() - requesting detail cms data");
                        }
                    }
                });
    }

    public void smallRefresh(final DetailPageParams params) {

        if (Logger.DEBUG) {
            Logger.d(TAG, "smallRefresh - params:" + params);
        }

        if(params != null) {
            DetailLog.log("小刷新参数：" + params.toString());
        }
        // Nothing is refreshed with null params, or when the video id is unchanged and no refresh
        // to another video has happened yet; after one such refresh, even the original video id
        // triggers a refresh.
        if (params == null || mParams == null
                || (!mSmallRefreshedOthers && TextUtils.equals(params.videoId, mParams.videoId))) {
            Logger.d(TAG, "smallRefresh - nothing to refresh.");
            return;
        }

        //拿到之前缓存的数据
        final String mPageId = this.mPageId;
        // The stored page data supplies the refresh session and the old fields kept by
        // buildRefreshDetailPageData.
        final DetailPageData cachedData = ((DetailPageDataStore) DetailPageDataStore.instance).getPageData2(mPageId, 1);

        String session = cachedData != null ? cachedData.getSession() : null;

        DetailLog.log("小刷新session：smallRefresh - session:" + session);

        // No stored session means no refresh request.
        if (TextUtils.isEmpty(session)) {
            Logger.w(TAG, "smallRefresh - session:" + session);
            return;
        }

        HashMap<String, Object> params2 = new HashMap<>(4);
        String tempScene;
        if (DebugConfig.isDebug()) {
            tempScene = DetailPageDataRequestBuilder.getScenePreference();
            Logger.d("tempBiz", "build: tempScene = " + tempScene);
            if (TextUtils.isEmpty(tempScene)) {
                tempScene = "page";
            }
        } else {
            tempScene = "page";
        }
        params2.put("scene", tempScene);
        // The stored session goes out with the request params as refreshSession.
        params2.put("refreshSession", session);
        // All-empty ids raise an alarm and stop; unlike getLivePageData, no switch skips this
        // check.
        if(params.isAllVideoIdEmpty()){
            DetailUtils.reportMissingVideoIdAlarm("DetailPageDataLoader", "smallRefresh","videoId is empty");
            return;
        }
        final ResponseListener callback = new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                // Parse and build errors are caught and logged here, and the listener hears
                // nothing in that case.
                try {
                    JSONObject jsonObject = JSON.parseObject(response.getRawData());
                    // A failed response or missing extra data gives null and leaves the stored
                    // data unchanged.
                    DetailPageData data = response.isSuccess() ? buildRefreshDetailPageData(cachedData, jsonObject) : null;
                    if (data == null) {
                        DetailLog.e(TAG, "smallRefresh - no refreshed page data");
                        return;
                    }
                    ((DetailPageDataStore) DetailPageDataStore.instance).savePageData2(mPageId, data);
                    TLogReporter.getPageDataService(pageCode).setPageId(DetailPageDataLoader.this.mPageId);
                    if(DebugConfig.isDebug()) {
                        Logger.d(TAG, "smallRefresh - success.");
                    }

                    if (mListener != null) {
                        // Marks that this loader moved to another video, which changes the check
                        // at the top of smallRefresh.
                        mSmallRefreshedOthers = true;
                        ((DetailPlayerFragment.PlayerListener)mListener).onSmallRefreshed(data);
                    }
                } catch (Exception e) {
                    DetailLog.exception(TAG, "smallRefresh - caught exception:", e);
                }
            }
        };


        final HashMap<String, Object> finalParams1 = params2;
        Runnable refreshTask = new Runnable() {
            @Override
            public void run() {
                DebugConfig.isDebug();
                DetailLog.log("DetailPageDataLoader,SmallRefresh");
                // The request is built from the new params, not mParams, which stay as they were.
                IRequest finalRequest1 = new DetailPageDataRequestBuilder(params).build(finalParams1);
                RequestManager.getInstance().request(finalRequest1, callback);
            }
        };

        DetailTaskExecutor.submitTask("detail_small_refresh", TaskType.CPU, Priority.IMMEDIATE, refreshTask);
    }

    /**
     * Reads the showid_white_list JSON array from the app's preferences file; returns null when
     * the entry is missing or empty, and on a parse or cast error returns the list built so far,
     * or null if the array itself failed to parse.
     */
    private ArrayList<String> parseImmersiveShowidListData() {
        String cacheFileName = DebugConfig.getPackageName();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences favorites = DebugConfig.getContext().getSharedPreferences(cacheFileName + "_" + "preferences", 0);
        String immersiveShowidList = favorites.getString("showid_white_list","");
        if (TextUtils.isEmpty(immersiveShowidList)) {
            return null;
        }
        ArrayList<String> result = null;
        if (Logger.DEBUG) {
            Logger.d(TAG, "config : " + immersiveShowidList);
        }
        try {
            JSONArray jsonArray = new JSONArray(immersiveShowidList);
            int arraySize = jsonArray.length();
            result = new ArrayList<>(arraySize);
            for (int i = 0; i < arraySize; i++) {
                result.add((String) jsonArray.get(i));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    /** 页面数据加载回调 */
    public interface PageDataListener {}
}
