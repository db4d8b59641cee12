/*
 * Builds the detail-page search request from a config map. It adds caller, scene, paging, tracking
 * and SDK fields, then copies in any Bundle stored by setRequestParams. The request id is chosen
 * per wall-clock second, and the result wraps a SearchRequestBuilder for mtop.youku.soku.yksearch
 * version 2.0 in a Request.
 */
package search.request2;

import android.os.Bundle;
import android.text.TextUtils;

import app.dimen.GlobalConfig2;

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

public class DetailPageRequestBuilder implements RequestBuilder {
    /**
     * Maps epoch seconds to request ids, so requests built within the same second share an id.
     */
    public Map<Long, Long> requestIdMap = new HashMap<>();
    /**
     * Set by setRequestParams and applied to every later build until it is replaced. A params
     * value that is not a Bundle leaves it unchanged.
     */
    public Bundle params;
    @Override
    public void setRequestParams(Map<String, Object> config) {
        if (config != null && config.get("params") instanceof Bundle) {
            params = (Bundle) config.get("params");
        }
    }

    @Override
    public IRequest build(Map<String, Object> config) {
        // A null config is replaced by a fresh map, so the request is then built from the added
        // fields alone.
        if (config == null) {
            config = new HashMap<>();
        }
        if (LoginHelper.isHonorWhite()) {
            config.put("appCaller", "honor_white");
            config.put("packageType",LoginHelper.isHonorPackage() ? "1" : "0");
        } else {
            config.put("appCaller", "youku-search-sdk");
        }
        config.put("appScene", "detail_page");
        config.put("systemInfo", new SystemInfo2().toString());
        // pg is the Integer 1 when index is missing, and otherwise the string form of index. For
        // example, index 3 gives "3", so pg's type differs between the two cases.
        Object pg = config.get("index")==null ? Integer.valueOf(1) : config.get("index").toString();
        config.put("pg",pg);
        config.put("aaid", SearchTrackUtils.aaid);
        JSONObject object = new JSONObject();
        object.put("source_from", SearchTrackUtils.sourceFrom);
        if (!TextUtils.isEmpty(SearchTrackUtils.keyword))
            object.put("cn", SearchTrackUtils.keyword);
        config.put("sdkver",String.valueOf(GlobalConfig2.threshold));
        config.put("trackInfoAppend", object.toJSONString());
        SearchUtils.appendTrackInfo(config);
        // Bundle entries are copied last, so they overwrite any key set above, such as appScene or
        // pg.
        if(params!=null){
            for(String key:params.keySet()){
                config.put(key,params.get(key));
            }
        }
        Long key = System.currentTimeMillis() / 1000;
        if (!requestIdMap.containsKey(key)) {
            MiscUtils.putRequestId(requestIdMap, key);
        }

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

    /**
     * Shared instance, so the stored params and requestIdMap persist across all of its callers.
     */
    public static class SingletonHolder {
        public static final DetailPageRequestBuilder instance = new DetailPageRequestBuilder();
    }
}
