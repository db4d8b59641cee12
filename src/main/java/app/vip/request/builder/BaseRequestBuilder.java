/*
 * Builds page data requests. build copies the caller's map into the params field and then fills a
 * Request.Builder through overridable hooks that read that field, so the copy must come first.
 * Subclasses supply the business key, API name, node key and ms codes. buildParams packs paging,
 * device, gray and page-size settings into a JSON string under "params" and adds system info and
 * ms codes. A Bundle passed under "bundle" is attached to the request; otherwise an empty one is.
 */
package app.vip.request.builder;

import android.os.Bundle;
import android.text.TextUtils;

import app.core.arch.RequestBuilder;
import app.log3.IdGenerator;
import app.log3.Logger2;
import app.core.context.holder.AppContextHolder;
import app.core.common.api.util.ToastUtil2;
import app.service.ServiceLocator;
import app.router.ConfigSource;
import vip.http.api.EnvMode;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestBuilder implements RequestBuilder {

    /**
     * Reused across calls: build clears and refills it, and getReqId, isCache, getRequestStrategy
     * and buildParams all read from it.
     */
    public Map<String,Object> params = new HashMap<>();

    @Override
    public IRequest build(Map<String, Object> params) {
        if(AppContextHolder.isDebug) {
            // Debug info is added to the caller's map before the copy, so it also ends up in
            // this.params.
            JsonUtil.addDebugInfo(params);
        }
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
        Request.Builder b = new Request.Builder();
        b.requestId = getReqId();
        b.apiName = getRequestType();
        b.needSession = false;
        b.needEcode = false;
        b.useCache = isCache();
        b.strategy = getRequestStrategy();
        b.version = "1.0";
        // buildParams runs after the field is filled, because it reads "index" from it.
        b.dataParams = buildParams();
        Request request = new Request(b);
        Bundle bundle;
        if (this.params != null && this.params.containsKey("bundle")) {
            bundle = (Bundle) this.params.get("bundle");
        } else {
            bundle = new Bundle();
        }
        request.setBundle(bundle);
        return request;
    }

    public abstract String getBizKey();

    public abstract String getRequestType();

    public abstract String getNodeKey();

    public abstract String getMsCodes();

    public int getShowNodeList() {
        return 1;
    }

    public Map<String,Object> buildParams() {
        Map<String,Object> request = new HashMap<>();
        JSONObject params = new JSONObject();
        params.put("debug", 0);
        String device = "ANDROID";
        try {
            ConfigSource cs = ServiceLocator.get(ConfigSource.class);
            // If the service lookup or the config call throws, device keeps the value "ANDROID".
            device = cs.getStringConfig("ANDROID");
        }catch (Exception e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
        params.put("device", device);
        params.put("gray",  0);
        // gray is 1 only in the test environment and 0 otherwise.
        if (EnvMode.isTest()) {
            params.put("gray",  1);
        }
        int pageNo = 1;
        // Only an Integer counts, so a Long or string "index" leaves pageNo at 1.
        if (this.params != null &&  this.params.get("index") instanceof Integer) {
            pageNo = (int)this.params.get("index");
        }
        params.put("pageNo", pageNo);
        params.put("bizKey", getBizKey());
        params.put("nodeKey", getNodeKey());
        params.put("showNodeList", getShowNodeList());
        try {
            // Page size starts at 10 and is replaced by the remotely configured value. A
            // non-numeric value makes parseInt throw, which leaves 10. The outer catch handles
            // Errors, which the inner catch does not, and in that case pageSize is left out.
            int size = 10;
            try {
                ToastUtil2.init();
                String size_str = OrangeConfigImpl.a.a("yk_vip_common_config","vip_page_size", "10");
                size = Integer.parseInt(size_str);
            }catch (Exception e) {;}
            params.put("pageSize", size);
        }catch (Error e) {
            e.printStackTrace();
        }
        // session is added only when a subclass returns a non-empty value; the base method returns
        // empty, so it is left out.
        if (!TextUtils.isEmpty(getSession())) {
            params.put("session", getSession());
        }
        request.put("params", params.toJSONString());
        request.put("system_info", new SystemInfo().toString());

        request.put("ms_codes", getMsCodes());
        if (AppContextHolder.isDebug) {
            JsonUtil.addDebugParams(request);
        }
        return request;
    }

    public String getSession() {
        return "";
    }

    public long getReqId() {
        // A "reqId" of type Long is reused; any other type, or no value, gets a fresh id from
        // IdGenerator.
        if (this.params != null && params.containsKey("reqId")) {
            Object reqid = params.get("reqId");
            if (reqid instanceof  Long) {
                return (long) reqid;
            }
        }
        return IdGenerator.nextId();
    }

    public boolean isCache() {
        boolean isCache = false;
        // Caching is on only when "cache" holds a Boolean true.
        if (params != null && params.containsKey("cache")) {
            Object cache = params.get("cache");
            if (cache instanceof Boolean) {
                isCache = (Boolean)cache;
            }
        }
        return isCache;
    }

    public long getRequestStrategy() {
        // Strategy 2 is used unless "requestStrategy" holds a Long.
        if (params != null && params.containsKey("requestStrategy")) {
            Object strategy = params.get("requestStrategy");
            if (strategy instanceof Long) {
                return (long) strategy;
            }
        }
        return 2L;
    }

    @Override
    public void setRequestParams(Map<String,Object> params) {
        if (params != null && params.get("param") instanceof Bundle) {
            Bundle bundle = (Bundle)params.get("param");
        }
    }
}
