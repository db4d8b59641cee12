/*
 * Builds the single network request that loads the detail page. build() gathers values into one
 * map in a fixed order: ids and local play history from the held DetailPageParams, then device,
 * feature-switch and biz values, then per-call values from extraMap. Maps given to
 * setRequestParams then overwrite that map, debug overrides are applied, and recovery, chip and
 * bizContext data are added. The map is serialized to JSON under "params" and wrapped in a
 * Request. setPageParams, setRequestParams and setAllowIgnoreHistParam only change instance state,
 * so they affect the next build(). Several switches are read once and cached in static
 * DetailFeatureSwitches fields.
 */
package com.youku.newdetail.data.http.mtop.builder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.PlayArouseTracker;
import app.detail.card.productad.ProductEffectFlags;
import app.detail.switches.DetailFeatureSwitches;
import app.player.helpers.AbrQualityHelper;
import app.config.ConfigCenter;
import app.discover.util.DiscoverUtil;
import app.playhistory.HistoryDeleter;
import app.core.arch.RequestBuilder;
import app.log3.IdGenerator;
import app.logging.core.Logger2;
import app.core.base.api.intercept.BackInterceptManager;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.video.util.VideoIdUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * 页面信息request构造器
 */
public class DetailPageDataRequestBuilder implements RequestBuilder, Serializable {
   
    /**
     * Log tag for the verbose and debug output written by build() and setRequestParams().
     */
    private static final String TAG = "detail.net.DetailPageDataRequestBuilder";

    /**
     * Every Request built here targets this API name with version "1.0".
     */
    public static final String API_NAME = "mtop.youku.columbus.gateway.new.execute";

    public static final String ACTION_INFO = "actionInfo";
    public static final String APP_ID = "appId";
    public static final String BIZ_CONTEXT = "biz_context";
    public static final String SOURCE_CONTEXT = "source_context";
    public static final String CONTENT_ID = "contentId";
    public static final String KEY_SOURCE = "source";
    public static final String PARAMS_TAB_CODE = "tabCode";
    /**
     * Name of a boolean preference; when it is true and DiscoverUtil debug mode is on, build()
     * sends BIZ_VALUE_PHONE_TEST as biz.
     */
    public static final String KEY_PHONE_TEST = "DETAIL_DEVICE_PHONE_TEST";

    /**
     * Key in dataParams under which the whole merged parameter map is sent as one JSON string.
     */
    private static final String PARAMS = "params";
    private static final String PARAMS_VIDEO_ID = "videoId";
    private static final String PARAMS_SHOW_ID = "showId";
    private static final String PARAMS_PLAYLIST_ID = "playlistId";
    private static final String PARAMS_WEEX_PATCH = "weexPatch";
    private static final String PARAMS_COMPONENT_VERSION = "componentVersion";
    private static final String PARAMS_BIZ = "biz";
    private static final String PARAMS_DOWNGRADE_MODE = "downgradeMode";
    private static final String PARAMS_LOCAL_VIDEO_ID = "localVid";
    private static final String PARAMS_LOCAL_TIME = "localTime";
    private static final String PARAMS_OUT_STATION_SITE_ID = "outStationSiteId";
    private static final String PARAMS_SYSTEM_INFO = "system_info";
    private static final String ADOLESCENT = "isAdolescent";
    private static final String PARAMS_SEARCH_KEY = "searchKey";
    private static final String DEVICE = "device";
    public static final String DEVICE_ANDROID = "ANDROID";
    private static final String GRAY = "gray";

    public static final String PARAMS_REQUEST_MODE = "requestMode";
    public static final String PARAMS_SCENE = "scene";
    public static final String PARAMS_PAGE_NO = "pageNo";
    public static final String PARAMS_TAB_FROM_TYPE = "fromTabType";
    public static final String PARAMS_BILLBOARD_ID = "billboardId";
    public static final String PARAMS_PLAY_MODE_ID = "playMode";
    public static final String PARAMS_LIAN_BO_SCG_ID = "lianBoScgId";
    public static final String PARAMS_LIAN_BO_SORT_FIELD = "lianBoSortField";
    public static final String PARAMS_LIAN_BO_VIDEO_NUM = "videoNum";
    public static final String PARAMS_LIAN_BO_ITEM_INDEX = "lianBoItemIndex";
    public static final String PARAMS_LIAN_BO_PLAY_SOURCE = "lianBoPlaySource";
    public static final String PARAMS_SCG_ID = "scgId";
    public static final String PARAMS_SESSION_REQUEST_NEXT = "nextSession";
    public static final String PARAMS_SESSION_REFRESH = "refreshSession";

    public static final String PARAMS_ALBUM_ID = "albumId";
    public static final String PARAMS_DISABLE_BRAND_AD = "disableBrandAd";
    public static final String PARAMS_BIZ_CONTEXT = "bizContext";

    /**
     * Default biz value. build() may replace it with BIZ_TUDOU_VALUE, BIZ_HIHONOR_VALUE or
     * BIZ_VALUE_PHONE_TEST, in that order, so a later check wins over an earlier one.
     */
    public static final String BIZ_VALUE = "new_detail_android";
    public static final String BIZ_VALUE_PHONE_TEST = "new_detail_phonetest";
    public static final String  BIZ_TUDOU_VALUE = "TUDOU_DETAIL_ANDROID";
    /**
     * Sent unchanged as componentVersion on every request.
     */
    public static final String COMPONENT_VERSION_VALUE = "54"; // 当前底层组件依赖版本号


    private static final String MS_CODE = "ms_codes";
    public static final String BIZ_HIHONOR_VALUE= "new_detail_hihonor";

    /**
     * Same string as PARAMS_BIZ_CONTEXT. It is copied from extraMap, may be replaced by the
     * external map, and is finally rewritten as a JSON string by addBizContextInfo.
     */
    public static final String BIZCONTEXT = "bizContext";

    /**
     * Source of all page values. build() dereferences it without a null check, so it must be
     * non-null before build(); setPageParams enforces this, the constructor does not.
     */
    private DetailPageParams mPageParams;
    /**
     * Overrides set through setRequestParams; null means none. The map reference itself is stored,
     * so changes the caller makes to it before build() are seen.
     */
    private Map<String, Object> mExternalParamsMap;

    /**
     * False by default, so the history lookup runs unless a caller opts in through
     * setAllowIgnoreHistParam.
     */
    private boolean mAllowIgnoreHistParam;

    public DetailPageDataRequestBuilder(DetailPageParams pageParams) {
        mPageParams = pageParams;
    }

    @Override
    public IRequest build(Map<String, Object> extraMap) {
        Map<String, Object> params = new HashMap<String, Object>(24);
        DetailPageParams pageParams = mPageParams;
        // videoId is preferred and showId is the fallback. If both are empty, no id or history
        // fields are sent from here.
        String id = pageParams.videoId;
        if (TextUtils.isEmpty(id)) {
            id = pageParams.showId;
        }
        if (!TextUtils.isEmpty(id)) {
            //区分ugc和非ugc的历史记录表
            boolean isPugv = DetailUtil.isPugvOrPushPlayMode(pageParams.playMode);
            // Example: videoId empty and showId "X" where isShowId("X") is true. showId=X is sent
            // and the local history for X is looked up, to send localVid and localTime.
            if (VideoIdUtils.isShowId(id)) {
                //showid

                params.put(PARAMS_SHOW_ID, id);

                //add localTime and localVid
                PlayHistoryInfo historyInfo = null;
                // The lookup is skipped when isIgnoreHistParam() is true or no Context is
                // available; historyInfo then stays null and no local fields are added.
                if (!isIgnoreHistParam()) {
                    // Pugv/push play modes keep history by album, other modes by video, so the
                    // lookup table must match the mode.
                    if (isPugv) {
                        Context ctx = DebugConfig.getContext();
	                    historyInfo = ctx != null ? HistoryDeleter.getHistoryByAlbum(ctx, id) : null;
                    } else {
	                    Context ctx = DebugConfig.getContext();
	                    historyInfo = ctx != null ? HistoryDeleter.getHistoryByVideo(ctx, id) : null;
                    }
                }
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose(TAG, "build() - historyInfo:" + historyInfo);
                }

                if (historyInfo != null) {
                    //这里pugvid和videoid选用了两个字段
                    if (isPugv) {
                        long myPgcId = historyInfo.albumId;
                        // Example: albumId 0 falls back to historyInfo.videoId, and albumId 123
                        // sends 123.
                        params.put(PARAMS_LOCAL_VIDEO_ID, myPgcId > 0 ? myPgcId : historyInfo.videoId);
                    } else {
                        params.put(PARAMS_LOCAL_VIDEO_ID, historyInfo.videoId);
                    }
                    // lastUpdate is sent as a String, not as a number.
                    params.put(PARAMS_LOCAL_TIME, String.valueOf(historyInfo.lastUpdate));
                }
            } else {
                //videoid
                params.put(PARAMS_VIDEO_ID, id);
            }
        }
        //add source_context
        if (!TextUtils.isEmpty(pageParams.sourceContext)) {
            params.put(SOURCE_CONTEXT, pageParams.sourceContext);
        }
        if (!TextUtils.isEmpty(pageParams.getSource())) {
            params.put(KEY_SOURCE, pageParams.getSource());
        }
        if (!TextUtils.isEmpty(pageParams.getActionInfo())) {
            params.put(ACTION_INFO, pageParams.getActionInfo());
        }
        params.put(PARAMS_WEEX_PATCH, PARAMS_WEEX_PATCH);

        // Covers the case where id came from videoId: a valid showId is added as well, but never
        // replaces one set from the history path.
        if (!TextUtils.isEmpty(pageParams.showId)) {
            if (VideoIdUtils.isShowId(pageParams.showId)) { // 补充showId
                if (!params.containsKey(PARAMS_SHOW_ID)) {
                    params.put(PARAMS_SHOW_ID, pageParams.showId);
                }
            }
        }

        params.put(PARAMS_PLAYLIST_ID, pageParams.playlistId);

        MiscUtils.putParam(params, DEVICE, DEVICE_ANDROID, 0, GRAY);

        if (!TextUtils.isEmpty(pageParams.lianBoScgId)) {
            params.put(PARAMS_LIAN_BO_SCG_ID, pageParams.lianBoScgId);
        }
        if (!TextUtils.isEmpty(pageParams.lianBoSortField)) {
            params.put(PARAMS_LIAN_BO_SORT_FIELD, pageParams.lianBoSortField);
        }
        if (!TextUtils.isEmpty(pageParams.fromTabType)) {
            params.put(PARAMS_TAB_FROM_TYPE, pageParams.fromTabType);
        }
        // Sent as the integer 1 or 0, unlike the string flags elsewhere in this map.
        params.put(PARAMS_DISABLE_BRAND_AD, ProductEffectFlags.enabled ? 1 : 0);
        if (!TextUtils.isEmpty(pageParams.billboardId)) {
            params.put(PARAMS_BILLBOARD_ID, pageParams.billboardId);
        }
        // Only positive counts and indexes are sent; zero or negative values are left out.
        if (pageParams.lianBoVideoNum > 0) {
            MiscUtils.appendIntParam(new StringBuilder(), pageParams.lianBoVideoNum, "", params, PARAMS_LIAN_BO_VIDEO_NUM);
        }
        if (pageParams.lianBoItemIndex > 0) {
            MiscUtils.appendIntParam(new StringBuilder(), pageParams.lianBoItemIndex, "", params, PARAMS_LIAN_BO_ITEM_INDEX);
        }
        if (!TextUtils.isEmpty(pageParams.lianBoPlaySource)) {
            MiscUtils.appendStringParam(new StringBuilder(), pageParams.lianBoPlaySource, "", params, PARAMS_LIAN_BO_PLAY_SOURCE);
        }
        if (!TextUtils.isEmpty(pageParams.albumId)) {
            MiscUtils.appendStringParam(new StringBuilder(), pageParams.albumId, "", params, PARAMS_ALBUM_ID);
        }
        // scgId is sent only when playMode is exactly "ncr".
        if (!TextUtils.isEmpty(pageParams.scgId) && "ncr".equals(pageParams.playMode)) {
            params.put(PARAMS_SCG_ID, pageParams.scgId);
        }
        // For external pages outStationSiteId is put even when its value is null.
        if (pageParams.isExternal) {
            params.put(PARAMS_OUT_STATION_SITE_ID, pageParams.outStationSiteId);
        }
        if (!TextUtils.isEmpty(pageParams.searchKey)) {
            params.put(PARAMS_SEARCH_KEY, pageParams.searchKey);
        }
        params.put(PARAMS_COMPONENT_VERSION, COMPONENT_VERSION_VALUE);
        // Adolescent mode goes out as the string "1" or "0".
        params.put(ADOLESCENT, MiveFenManager.isAdolescentMode(DebugConfig.getContext()) ? "1" : "0");//青少年防沉迷


        String bizValue = DebugConfig.isTudou() ? BIZ_TUDOU_VALUE : BIZ_VALUE;


        if (LoginHelper.isHihonor()) {
            bizValue = BIZ_HIHONOR_VALUE;
        }
        if (DiscoverUtil.isDebugEnabled() && VideoIdUtils.getBooleanPref(KEY_PHONE_TEST,false)) {
            bizValue = BIZ_VALUE_PHONE_TEST;
        }
        params.put(PARAMS_BIZ, bizValue);
        // An empty playMode is replaced by the PageMode.NORMAL value, so the key is always
        // present.
        params.put(PARAMS_PLAY_MODE_ID, TextUtils.isEmpty(pageParams.playMode) ? PageMode.NORMAL.getPageMode() : pageParams.playMode);

        //低端机降级请求（开关值缓存在DetailFeatureSwitches中）
        Boolean cachedDowngradeRequest = DetailFeatureSwitches.downgradeRequestEnable;
        boolean supportDowngradeRequest = cachedDowngradeRequest != null ? cachedDowngradeRequest
                : (DetailFeatureSwitches.downgradeRequestEnable =
                        MiscUtils.isConfigEnabled("detail_enable_downgrade_request", "is_enable", "1"));
        // Downgrade mode "1" needs both the switch and simple detail mode; each such build also
        // writes an error-log entry.
        if (supportDowngradeRequest && DetailFeatureSwitches.isSimpleDetailMode()) {
            params.put(PARAMS_DOWNGRADE_MODE, "1");
            DetailUtils.reportErrorLog("低端机降级请求组件");
        } else {
            params.put(PARAMS_DOWNGRADE_MODE, "0");
        }
        // Values under these keys are cast directly to String, so callers must pass Strings there.
        // scene, pageNo and bizContext pass through when non-null, and tabCode, contentId and
        // appId only when non-empty.
        if (extraMap != null && !extraMap.isEmpty()) {
            String scene = (String) extraMap.get(PARAMS_SCENE);
            if (scene != null) {
                params.put(PARAMS_SCENE, scene);
            }
            String pageNo = (String) extraMap.get(PARAMS_PAGE_NO);
            if (pageNo != null) {
                params.put(PARAMS_PAGE_NO, pageNo);
            }
            String tabCode = (String) extraMap.get(PARAMS_TAB_CODE);
            if (!TextUtils.isEmpty(tabCode)) {
                params.put(PARAMS_TAB_CODE, tabCode);
            }

	        String bizContext = (String) extraMap.get(BIZCONTEXT);
	        if (bizContext != null) {
		        params.put(BIZCONTEXT, bizContext);
	        }

            // nextSession takes priority, so at most one of nextSession and refreshSession is
            // sent.
            String nextSesId = (String) extraMap.get(PARAMS_SESSION_REQUEST_NEXT);
            if (nextSesId != null) {
                params.put(PARAMS_SESSION_REQUEST_NEXT, nextSesId);
            } else {
                String refreshSesId = (String) extraMap.get(PARAMS_SESSION_REFRESH);
                if (refreshSesId != null) {
                    params.put(PARAMS_SESSION_REFRESH, refreshSesId);
                }
            }
            String contentId = (String) extraMap.get(CONTENT_ID);
            if (!TextUtils.isEmpty(contentId)) {
                params.put(CONTENT_ID, contentId);
            }
            String appId = (String) extraMap.get(APP_ID);
            if (!TextUtils.isEmpty(appId)) {
                params.put(APP_ID, appId);
            }
        }

        // 填充参数参数(外部指定的直接盖住它)
        if (mExternalParamsMap != null) {
            // Any key here replaces the value built above, including biz, scene and bizContext.
            params.putAll(mExternalParamsMap);
        }
        // 判断是否指定了不同的biz
        if (DiscoverUtil.isDebugEnabled()) {
            // In debug mode a biz read from the debug biz directory replaces biz when the compare
            // call returns false.
            String tempBiz = getBizPreference();
            if (!MiscUtils.logAndCompare("build: tempBiz = ", tempBiz, "tempBiz", tempBiz)) {
                params.put(PARAMS_BIZ, tempBiz);
            }
        }
        // 判断是否指定了不同的重大节目 gray
        if (DiscoverUtil.isDebugEnabled()) {
            // The gray override is applied only for 0 or 1; getGrayPreferenceValue returns -1 to
            // mean no override.
            int tempBiz = getGrayPreferenceValue();
            MiscUtils.logValue("build: grayValue = ", tempBiz, "tempBiz");
            if (tempBiz == 1 || tempBiz == 0) {
                params.put(GRAY, tempBiz);
            }
        }

        // mtop请求增加失败策略参数
        addMtopRecoverData(params);
        // Any exception from the baby-info step is swallowed, so the request is still built
        // without those parameters.
        try {
            BackInterceptManager.getInstance().addBabyInfoParamsForDetailRequest(params);
        } catch (Exception e) {

        }

        addChipInfo(params);

        addBizContextInfo(params,pageParams,extraMap);

        // The outer data map holds the params JSON, ms_codes, system_info and the POST method.
        Map<String, Object> dataParams = new HashMap<String, Object>(3);
        dataParams.put(PARAMS, JSON.toJSONString(params));

        if (LoginHelper.isHihonor()){
            dataParams.put(MS_CODE, "2023082500");
        }else{
            dataParams.put(MS_CODE, "2023082500");
        }
        dataParams.put(PARAMS_SYSTEM_INFO, new DetailBaseSystemInfo().toString());
        dataParams.put("method", MethodEnum.POST);
        Request.Builder builder = new Request.Builder();
        // Each build gets a fresh request id, so two builds from the same state are still distinct
        // requests.
        builder.requestId = IdGenerator.nextId(); //生成请求id
        builder.apiName = API_NAME; //mtop api名
        // The request is sent without requiring login or ecode signing.
        builder.needLogin = false;
        builder.needEcode = false;
        builder.dataParams = dataParams;
        builder.version = "1.0";
        Request request = new Request(builder);

        // The full data map is serialized again for the tracker and the error log on every build;
        // the Log.e output appears only in debug builds.
        PlayArouseTracker.reportEvent(MiscUtils.createBuilder("build request:").append(JSON.toJSONString(dataParams)).toString());

        DetailUtils.reportErrorLog("当前播放页请求参数：" + JSON.toJSONString(dataParams));
        if (DebugConfig.isDebug()){
            Log.e("build_request_param",JSON.toJSONString(dataParams));
        }
        return request;
    }

    /**
     * 增加mtop失败恢复策略参数
     * @param params  Data params for inner request.
     */
    private void addMtopRecoverData(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        Object sceneObj = params.get(PARAMS_SCENE);
        Object nextSessionObj = params.get(PARAMS_SESSION_REQUEST_NEXT);
        Object refreshSessionObj = params.get(PARAMS_SESSION_REFRESH);
        Object requestModeObj = params.get(PARAMS_REQUEST_MODE);
        String scene = sceneObj instanceof String ? (String) sceneObj : null;
        String nextSession = nextSessionObj instanceof String ? (String) nextSessionObj : null;
        String refreshSession = refreshSessionObj instanceof String ? (String) refreshSessionObj : null;
        String requestMode = requestModeObj instanceof String ? (String) requestModeObj : null;
        boolean preload = requestMode != null && requestMode.toLowerCase().contains("preload");

        if ("page".equalsIgnoreCase(scene)) {
            if (TextUtils.isEmpty(nextSession) && TextUtils.isEmpty(refreshSession) && !preload) {
                params.put("recover_type", "dataCheck");
                params.put("cdn_page_info", "1");
            }
        } else {
            //对于其他场景的请求，如果可以忽略失败则使用ignore方式
            Boolean cachedIgnoreEnable = DetailFeatureSwitches.downgradeIgnoreEnable;
            // The ignore switch is cached in a static Boolean just like the downgrade switch, so
            // its config is read only once.
            if (cachedIgnoreEnable != null ? cachedIgnoreEnable
                    : (DetailFeatureSwitches.downgradeIgnoreEnable =
                            MiscUtils.getSwitchWithDefault("detail_downgrade", "ignoreEnable", "0", "1"))) {
                params.put("recover_type", "ignore");
            }
        }
    }

    public static String getScenePreference() {
        // Returns DetailUtils.getFirstFileName for the debug scene directory under the app's
        // external cache dir. DebugConfig.getContext() is dereferenced directly, so a Context must
        // exist.
        return DetailUtils.getFirstFileName(new File(DebugConfig.getContext().getExternalCacheDir(), "youku/detail/debug/scene/"));
    }

    public static String getBizPreference() {
        // Same lookup for the debug biz directory; build() calls it only when DiscoverUtil debug
        // mode is on.
        return DetailUtils.getFirstFileName(new File(DebugConfig.getContext().getExternalCacheDir(), "youku/detail/debug/biz/"));
    }

    public static String getGrayPreference() {
        // Same lookup for the debug gray directory; getGrayPreferenceValue turns the result into a
        // number.
        return DetailUtils.getFirstFileName(new File(DebugConfig.getContext().getExternalCacheDir(), "youku/detail/debug/gray/"));
    }

    public static int getGrayPreferenceValue() {
        // Maps "1" to 1 and "0" to 0; empty, null or any other text gives -1, which build() treats
        // as no override.
        String grayValue = getGrayPreference();
        if (TextUtils.isEmpty(grayValue)) {
            return -1;
        }
        if ("1".equals(grayValue)) {
            return 1;
        }
        if ("0".equals(grayValue)) {
            return 0;
        }
        return -1;
    }

    /**
     * 是否允许忽略历史记录参数.
     * @param allow 根据业务判断从本地历史记录读取数据时, 是否允许忽略该历史记录.
     * @return 调用者接口
     */
    public DetailPageDataRequestBuilder setAllowIgnoreHistParam(boolean allow) {
        // Returns this so it can be chained with construction. It takes effect only if the remote
        // flag checked in isIgnoreHistParam is also on.
        mAllowIgnoreHistParam = allow;
        return this;
    }

    public DetailPageParams getPageParams() {
        return mPageParams;
    }

    public void setPageParams(DetailPageParams pageParams) {
        // Throws NullPointerException for null, keeping build()'s non-null precondition.
        Objects.requireNonNull(pageParams);
        this.mPageParams = pageParams;
    }

    private boolean isIgnoreHistParam() {
        // The caller must opt in and "enable_ignore_hist_param" must be on (default true). Either
        // one being false keeps the history lookup.
        return mAllowIgnoreHistParam
                && DetailFeatureSwitches.getDetailConfigFlag("enable_ignore_hist_param", true);
    }

    /**
     * 设置外部传入的参数
     * @param extParams ext params
     */
    @Override
    public void setRequestParams(Map<String, Object> extParams) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, MiscUtils.createBuilder("setRequestParams() - map:").append(JSON.toJSONString(extParams)).toString());
        }

        // Replaces any previously set map; passing null removes the overrides for later builds.
        mExternalParamsMap = extParams;
    }

    private void addChipInfo(Map<String, Object> params) {
        if (params == null) {
            return;
        }

        // 芯片平台信息
        String chipset = AbrQualityHelper.getBoardPlatform(DebugConfig.getContext());
        if (!TextUtils.isEmpty(chipset)) {
            params.put("chipset", chipset);
        }
    }

    /**
     * 向bizContext中补充广告、算法及来源信息
     *
     * @param params 请求参数
     * @param pageParams 页面参数
     */
    private void addBizContextInfo(Map<String, Object> params, DetailPageParams pageParams, Map<String, Object> extraMap) {
        // bizContext is normalized first: a JSONObject is used as is, a String is parsed, and a
        // missing value starts as an empty object. Any other type, or a parse result of null,
        // leaves params untouched. After ad, algo and refer info are added, the result is stored
        // back as a JSON string. A Throwable anywhere is caught so build() still completes.
        if (params == null) {
            return;
        }
        try {
            JSONObject oldBizContextParams = null;
            Object bizContext = params.get(BIZCONTEXT);
            if (bizContext instanceof JSONObject) {
                oldBizContextParams = (JSONObject) bizContext;
            } else if (bizContext instanceof String) {
                oldBizContextParams = JSON.parseObject((String) bizContext);
            } else if (bizContext == null) {
                oldBizContextParams = new JSONObject();
            }

            if(oldBizContextParams == null){
                return;
            }

            // All three helpers write into the same object; algo and refer data both go under
            // "extParams", which is created when missing.
            addAdInfo(oldBizContextParams, pageParams);

            addAlgoInfo(oldBizContextParams, pageParams, extraMap);

            addReferInfo(oldBizContextParams, pageParams);

            params.put(BIZCONTEXT, oldBizContextParams.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addReferInfo(JSONObject oldBizContextParams, DetailPageParams pageParams) {
		if (oldBizContextParams == null) {
			return;
		}

        // A null pageParams or an empty refer adds nothing.
        String refer = pageParams == null ? null : pageParams.refer;

        if (DebugConfig.isDebug()) {
            MiscUtils.logWithTag("addBizContextInfo addReferInfo:", refer,"detail_dev");
        }
        try {
            if(!TextUtils.isEmpty(refer)){
                if(!oldBizContextParams.containsKey("extParams")){
                    oldBizContextParams.put("extParams",new JSONObject());
                }
                oldBizContextParams.getJSONObject("extParams").put("refer",refer);
            }

        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void addAlgoInfo(JSONObject oldBizContextParams, DetailPageParams pageParams, Map<String, Object> extraMap) {
		// Gated by "enable_add_algo_info", which must equal "1"; it defaults to "1", including
		// when ConfigCenter is unavailable. It also needs a non-null extraMap and stored
		// algoParams. The data is added when extraMap has addAlgoData "1". Otherwise playMode must
		// be a substring of the configured list. Example: playMode "pugv" with list "pugv,"
		// matches. A null pageParams with no addAlgoData adds nothing.
		try {
			app.util3.Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
					new Object[]{"pugvpage_opt_config", "enable_add_algo_info", "1"});
			String enableValue = ConfigCenter.getInstance() == null ? "1"
					: ConfigCenter.getInstance().getConfig("pugvpage_opt_config", "enable_add_algo_info", "1");
            if(!"1".equals(enableValue)) {
                return;
            }
        	if(extraMap != null) {
                String originalAlgoInfo = new com.youku.aibehavior.utils.DAIKVStorageUtils().getMemoryValue("algoParamsGenerater", "algoParams");
                if (originalAlgoInfo == null) {
                    return;
                }

                boolean addIt = extraMap.containsKey("addAlgoData")&&"1".equals(extraMap.get("addAlgoData"));
                if (!addIt) {
                    if (pageParams != null) {
						String playMode = pageParams.playMode;
						app.util3.Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
								new Object[]{"pugvpage_opt_config", "enable_algo_list", "pugv,"});
						String orangeValue = "pugv,";
						if (ConfigCenter.getInstance() != null) {
							orangeValue = ConfigCenter.getInstance().getConfig("pugvpage_opt_config", "enable_algo_list",
									"pugv,");
						}
						if (orangeValue == null || playMode == null || !orangeValue.contains(playMode)) {
							return;
						} else {
							addIt = true;
						}
                    }
				}
                if (addIt) {
                    // The algo string is Base64-encoded with NO_WRAP, so the value has no line
                    // breaks inside the JSON.
                    String encodeAlgoInfo = android.util.Base64.encodeToString(originalAlgoInfo.getBytes(),
							android.util.Base64.NO_WRAP);
                    if(!oldBizContextParams.containsKey("extParams")){
                        oldBizContextParams.put("extParams",new JSONObject());
                    }
                    oldBizContextParams.getJSONObject("extParams").put("algoData",encodeAlgoInfo);
                    if(DebugConfig.isDebug()){
                        Log.e("detail_dev","addBizContextInfo, addAlgoInfo:"+encodeAlgoInfo);
                    }
                }
            }
        }catch (Throwable e) {
            // Failures are dropped silently; the stack trace is printed only in debug builds.
            if(DebugConfig.isDebug()){
		        e.printStackTrace();
            }
        }
    }

    private void addAdInfo(JSONObject oldBizContextParams, DetailPageParams pageParams) {
		// Adds ykAdParams from LoginHelper.getAdParams only when the cached
		// "ns_detail_add_ad_info" switch is on and playMode equals the PageMode.PUGV value. The
		// switch is read once and stored in a static Boolean.
		try {

			Boolean cachedEnable = DetailFeatureSwitches.addAdInfoEnable;
			boolean isEnable = cachedEnable != null ? cachedEnable
					: (DetailFeatureSwitches.addAdInfoEnable = Boolean.valueOf("1".equalsIgnoreCase(
							RemoteConfig.getString("ns_detail_add_ad_info", "is_enable", "1"))));
			if(!isEnable) {
				return;
			}

			if(pageParams == null || !TextUtils.equals(pageParams.playMode,PageMode.PUGV.getPageMode())){
				return;
			}

			if (oldBizContextParams != null) {
				oldBizContextParams.put("ykAdParams", LoginHelper.getAdParams());
				if (DebugConfig.isDebug()) {
					Log.e("detail_dev", "addBizContextInfo, addAdInfo:" + LoginHelper.getAdParams());
				}
			}
		}catch (Throwable e) {
			if(DebugConfig.isDebug()) {
				e.printStackTrace();
			}
		}
    }
}
