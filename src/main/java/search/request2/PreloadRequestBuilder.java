/*
 * Builds preload search requests. build adds caller, device and car-mode fields to the map in
 * place, hashes the map, and reuses one request id per hash from requestIds. requestIds is shared
 * through the only Holder instance. Unlike the other builders, it adds no tracking info, does not
 * set needSession and sets no apiAlias.
 */
package search.request2;

import app.common.helpers.MiscUtils;
import app.dimen.SearchLog;
import app.core.device.api.util.DeviceUtils;
import app.core.arch.RequestBuilder;
import app.core.common.api.account.LoginHelper;
import app.base.device.info.SystemInfo2;
import search.page.request.SearchRequestBuilder;
import search.util.SearchUtils;

import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * @file PreloadRequestBuilder
 * @desc 预加载请求构建
 */

public class PreloadRequestBuilder implements RequestBuilder {

    // 保存历史的requestid
    public final Map<Long, Long> requestIds = new HashMap<>();

    /**
     * Private, so the instance in Holder is the only one.
     */
    private PreloadRequestBuilder() {
    }

    /**
     * 构建一个请求
     */
    @Override
    public IRequest build(Map<String, Object> config) {


        if (LoginHelper.isHonorWhite()) {
            config.put("appCaller", "honor_white");
            config.put("packageType", LoginHelper.isHonorPackage() ? "1" : "0");
        } else {
            config.put("appCaller", "youku-search-sdk");
        }
        config.put("systemInfo", new SystemInfo2().toString());
        config.put("isCar", DeviceUtils.isCar() ? "1" : "0");

        // Hashed after the three puts above and before resolveRequestFlags removes isPreload, so
        // isPreload is still part of the hashed input.
        long requestid = SearchUtils.computeTrackHash(config, true);
        if (!requestIds.containsKey(requestid)) {
            SearchLog.info("request.getId not contained");
            MiscUtils.putRequestId(requestIds, requestid);
        }
        SearchRequestBuilder searchRequestBuilder = new SearchRequestBuilder();
        // An id is taken from requestIds for each distinct hash; a repeated hash reuses the stored
        // id.
        searchRequestBuilder.requestId = requestIds.get(requestid);
        searchRequestBuilder.setApiName("mtop.youku.soku.yksearch");
        searchRequestBuilder.needLogin = false;
        searchRequestBuilder.needEcode = false;
        searchRequestBuilder.strategy = resolveRequestFlags(config);
        searchRequestBuilder.setVersion("2.0");
        searchRequestBuilder.setParams(config);
        return new Request(searchRequestBuilder);
    }

    @Override
    public void setRequestParams(Map<String, Object> map) {

    }

    /**
     * Same rule as in MultiRequestBuilder. pg "1" in any letter case gives the large constant,
     * otherwise 2, and isPreload "1" forces 2. isPreload is removed whenever the key is present,
     * and a non-String value throws ClassCastException.
     */
    private long resolveRequestFlags(Map<String, Object> params) {
        long flags;
        Object pg = params.get("pg");
        if (params.containsKey("pg") && "1".equalsIgnoreCase((String) pg)) {
            flags = 17179869187L;
        } else {
            flags = 2L;
        }
        if (params.containsKey("isPreload") && "1".equalsIgnoreCase((String) params.remove("isPreload"))) {
            flags = 2L;
        }
        return flags;
    }

    public static class Holder {
        public static final PreloadRequestBuilder instance = new PreloadRequestBuilder();
    }
}
