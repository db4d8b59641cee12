/*
 * Builds the feed page request from the loader's params and the FilterModule's state. The "params"
 * entry is a JSON string holding the debug flag, page number, the module's keys and session, a
 * bizContext merged with the module's filter parameters, a gray flag and two fixed flags. ms_codes
 * and the API name each come from a fallback chain and are cached on the module only when a module
 * property supplies them. setRequestParams does nothing, so only the map passed to build counts.
 */
package app.feed.module;

import android.text.TextUtils;

import app.core.arch.RequestBuilder;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.columbus.request.BasicRequestBuilder;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;
import app.log3.IdGenerator;
import app.log3.Logger2;
import app.module.title.DataAdapter;
import app.network.config.ConfigStoreHolder;
import app.router.ConfigSource;
import app.core.context.holder.AppContextHolder;
import shared.app.log.core.AppLog;
import app.service.ServiceLocator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public class FeedRequestBuilder implements RequestBuilder {

    public final FilterModule module;

    public FeedRequestBuilder(FilterModule module) {
        this.module = module;
    }

    @Override
    public void setRequestParams(Map<String, Object> map) {

    }

    @Override
    public IRequest build(Map<String, Object> params) {
        final long requestId = IdGenerator.nextId();
        // "cache" must be present as a Boolean, since unboxing a missing value throws; its value
        // becomes useCache. "requestStrategy" must be a Long when present and defaults to 2.
        boolean close_cache = (boolean) params.get("cache");
        long request_strategy = params.containsKey("requestStrategy") ? (long) params.get("requestStrategy") : 2L;
        // The debug flag starts from AppContextHolder.debug and is replaced by config. If the
        // config lookup throws, debug and device keep their defaults; device is only logged.
        int debug = AppContextHolder.debug ? 1 : 0;
        String device = "ANDROID";
        try {
            String configuredDevice = ServiceLocator.get(ConfigSource.class).getStringConfig("ANDROID");
            debug = ServiceLocator.get(ConfigSource.class).getSecondaryIntConfig(debug);
            device = configuredDevice;
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        Map<String, Object> requestParams = new HashMap<>();
        {
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("debug", debug);
            // pageNo falls back to 1 when "index" is absent.
            paramsObject.put("pageNo", params.get("index") != null ? params.get("index") : 1);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("FilterModule", MiscUtils.builderOf("debug pageNo: ").append(paramsObject.getString("pageNo")).append("  ").append(module.mModuleLoader).toString());
            }
            if (module.getProperty() != null) {
                paramsObject.put("bizKey", module.getProperty().bizKey);
                paramsObject.put("nodeKey", module.getProperty().nodeKey);
                paramsObject.put("session", module.getProperty().session);

                // The bizContext string is parsed (empty gives a new object), filter parameters
                // are merged in, and it is serialized again; e.g. an empty bizContext becomes "{}"
                // plus the filter entries. A parse error is rethrown in debug builds; otherwise
                // the original string is sent.
                String bizContext = module.getProperty().bizContext;
                try {
                    JSONObject bizContextObject = !TextUtils.isEmpty(bizContext) ? JSON.parseObject(bizContext) : new JSONObject();
                    if(bizContextObject != null) {
                        module.putFilterParam(bizContextObject);
                        bizContext = bizContextObject.toJSONString();
                    }
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        throw e;
                    }
                }
                paramsObject.put("bizContext", bizContext);
            }
            // Any config value other than 1 sends 0. If the lookup throws, the "gray" key is left
            // out.
            int gray = 0;
            try {
                gray = ServiceLocator.get(ConfigSource.class).getSecondaryIntConfig(gray);
                AppLog.log("FilterModule", "build device from DebugCenter device:" + device + " isGray:" + gray);
                paramsObject.put("gray", gray == 1 ? 1 : 0);
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            paramsObject.put("reqSubNode", 1);
            paramsObject.put("showNodeList", 0);
            requestParams.put("params", paramsObject.toJSONString());
        }
        String ms_codes;
        {
            //获取系统信息
            SystemInfo systemInfo = new SystemInfo();
            requestParams.put("system_info", systemInfo.toString());
            //全局变量优先读取
            if (!TextUtils.isEmpty(module.cachedMsCodes)) {
                ms_codes = module.cachedMsCodes;
            } else if (module.mProperty != null && !TextUtils.isEmpty(module.mProperty.mscode)) {
                ms_codes = module.mProperty.mscode;
                module.cachedMsCodes = ms_codes;
            } else {
                String msCodes = module.getPageContext().getBundle().getString("msCode", null);
                if (TextUtils.isEmpty(msCodes)) {
                    DataAdapter adapter = module.mDataAdapter;
                    if (adapter != null) {
                        Object msCode = adapter.get("MS_CODES");
                        if (msCode instanceof String) {
                            msCodes = (String) msCode;
                        }
                    }
                }
                try {
                    if (TextUtils.isEmpty(msCodes) && module.getPageContext() != null && module.getPageContext().getConcurrentMap() != null) {
                        String msCode = (String) module.getPageContext().getConcurrentMap().get("mscode");
                        if (!TextUtils.isEmpty(msCode)) {
                            msCodes = msCode;
                        }
                    }
                    if (TextUtils.isEmpty(msCodes)) {
                        // The casts throw if the activity or its request builder is another type;
                        // the Throwable is caught, so the constant fallback still applies.
                        msCodes = ((BasicRequestBuilder) ((GenericActivity) module.getPageContext().getActivity()).getRequestBuilder()).getMsCode();
                    }
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }

                if (TextUtils.isEmpty(msCodes)) {
                    // When getEnvironment() returns 2 the daily constant is used, otherwise the
                    // release one.
                    if (DeviceUtils.getEnvironment() == 2) {
                        msCodes = YkKeyCenterConstant.getHomeReqMsCodesDaily();
                    } else {
                        msCodes = YkKeyCenterConstant.getHomeReqMsCodesRelease();
                    }
                }
                ms_codes = msCodes;
            }
            requestParams.put("ms_codes", ms_codes);
        }
        String apiName;
        {
            //全局变量优先读取
            if (!TextUtils.isEmpty(module.cachedApiName)) {
                apiName = module.cachedApiName;
            } else {
                String apiName2 = null;
                if (module.getProperty() != null && !TextUtils.isEmpty(module.getProperty().apiName)) {
                    apiName2 = module.getProperty().apiName;
                    module.cachedApiName = apiName2;
                }
                if (TextUtils.isEmpty(apiName2)) {
                    apiName2 = module.getPageContext().getBundle().getString("apiName", null);
                }
                if (TextUtils.isEmpty(apiName2)) {
                    Node node = DetailIntentParser.getPageNode(module.getPageContext());
                    if (node != null && node.getData() != null && !TextUtils.isEmpty(node.getData().getString("apiName"))) {
                        apiName2 = node.getData().getString("apiName");
                    }
                }
                if (TextUtils.isEmpty(apiName2) && module.getPageContext() != null && module.getPageContext().getConcurrentMap() != null) {
                    String apiName3 = (String) module.getPageContext().getConcurrentMap().get("apiName");
                    if (!TextUtils.isEmpty(apiName3)) {
                        apiName2 = apiName3;
                    }
                }
                try {
                    if (TextUtils.isEmpty(apiName2)) {
                        apiName2 = ((BasicRequestBuilder) ((GenericActivity) module.getPageContext().getActivity()).getRequestBuilder()).getApiName();
                    }
                } catch (Throwable throwable) {
                    if (DebugConfig.isDebug()) {
                        throwable.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(apiName2)) {
                    apiName2 = "mtop.youku.columbus.gateway.new.execute";
                }
                apiName = apiName2;
            }
        }
        Request.Builder config = new Request.Builder();
        config.requestId = requestId;
        config.apiName = apiName;
        config.needLogin = false;
        config.needEcode = false;
        config.useCache = close_cache;
        config.strategy = request_strategy;
        config.dataParams = requestParams;
        config.timeout = 10000;
        config.version = "1.0";
        Request request = new Request(config);
        // The method entry is added after the Request is built, and setDataParams below passes the
        // same map again, so POST reaches the request.
        if (ConfigStoreHolder.INSTANCE.isPostEnabled()){
            requestParams.put("method", MethodEnum.POST);
        }
        request.setDataParams(requestParams);
        return request;
    }
}
