/*
 * Builds the network request for a grid feed module, starting from a caller map that supplies the
 * cache flag, an optional strategy and an optional page index. A "params" JSON string is assembled
 * from debug and gray flags read from config, a page number, the property's biz keys and a
 * bizContext that gains a clarity value. It is sent together with system info and an ms_codes
 * value. The ms codes and the API name are each taken from the first non-empty source in a
 * fallback chain. Values found on the module's property are written back to the module, so later
 * builds reuse them. Feed fragments also keep a page counter in the page context's concurrent map,
 * and each build advances it.
 */
package app.feed.module;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.feed2.preload.onearch.ShortVideoInfoBoostFunction;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.HashMap;
import java.util.Map;

import app.network.config.ConfigStoreHolder;
import app.core.arch.RequestBuilder;
import app.core.arch.fragment.FeedFragment;
import app.log3.IdGenerator;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.detail.switches.DetailIntentParser;
import app.main.feed.common.util.FeedUtils;
import app.columbus.request.BasicRequestBuilder;
import app.core.service.ServiceLocator;
import app.router.ConfigSource;
import app.core.context.holder.AppContextHolder;
import shared.app.log.core.AppLog;
import mtopsdk.mtop.domain.MethodEnum;

public class GridFeedRequestBuilder implements RequestBuilder {
    /**
     * The module that supplies the property, the page context and the cached msCode and apiName
     * fields; build writes those two fields back into it.
     */
    public final GridFeedModule module;

    public GridFeedRequestBuilder(GridFeedModule module) {
        this.module = module;
    }

    @Override
    public IRequest build(Map<String, Object> params) {
        long reqId = IdGenerator.nextId();
        // The caller must put a boolean under "cache"; it becomes the request's cache flag.
        boolean needCache = (boolean) params.get("cache");
        // When the caller gives no strategy, it defaults to 2; a strategy that is given must be a
        // Long.
        long requestPolicy = params.containsKey("requestStrategy") ? ((Long) params.get("requestStrategy")).longValue() : 2L;
        String requestEnv = "ANDROID";
        // Starts from the app's debuggable flag, and the config reads below may replace it.
        int debug = AppContextHolder.debuggable?1:0;
        //测试环境判断
        try {
            // Whichever config read throws, the values set before it remain: a failure here keeps
            // both defaults, and a failure on the next read keeps env "ANDROID" and the original
            // debug flag. requestEnv is only used in the log message further down.
            String env = ServiceLocator.get(ConfigSource.class).getStringConfig("ANDROID");
            debug = ServiceLocator.get(ConfigSource.class).getSecondaryIntConfig(debug);
            requestEnv = env;
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }

        HashMap<String, Object> paramValue = new HashMap<>();
        JSONObject params1 = new JSONObject();
        params1.put("debug", debug);
        // Takes the caller's index, or 1 when none is given; for feed fragments the block below
        // overwrites it.
        params1.put("pageNo", params.get("index") != null ? params.get("index") : 1);
        try {
            // Feed fragments keep their own page counter in the page context's concurrent map, so
            // successive builds on one page send increasing page numbers whatever index is passed.
            if (this.module.getPageContext().getConcurrentMap() != null
                    && this.module.getPageContext().getFragment() instanceof FeedFragment
                    && ((FeedFragment)this.module.getPageContext().getFragment()).isFeed()){
                int feedPageNo = 1;
                try {
                    // A missing or unparsable entry leaves 1 here, so the first build sends page
                    // 2; if 3 is stored, this build sends 4 and stores 4.
                    feedPageNo = Integer.parseInt(this.module.getPageContext().getConcurrentMap().get("feedPageNo").toString());
                }catch (Throwable e){
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
                feedPageNo = feedPageNo +1;
                params1.put("pageNo", feedPageNo);
                //存放到map
                this.module.getPageContext().getConcurrentMap().put("feedPageNo", feedPageNo);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }

        // Without a property, bizKey, nodeKey, session and bizContext are all left out of params.
        if (null != module.getProperty()) {
            params1.put("bizKey", module.getProperty().bizKey);
            params1.put("nodeKey", module.getProperty().nodeKey);
            params1.put("session", module.getProperty().session);
            String bizContext = module.getProperty().bizContext;
            String bizExt = null;
            // When the container has a BasicRequestBuilder, that builder's extra biz context goes
            // with the property's bizContext through FeedUtils.appendPageNo.
            if(module.getContainer() != null && module.getContainer().getRequestBuilder() != null
                    && module.getContainer().getRequestBuilder() instanceof BasicRequestBuilder) {
                bizExt = ((BasicRequestBuilder) module.getContainer().getRequestBuilder()).getExtraBizContext();
            }
            bizContext = FeedUtils.appendPageNo(bizContext, bizExt);
            JSONObject json = null;
            try {
                // A blank bizContext becomes an empty object so clarity is still sent; a non-blank
                // one is parsed, given clarity and serialized again.
                if(!TextUtils.isEmpty(bizContext)){
                    json = JSON.parseObject(bizContext);
                }else{
                    json = new JSONObject();
                }
                if(json != null) {
                    json.put("clarity", ShortVideoInfoBoostFunction.p());
                    bizContext = json.toJSONString();
                }
            } catch (Exception e){
                if (DebugConfig.isDebug()) {
                    throw e;
                }
            }
            params1.put("bizContext", bizContext);
        }
        //测试环境判断
        try {
            // gray is 1 only when the config returns exactly 1, and 0 for any other value; if the
            // read fails, gray is left out.
            int isGray = ServiceLocator.get(ConfigSource.class).getSecondaryIntConfig(0);
            AppLog.log("ZalnoRix.GridFeedComponentMergeModule", "build device from DebugCenter device:" + requestEnv + " isGray:" + isGray);
            params1.put("gray", isGray == 1 ? 1 : 0);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        // The request data carries params as a JSON string, next to system_info.
        paramValue.put("params", params1.toJSONString());
        paramValue.put("system_info", new SystemInfo().toString());

        // ms_codes comes from the first non-empty source: the module's stored msCode, the
        // property's mscode, the bundle's msCode, the data adapter's MS_CODES string, the
        // concurrent map's mscode, the activity's request builder, and finally a built-in
        // constant.
        String ms_codes = null;
        if(!TextUtils.isEmpty(module.msCode)) {
            ms_codes = module.msCode;
        }else if(!TextUtils.isEmpty(module.mProperty.mscode)) {
            // Only this source is written back to module.msCode, which the module's getNodeKey
            // returns; values from the later sources are looked up again on every build.
            ms_codes = module.mProperty.mscode;
            module.msCode = ms_codes;
        }else{
            Bundle bundle = module.getPageContext().getBundle();
            ms_codes = bundle.getString("msCode", null);
            if(TextUtils.isEmpty(ms_codes) && module.mDataAdapter != null) {
                Object msCodesObj = module.mDataAdapter.get("MS_CODES");
                if (msCodesObj instanceof String) {
                    ms_codes = (String) msCodesObj;
                }
            }
            try{
                if(TextUtils.isEmpty(ms_codes) && module.getPageContext() != null && module.getPageContext().getConcurrentMap() != null){
                    String msCodeConcurrent = (String)module.getPageContext().getConcurrentMap().get("mscode");
                    if (!TextUtils.isEmpty(msCodeConcurrent)) {
                        ms_codes = msCodeConcurrent;
                    }
                }
                if(TextUtils.isEmpty(ms_codes)){
                    // This throws when the activity or its builder is not of the cast types; the
                    // catch then leaves ms_codes empty, so the constant fallback applies.
                    BasicRequestBuilder RequestBuilder = (BasicRequestBuilder)((((GenericActivity)module.getPageContext().getActivity()).getRequestBuilder()));
                    ms_codes = RequestBuilder.getMsCode();
                }
            }catch (Throwable e){
                if(DebugConfig.isDebug()){
                    e.printStackTrace();
                }
            }
            if(TextUtils.isEmpty(ms_codes)){
                // Env type 2 selects the daily constant; every other type selects the release one.
                if(DeviceUtils.getEnvType() == 2) {
                    ms_codes = YkKeyCenterConstant.getHomeReqMsCodesDaily();
                }else{
                    ms_codes = YkKeyCenterConstant.getHomeReqMsCodesRelease();
                }
            }
        }
        paramValue.put("ms_codes", ms_codes);

        // apiName follows the same chain pattern: the module field, then the property (written
        // back to the module), the bundle, the page node's data, the concurrent map, the
        // activity's builder, and finally the default gateway name.
        String apiName = null;
        if(!TextUtils.isEmpty(module.apiName)) {
            if(DebugConfig.isDebug()) {
                boolean logEnabled = AppLog.enabled;
            }
            apiName = module.apiName;
        }else if(module.getProperty() != null && !TextUtils.isEmpty(module.getProperty().apiName)) {
            apiName = module.getProperty().apiName;
            if(DebugConfig.isDebug()) {
                boolean logEnabled = AppLog.enabled;
            }
            module.apiName = apiName;
        }
        if(TextUtils.isEmpty(apiName)){
            Bundle bundle = module.getPageContext().getBundle();
            apiName = bundle.getString("apiName", null);
        }
        if(TextUtils.isEmpty(apiName)){
            Node node = DetailIntentParser.getPageNode(module.getPageContext());
            if (node != null && node.getData() != null && !TextUtils.isEmpty(node.getData().getString("apiName"))) {
                apiName = node.getData().getString("apiName");
                if(DebugConfig.isDebug()) {
                    boolean logEnabled = AppLog.enabled;
                }
            }
        }
        if(TextUtils.isEmpty(apiName) && module.getPageContext() != null  && module.getPageContext().getConcurrentMap() != null){
            String apiNameConcurrent = (String)module.getPageContext().getConcurrentMap().get("apiName");
            if (!TextUtils.isEmpty(apiNameConcurrent)) {
                if(DebugConfig.isDebug()) {
                    boolean logEnabled = AppLog.enabled;
                }
                apiName = apiNameConcurrent;
            }
        }

        if(TextUtils.isEmpty(apiName)){
            try{
                BasicRequestBuilder RequestBuilder = (BasicRequestBuilder)((GenericActivity)module.getPageContext().getActivity()).getRequestBuilder();
                apiName = RequestBuilder.getApiName();
            }catch (Throwable e){
                if(DebugConfig.isDebug()){
                    e.printStackTrace();
                }
            }
        }
        if(TextUtils.isEmpty(apiName)){
            apiName = "mtop.youku.columbus.gateway.new.execute";
        }
        if(DebugConfig.isDebug()) {
            boolean logEnabled = AppLog.enabled;
        }

        Request.Builder builder = new Request.Builder();
        builder.requestId = reqId;
        builder.apiName = apiName;
        // Requests go out without session and ecode, at version 1.0 with timeout 10000.
        builder.needSession = false;
        builder.needEcode = false;
        builder.needCache = needCache;
        builder.strategy = requestPolicy;
        builder.dataParams = paramValue;
        builder.timeout = 10000;
        builder.version = "1.0";
        Request request = new Request(builder);
        // method is added after the Request is built, and the map is then set on the request
        // again, so the POST marker ends up in the request's data params.
        if (ConfigStoreHolder.INSTANCE.isPostEnabled()) {
            paramValue.put("method", MethodEnum.POST);
        }
        request.setDataParams(paramValue);
        return request;
    }

    @Override
    public void setRequestParams(Map<String, Object> params) { 
    }   
}
