/*
 * Assembles the page-data request for the gateway API. build() reads paging, cache and strategy
 * options from the caller's map and merges the Bundle set by setRequestParams into a JSON
 * parameter object. It also derives the biz key from app modes and debug-device settings, then
 * wraps everything in a Request with a request id. Subclasses shape the request only through hooks
 * that build() calls at fixed points: addExtraParams on the bizContext object, addBizParams on the
 * top-level parameters, addExtraHeaders on the config map, and onRequestBuilt once the Request
 * exists. setRequestParams must run before build() for the Bundle-driven overrides to apply.
 */
package app.columbus.request;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import appbundle.env.ApmUtils;
import app.core.arch.RequestBuilder;
import app.core.arch.fragment.FeedFragment;
import app.log3.IdGenerator;
import app.log3.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.base.common.config.LoginHelper;
import app.core.base.common.debug.ToastUtil2;
import app.core.base.common.env.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.detail.switches.DetailIntentParser;
import app.main.feed.common.util.FeedUtils;
import app.pip.state.ResponsiveIntelligence;
import app.core.security.ckey.CKeyHelper;
import app.tools.log.DebugLog;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MethodEnum;

public class BasicRequestBuilder implements RequestBuilder {
    /**
     * The map last passed to build(), stored as the same reference.
     */
    public Map<String,Object> params;
    /**
     * Top-level JSON parameters of the last build, set just before the Request is created;
     * clearLocalCache and the debug logs read nodeKey and bizContext from it.
     */
    public JSONObject requestJson;
    public IContext context;
    public Request request;
    /**
     * Starts as the home Plato key; build() may overwrite it from args and from the app mode, and
     * the value carries over to later builds of the same instance.
     */
    public String bizKey = RequestConstants.PLATO_BIZ_KEY;
    /**
     * Last biz key that was not one of the five special-mode keys tested in build(); bizKey is
     * restored to it when no special mode is active.
     */
    public String normalBizKey = RequestConstants.PLATO_BIZ_KEY;
    /**
     * Bundle taken in setRequestParams; all its entries are copied into the request parameters,
     * and it also supplies apiName, apiVersion, bizKey, nodeKey, appScene and appCaller.
     */
    public Bundle args;
    public String cacheTag;
    /**
     * Key under which this instance stored an id in reqIdCache, or -1 if it stored none;
     * clearLocalCache removes only that entry.
     */
    public int requestKey = -1;
    /**
     * Shared by all builders: maps a caller key to the first request id generated for it, so
     * repeated first-page builds with that key reuse the id.
     */
    public static ConcurrentHashMap<Integer, Long> reqIdCache = new ConcurrentHashMap<Integer, Long>();
    /**
     * When true, build() rewrites bizKey from the app mode and may write the resulting key back
     * into args.
     */
    public boolean useBizKeyOverride = false;

    /**
     * While false, the visit count sent in extParams is the stored count plus one.
     */
    public static boolean visitCounted = false;

    public BasicRequestBuilder() {
    }

    public BasicRequestBuilder(IContext context) {
        this.context = context;
    }

    /**
     * Drops the id this builder cached, so the next first-page build with the same key gets a
     * fresh id; any error is swallowed and printed only in debug.
     */
    public void clearLocalCache() {
        try {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("BasicRequestBuilder", "clearLocalCache requsetKey: " + requestKey + "  nodeKey:" + (requestJson == null ? null : requestJson.getString("nodeKey")));
            }
            if (reqIdCache != null && requestKey != -1) {
                reqIdCache.remove(requestKey);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A non-empty apiName in args wins over the default gateway API.
     */
    public String getApiName() {
        if (args != null) {
            String key = args.getString("apiName");
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }
        return "mtop.youku.columbus.gateway.new.execute";
    }

    /**
     * A non-empty apiVersion in args wins over the default "1.0".
     */
    public String getApiVersion() {
        if (args != null) {
            String key = args.getString("apiVersion");
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }
        return "1.0";
    }

    /**
     * Hook on the config map that becomes dataParams; it runs after the request id is chosen and
     * before appScene and appCaller are added. Empty here.
     */
    public void addExtraHeaders(Map<String, Object> requestParams) {

    }

    /**
     * Hook on the bizContext object; it runs after clarity is set and before routeParams and the
     * ckey are added, so those two override it. Empty here.
     */
    public void addExtraParams(JSONObject params) {

    }

    /**
     * Hook on the top-level params; it runs after bizContext is serialized into them and before
     * the feed-page override. Empty here.
     */
    public void addBizParams(JSONObject params) {

    }

    /**
     * Extra bizContext that a feed page appends through FeedUtils.appendPageNo; null here.
     */
    public String getExtraBizContext() {
        return null;
    }

    /**
     * Device type 2 gets the daily codes and every other type the fixed release code; build()
     * applies the same fallback if an override returns an empty value.
     */
    public String getMsCode() {
        if (DeviceUtils.getDeviceType() == 2) {
            return RequestConstants.MS_CODES_DAILY;
        }
        return "2019041100";
    }

    /**
     * Builds and stores the Request; it is final, so subclasses act only through the hooks. Casts
     * assume cache is a Boolean, requestStrategy a Long, reqId a Long and key an Integer; other
     * types throw ClassCastException. Defaults are no cache, strategy 2 and page index 1.
     */
    @Override
    final public IRequest build(Map<String, Object> map) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("BasicRequestBuilder", "build config:" + map);
        }
        boolean cache = false;

        if (map.containsKey("cache")) {
            cache = (boolean) map.get("cache");
        }

        long strategy = 2L;
        if (map.containsKey("requestStrategy")) {
            strategy = (long) map.get("requestStrategy");
        }

        int index = 1;
        // index stays 1 unless the value is an Integer, so a Long index of 3 keeps index 1 while
        // pageNo below still sends 3.
        if (map.get("index") instanceof Integer) {
            index = (int) map.get("index");
        }

        Bundle requestParams = null;
        if (map.containsKey("bundle")) {
            requestParams = (Bundle) map.get("bundle");
        }
        this.params = map;
        String nodeKey = null;
        String deviceBizKey = null;
        // bizKey and nodeKey are read from args only when args carries a bizKey.
        if (args != null && args.getString("bizKey", null) != null) {
            bizKey = args.getString("bizKey", null);
            nodeKey = args.getString("nodeKey", null);
        }
        // A special-mode key is not recorded as normalBizKey, so normalBizKey keeps the last
        // ordinary key for restoring later.
        if ("YOUKU_PHONE_KIDS".equals(bizKey) || "YOUKU_IPHONE_ABROAD".equals(bizKey) || "PHONE_STUDYINHOME".equals(bizKey)
                || "youku_phone_elder".equals(bizKey) || "youku_phone_browse".equals(bizKey)) {
        } else {
            normalBizKey = bizKey;
        }
        // nodeKey of the context's page node; a value of LIVE here or in nodeKey forces the ckey
        // lookup below even past the first page.
        String nodeKeyInPage = null;
        if (context != null) {
            if (DetailIntentParser.getPageNode(context) != null && DetailIntentParser.getPageNode(context).getData() != null) {
                nodeKeyInPage = DetailIntentParser.getPageNode(context).getData().getString("nodeKey");
            }
        }
        // Modes are checked in a fixed priority: browse, elder, adolescent, then mode 4. The
        // responsive check only resets bizKey to the Plato key before that, so an active mode
        // still wins. With no mode active, a leftover special key is replaced, e.g.
        // YOUKU_PHONE_KIDS becomes normalBizKey.
        if (DebugConfig.getAppContext() != null && useBizKeyOverride) {
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                bizKey = RequestConstants.PLATO_BIZ_KEY;
            }
            if (ServiceFacade.isBrowseMode(DebugConfig.getAppContext())) {
                bizKey = "youku_phone_browse";
            } else if (ServiceFacade.isElderModeInContext(DebugConfig.getAppContext())) {
                bizKey = "youku_phone_elder";
            } else if (ServiceFacade.isAdolescentMode(DebugConfig.getAppContext())) {
                bizKey = "YOUKU_PHONE_KIDS";
            } else if (ServiceFacade.getMode(DebugConfig.getAppContext()) == 4) {
                bizKey = "PHONE_STUDYINHOME";
            } else {
                if ("youku_phone_browse".equals(bizKey)) {
                    bizKey = normalBizKey;
                }
                if ("youku_phone_elder".equals(bizKey)) {
                    bizKey = normalBizKey;
                }
                if ("YOUKU_PHONE_KIDS".equals(bizKey)) {
                    bizKey = normalBizKey;
                }
                if ("PHONE_STUDYINHOME".equals(bizKey)) {
                    bizKey = normalBizKey;
                }

                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("MtopYoukuHaibaoHomeLoadRequest", "isOversea=", Boolean.FALSE);
                }
                if ("YOUKU_IPHONE_ABROAD".equals(bizKey)) {
                    bizKey = normalBizKey;
                }
            }
        }

        // A failure here leaves isGray 0 and deviceBizKey null.
        int isGray = 0;
        try {
            String device = ToastUtil2.getDebugDevice(null);
            isGray = ToastUtil2.getGrayFlag(0);
            DebugLog.print("BasicRequestBuilder", "build device from DebugCenter device:" + device + " mBizKey:" + bizKey + " mNormalBizKey:" + normalBizKey + " isGray:" + isGray);
            TLog.loge("BasicRequestBuilder", "build device from DebugCenter device:" + device + " mBizKey:" + bizKey + " mNormalBizKey:" + normalBizKey + " isGray:" + isGray);
            if (device != null) {
                deviceBizKey = device;
            }
        } catch (Exception e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }

        // Outside node pages, the chosen key is written back into args, which are copied into the
        // parameters below. A debug device replaces a home Plato or MAIN_TEST2 hint. Otherwise
        // bizKey replaces a differing hint unless args has bizKeyFromExtra. The bundle comes from
        // an ActivityContext, or from a PageContext whose base is one.
        if (args != null) {
            Bundle contextBundle = null;
            if (context instanceof ActivityContext) {
                contextBundle = context.getBundle();
            } else if (context instanceof PageContext && context.getBaseContext() instanceof ActivityContext) {
                contextBundle = context.getBaseContext().getBundle();
            }
            boolean isNodePage = contextBundle != null ? contextBundle.getBoolean("isNodePage", false) : false;
            if (!isNodePage && useBizKeyOverride) {
                String bizKeyHint = args.getString("bizKey");
                if (!TextUtils.isEmpty(deviceBizKey) && (YkKeyCenterConstant.getHomePlatoBizKey().equalsIgnoreCase(bizKeyHint) || "MAIN_TEST2".equalsIgnoreCase(bizKeyHint))) {
                    args.putString("bizKey", deviceBizKey);
                } else if (!TextUtils.equals(bizKeyHint, bizKey) && !args.containsKey("bizKeyFromExtra")){
                    args.putString("bizKey", bizKey);
                }
            }
        }

        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = DebugLog.enabled;
        }

        // Becomes the Request's dataParams, holding method, params, system_info, ms_codes and any
        // hook, appScene and appCaller entries.
        HashMap<String, Object> requestConfig = new HashMap<String, Object>();

        JSONObject requestParams_ = new JSONObject();

        // isPreFetchRetry takes precedence, so at most one of the two flags is sent.
        if (map.containsKey("isPreFetchRetry")) {
            requestParams_.put("isPreFetchRetry", 1);
        } else if (map.containsKey("isPreFetch")) {
            requestParams_.put("isPreFetch", 1);
        }

        // These defaults are set before args are copied, so an args entry named debug, gray or
        // pageNo overwrites them.
        requestParams_.put("debug", 0);
        requestParams_.put("gray", isGray == 1 ? 1 : 0);
        requestParams_.put("pageNo", map.get("index") != null ? map.get("index") : 1);
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("BasicRequestBuilder", "debug pageNo: " + requestParams_.getString("pageNo") + " " + this.context);
        }
        if (args != null) {
            for (String key : args.keySet()) {
                requestParams_.put(key, args.get(key));
            }
        }

        // A bizContext from args is reused when getJSONObject yields an object; otherwise, or on
        // error, a new object is used. Clarity is set before addExtraParams, so the hook can
        // overwrite it.
        JSONObject bizContextJson = null;
        try {
            if (requestParams_.containsKey(("bizContext")) && requestParams_.getJSONObject("bizContext") != null) {
                bizContextJson = requestParams_.getJSONObject("bizContext");
            } else {
                bizContextJson = new JSONObject();
            }
            if (bizContextJson != null) {
                bizContextJson.put("clarity", ServiceFacade.getShortVideoPreloadUPSClarity());
            }
        } catch (Exception e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
            bizContextJson = new JSONObject();
        }
        addExtraParams(bizContextJson);

        //在addExtraParams之后覆盖一下routeParams
        if (map.get("routeParams") != null && map.get("routeParams") instanceof String && !TextUtils.isEmpty((String)map.get("routeParams"))) {
            if (bizContextJson == null) {
                bizContextJson = new JSONObject();
            }
            bizContextJson.put("routeParams", map.get("routeParams"));
        }

        // The ckey is fetched on the first page or for LIVE nodes, from CKeyHelper on low-end
        // devices and ServiceFacade otherwise. A non-empty ckey also switches the method to POST;
        // any failure is ignored.
        try {
            if (index == 1 || "LIVE".equals(nodeKey) || "LIVE".equals(nodeKeyInPage)) {
                String maldivesCKey;
                if (DeviceUtils.isLowEndDevice()) {
                    maldivesCKey = CKeyHelper.getCKey(DebugConfig.getCurrentContext());
                } else {
                    maldivesCKey = ServiceFacade.getMaldivesCKey(DebugConfig.getCurrentContext());
                }
                if (!TextUtils.isEmpty(maldivesCKey)) {
                    bizContextJson.put("maldivesckey", maldivesCKey);
                    requestConfig.put("method", MethodEnum.POST);
                }
            }

        } catch (Throwable t) {
            if (DebugConfig.isDebugEnabled()) {
                t.printStackTrace();
            }
        }

        // Remote config decides the method. A value of 0 removes POST and the ckey even if set
        // above, 1 forces POST, and any other value keeps the earlier choice. Browse mode then
        // forces POST regardless.
        String usePost = LoginHelper.getStringConfig("mtop_post_config", "use_post", "1");
        TLog.loge("mtop_post_config", "BasicRequestBuilder mtop_post_config use_post:" + usePost);
        Logger2.logErrorWithTag("mtop_post_config", "BasicRequestBuilder mtop_post_config use_post:" + usePost);
        if ("0".equals(usePost)) {
            requestConfig.remove("method");
            if (bizContextJson != null) {
                bizContextJson.remove("maldivesckey");
            }
        } else if ("1".equals(usePost)) {
            requestConfig.put("method", MethodEnum.POST);
        }

        if (ServiceFacade.isBrowseMode(DebugConfig.getCurrentContext())) {
            requestConfig.put("method", MethodEnum.POST);
        }

        // The null checks keep the puts below from failing, and entries already in extParams are
        // kept.
        JSONObject extendParams = null;
        if (null == bizContextJson)
            bizContextJson = new JSONObject();
        extendParams = bizContextJson.getJSONObject("extParams");
        if (null == extendParams)
            extendParams = new JSONObject();
        // The counter is read under a per-day key made of the prefix and the local date formatted
        // yyyy-MM-dd.
        String key = "yk_visit_count_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        int todayVisitCount = LoginHelper.getIntConfig("yk_today_visit_count", key, 0);
        if (!visitCounted) {
            todayVisitCount += 1;
        }
        Log.e("BasicRequestBuilder", "todayVisitCount = " + todayVisitCount);

        extendParams.put("todayVisitCount", todayVisitCount);
        bizContextJson.put("extParams", extendParams);
        // bizContext is sent as a JSON string and replaces the object or string copied from args.
        requestParams_.put("bizContext", bizContextJson.toJSONString());
        addBizParams(requestParams_);
        // On feed pages, the first module's session and bizContext replace the values built above,
        // with the container builder's extra bizContext appended. An error leaves the earlier
        // values in place.
        try {
            if (context instanceof PageContext && context.getFragment() instanceof FeedFragment && ((FeedFragment) context.getFragment()).isFeed()) {
                IModule module = (IModule) context.getPageContainer().getModules().get(0);
                ModuleValue moduleValue = module.getProperty();
                if (moduleValue instanceof BasicModuleValue) {
                    BasicModuleValue basicModuleValue = (BasicModuleValue) moduleValue;
                    requestParams_.put("session", basicModuleValue.session);
                    String bizContext = basicModuleValue.bizContext;

                    requestParams_.put("bizContext", FeedUtils.appendPageNo(bizContext, context != null
                            && context.getPageContainer() != null
                            && context.getPageContainer().getRequestBuilder() != null
                            && context.getPageContainer().getRequestBuilder() instanceof BasicRequestBuilder
                            ? ((BasicRequestBuilder) context.getPageContainer().getRequestBuilder()).getExtraBizContext() : null));
                }
            }
        } catch (Throwable t) {
            if (DebugConfig.isDebugEnabled()) {
                t.printStackTrace();
            }
        }

        // params is serialized here, so later changes to requestJson do not reach the request.
        requestConfig.put("params", requestParams_.toJSONString());
        this.requestJson = requestParams_;

        SystemInfo systemInfo = new SystemInfo();
        requestConfig.put("system_info", systemInfo.toString());

        // An empty code from an override falls back to the same choice as the base getMsCode.
        String msCodes = getMsCode();
        if (TextUtils.isEmpty(msCodes)) {
            if (DeviceUtils.getDeviceType() == 2) {
                msCodes = RequestConstants.MS_CODES_DAILY;
            } else {
                msCodes = "2019041100";
            }
        }
        requestConfig.put("ms_codes", msCodes);

        // An explicit reqId wins. Otherwise a new id is generated, and a first-page build with a
        // key other than -1 and refreshFeed not "1" shares one id per key. For example, two builds
        // with key 5 get the id stored by the first, until that builder's clearLocalCache removes
        // it.
        long id;
        if (map.containsKey("reqId")) {
            id = (long) map.get("reqId");
        } else {
            id = IdGenerator.nextId();
            if (map.get("key") != null && index == 1 && !"1".equals(map.get("refreshFeed"))) {
                int tempKey = ((int) map.get("key"));
                if (tempKey != -1) {
                    if (reqIdCache.containsKey(tempKey)) {
                        id = reqIdCache.get(tempKey);
                    } else {
                        reqIdCache.put(tempKey, id);
                        this.requestKey = tempKey;
                    }
                }
            }
        }
        addExtraHeaders(requestConfig);
        if (args != null) {
            String appScene = args.getString("appScene");
            if (!TextUtils.isEmpty(appScene)) {
                requestConfig.put("appScene", appScene);
            }

            String appCaller = args.getString("appCaller");
            if (!TextUtils.isEmpty(appCaller)) {
                requestConfig.put("appCaller", appCaller);
            }
        }
        // The request requires neither login nor session, and its timeout is 10000 ms.
        Request.Builder builder = new Request.Builder();
        builder.requestId = id;
        builder.apiName = getApiName();
        builder.needLogin = false;
        builder.needSession = false;
        builder.needCache = cache;
        builder.strategy = strategy;
        builder.dataParams = requestConfig;
        builder.timeout = 10 * 1000;
        builder.version = getApiVersion();
        request = new Request(builder);
        if (!TextUtils.isEmpty(cacheTag)) {
            request.setCacheTag(cacheTag);
        }
        if (requestParams != null) {
            request.setBundle(requestParams);
        }
        // Hook called once request is set; empty here.
        onRequestBuilt();
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("BasicRequestBuilder", " bizContext : " + (requestJson == null ? null : requestJson.getString("bizContext")));
            Logger2.logVerbose("BasicRequestBuilder", " nodeKey : " + nodeKey
                    + "    routeParams : " + bizContextJson.getString("routeParams"));
        }
        return request;
    }

    public void onRequestBuilt() {

    }

    /**
     * args is replaced only when params holds a Bundle; otherwise the previous args stay.
     */
    @Override
    final public void setRequestParams(Map<String, Object> requestParams) {
        if (requestParams != null && requestParams.get("params") instanceof Bundle) {
            this.args = (Bundle) requestParams.get("params");
        }
    }
}
