/*
 * Builds the network request for one feed page from the module's state. The cache flag, an
 * optional strategy and the page index come from the build map. A JSON params object is assembled
 * from debug and gray flags, the page number, the property's biz fields and a bizContext tagged
 * for tail append. System info and module codes are added next. The API name is resolved through a
 * fallback chain, and the result is wrapped in a request with fixed timeout and version, switched
 * to POST when the config store allows it.
 */
package uc.feed.loader;

import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import shared.app.log.core.AppLog;
import app.core.arch.RequestBuilder;
import app.log3.IdGenerator;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.network.config.ConfigStoreHolder;
import app.detail.switches.DetailIntentParser;
import app.main.feed.common.util.FeedUtils;
import app.columbus.request.BasicRequestBuilder;
import app.core.service.ServiceLocator;
import app.router.ConfigSource;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MethodEnum;

public class FeedRequestBuilder implements RequestBuilder {
    public final UcFeedModule feedModule;

    public FeedRequestBuilder(UcFeedModule feedModule) {
        this.feedModule = feedModule;
    }

    @Override
    public void setRequestParams(Map<String, Object> customizeRequestParams) {
    }

    @Override
    public IRequest build(Map<String, Object> buildParams) {
        long reqId = IdGenerator.nextId();
        // The map must contain "cache" as a Boolean; a missing entry throws when it is unboxed.
        boolean cache = (Boolean) buildParams.get("cache");
        long expiredTime = 2;
        // The default strategy is 2. A supplied "requestStrategy" must be a boxed Long, because
        // the cast to long needs one.
        if (buildParams.containsKey("requestStrategy")) {
            expiredTime = (long) buildParams.get("requestStrategy");
        }

        String userAgent = "ANDROID";
        // Defaults are 1 in debuggable builds and 0 otherwise. If the second config lookup throws,
        // both the gray value and the user agent keep their defaults.
        int isGray = AppContextHolder.debuggable ? 1 : 0;
        try {
            String device = ServiceLocator.get(ConfigSource.class).getStringConfig("ANDROID");
            isGray = ServiceLocator.get(ConfigSource.class).getSecondaryIntConfig(isGray);
            userAgent = device;
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        final Map<String, Object> dataParams = new HashMap<>();
        JSONObject params = new JSONObject();
        params.put("debug", isGray);
        // A missing index sends page 1.
        params.put("pageNo", buildParams.get("index") != null ? buildParams.get("index") : Integer.valueOf(1));
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("UcFeedModule", MiscUtils.newBuilder("debug pageNo: ").append(params.getString("pageNo")).append("  ")
                    .append(feedModule.mModuleLoader).toString());
        }
        if (feedModule.getProperty() != null) {
            params.put("bizKey", feedModule.getProperty().bizKey);
            params.put("nodeKey", feedModule.getProperty().nodeKey);
            params.put("session", feedModule.getProperty().session);
            // The property's bizContext gets the page number appended together with the
            // container's extra biz context. The extra context is used only when the container's
            // request builder is a BasicRequestBuilder; otherwise null is passed.
            String bizContext = FeedUtils.appendPageNo(feedModule.getProperty().bizContext,
                    feedModule.getContainer() != null && feedModule.getContainer().getRequestBuilder() != null
                            && feedModule.getContainer().getRequestBuilder() instanceof BasicRequestBuilder
                            ? ((BasicRequestBuilder) feedModule.getContainer().getRequestBuilder()).getExtraBizContext() : null);
            // The context is parsed, tagged with feedAppendMode tail and serialized again; an
            // empty context becomes just {"feedAppendMode":"tail"}. On a parse error, release
            // builds keep the untagged string and debug builds rethrow.
            try {
                JSONObject json = null;
                if (!TextUtils.isEmpty(bizContext)) {
                    json = JSON.parseObject(bizContext);
                } else {
                    json = new JSONObject();
                }
                if (json != null) {
                    json.put("feedAppendMode", "tail");
                    bizContext = json.toJSONString();
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    throw e;
                }
            }
            params.put("bizContext", bizContext);
        }
        try {
            int isUnitTest = ServiceLocator.get(ConfigSource.class).getSecondaryIntConfig(0);
            AppLog.log("UcFeedModule", "build device from DebugCenter device:" + userAgent + " isGray:" + isUnitTest);
            // Gray is 1 only when the config returns exactly 1; the lookup falls back to 0.
            params.put("gray", isUnitTest == 1 ? 1 : 0);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        // The flag is set only when the A/B test lookup returns the given variant and the page is
        // the node page.
        if ("3985".equals(ServiceFacade.hitAbTest("1665")) && feedModule.getPageContext() != null
                && "home_nodepage".equals(feedModule.getPageContext().getPageName())) {
            params.put("reportDataOpt", Boolean.TRUE);
        }
        dataParams.put("params", params.toJSONString());
        dataParams.put("system_info", new SystemInfo().toString());
        dataParams.put("ms_codes", feedModule.getMsCode());

        // API name: cached value, then module property, page bundle, page node, page map, else the default query.
        String apiName;
        if (!TextUtils.isEmpty(feedModule.apiName)) {
            if (DebugConfig.isDebug()) {
                boolean logEnabled = AppLog.enabled;
            }
            apiName = feedModule.apiName;
        } else {
            String candidate;
            if (feedModule.getProperty() != null && !TextUtils.isEmpty(feedModule.getProperty().apiName)) {
                candidate = feedModule.getProperty().apiName;
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = AppLog.enabled;
                }
                // Caching the property's name here means later builds take the first branch; names
                // found in the bundle, page node or page map are not cached.
                feedModule.apiName = candidate;
            } else {
                candidate = null;
            }
            if (TextUtils.isEmpty(candidate)) {
                candidate = feedModule.getPageContext().getBundle().getString("apiName", null);
            }
            if (TextUtils.isEmpty(candidate)) {
                Node node = DetailIntentParser.getPageNode(feedModule.getPageContext());
                if (node != null && node.getData() != null && !TextUtils.isEmpty(node.getData().getString("apiName"))) {
                    candidate = node.getData().getString("apiName");
                    if (DebugConfig.isDebug()) {
                        boolean logEnabled = AppLog.enabled;
                    }
                }
            }
            if (TextUtils.isEmpty(candidate) && feedModule.getPageContext() != null
                    && feedModule.getPageContext().getConcurrentMap() != null) {
                String mapApiName = (String) feedModule.getPageContext().getConcurrentMap().get("apiName");
                if (!TextUtils.isEmpty(mapApiName)) {
                    if (DebugConfig.isDebug()) {
                        boolean logEnabled = AppLog.enabled;
                    }
                    candidate = mapApiName;
                }
            }
            apiName = TextUtils.isEmpty(candidate) ? "mtop.youku.columbus.uc.query" : candidate;
            if (DebugConfig.isDebug()) {
                boolean logEnabled = AppLog.enabled;
            }
        }

        Request.Builder builder = new Request.Builder();
        builder.requestId = reqId;
        builder.apiName = apiName;
        builder.needEcode = false;
        builder.needSession = false;
        builder.useCache = cache;
        builder.strategy = expiredTime;
        builder.dataParams = dataParams;
        ConcurrentHashMap<Integer, Long> requestTimes = BasicRequestBuilder.reqIdCache;
        builder.timeout = 10000;
        builder.version = "1.0";
        final Request req = new Request(builder);
        // The POST method entry goes into the same map the request already holds, and the map is
        // set again, so the entry is sent with the request.
        if (ConfigStoreHolder.INSTANCE.isPostEnabled()) {
            dataParams.put("method", MethodEnum.POST);
        }
        req.setDataParams(dataParams);
        return req;
    }

}
