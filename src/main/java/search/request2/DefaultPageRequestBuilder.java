/*
 * Builds the default-page search request. It writes caller, scene, system info and tracking fields
 * into the caller's config map, picks a request id per wall-clock second, and wraps a
 * SearchRequestBuilder for mtop.youku.soku.yksearch version 2.0 in a Request. build() first
 * derives cdn_page_info from the page index, then delegates to buildRequest with the scene
 * default_page.
 */
package search.request2;

import android.text.TextUtils;

import app.log3.Logger2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import app.core.common.api.account.LoginHelper;
import app.core.arch.RequestBuilder;
import app.common.helpers.MiscUtils;
import app.base.device.info.SystemInfo2;
import search.page.request.SearchRequestBuilder;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import java.util.HashMap;
import java.util.Map;

public class DefaultPageRequestBuilder implements RequestBuilder {
    /**
     * Maps epoch seconds to request ids, so every request built within the same second reuses one
     * id.
     */
    public Map<Long, Long> requestIdMap = new HashMap<>();

    /**
     * Ignored: this builder takes all of its input from the config passed to build.
     */
    @Override
    public void setRequestParams(Map<String, Object> config) {

    }

    /**
     * Writes into the given map in place, so the caller's config carries the added keys
     * afterwards. Callers on the honor_white path also get packageType 1 or 0.
     */
    public final IRequest buildRequest(Map<String, Object> config, String appScene) {
        if (LoginHelper.isHonorWhite()) {
            config.put("appCaller", "honor_white");
            config.put("packageType",LoginHelper.isHonorPackage() ? "1" : "0");
        } else {
            config.put("appCaller", "youku-search-sdk");
        }
        config.put("appScene", appScene);
        config.put("systemInfo", new SystemInfo2().toString());
        JSONObject object = new JSONObject();
        object.put("source_from", SearchTrackUtils.sourceFrom);
        if (!TextUtils.isEmpty(SearchTrackUtils.keyword))
            object.put("cn", SearchTrackUtils.keyword);
        config.put("trackInfoAppend", object.toJSONString());
        SearchUtils.appendTrackInfo(config);
        // Integer division truncates to whole seconds. For example, 5001 ms and 5999 ms both give
        // key 5 and therefore share a request id.
        Long key = System.currentTimeMillis() / 1000;
        if (!requestIdMap.containsKey(key)) {
            MiscUtils.putRequestId(requestIdMap, key);
        }
        Logger2.logWithCaller("SearchDefaultPageRequestBuilder","original requestid is "+key);
        Logger2.logWithCaller("SearchDefaultPageRequestBuilder", MiscUtils.builderOf("Snowflake requestid is ").append(requestIdMap.get(key)).toString());

        SearchRequestBuilder builder = new SearchRequestBuilder();
        builder.requestId = requestIdMap.get(key);
        builder.setApiName("mtop.youku.soku.yksearch");
        builder.needEcode = false;
        builder.needSession = false;
        builder.needLogin = false;
        builder.strategy = 2L;
        builder.setVersion("2.0");
        builder.setParams(config);
        return new Request(builder);
    }

    @Override
    public IRequest build(Map<String, Object> config) {
        // An index of 1 or less sets cdn_page_info to 1, a higher Integer sets it to an empty
        // string, and an index that is not an Integer adds nothing.
        if (config.containsKey("index")) {
            Object pos = config.get("index");
            if (pos instanceof Integer) {
                if (((int) pos) <= 1)
                    config.put("cdn_page_info", 1);
                else
                    config.put("cdn_page_info", "");
            }
        }
        return buildRequest(config, "default_page");
    }

    /**
     * Holds the shared instance, so every caller that uses it shares one requestIdMap.
     */
    public static class SingletonHolder {
        public static final DefaultPageRequestBuilder instance = new DefaultPageRequestBuilder();
    }
}
