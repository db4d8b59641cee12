/*
 * Builds a search request whose appScene is the default-page scene of LightSearchActivity's
 * current search type. It writes caller, scene, car flag, scene id and tracking fields into the
 * caller's config map in place. It picks a request id per wall-clock second and wraps a
 * SearchRequestBuilder for mtop.youku.soku.yksearch version 2.0 in a Request.
 */
package search.request2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.activity.LightSearchActivity;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import app.core.common.api.account.LoginHelper;
import app.core.arch.RequestBuilder;
import app.common.helpers.MiscUtils;
import app.base.device.info.SystemInfo2;
import app.core.device.api.util.DeviceUtils;
import search.page.request.SearchRequestBuilder;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeRequestBuilder implements RequestBuilder {
    /**
     * Maps epoch seconds to request ids, so every request built within one second shares an id.
     */
    public Map<Long, Long> requestIdMap = new HashMap<>();

    /**
     * Ignored: all input arrives through the config passed to build.
     */
    @Override
    public void setRequestParams(Map<String, Object> config) {

    }

    @Override
    public IRequest build(Map<String, Object> config) {
        if (LoginHelper.isHonorWhite()) {
            config.put("appCaller", "honor_white");
            config.put("packageType",LoginHelper.isHonorPackage() ? "1" : "0");
        } else {
            config.put("appCaller", "youku-search-sdk");
        }

        // The static searchType is read at build time, so a change of search type applies from the
        // next request on.
        config.put("appScene", LightSearchActivity.searchType.getDefaultPageAppScene());
        config.put("systemInfo", new SystemInfo2().toString());
        config.put("isCar", DeviceUtils.isCar() ? "1" : "0");
        // sceneContentId is only written when sceneID is non-empty. Otherwise any value already in
        // the config is left as it was.
        if (!TextUtils.isEmpty(LightSearchActivity.sceneID))
            config.put("sceneContentId", LightSearchActivity.sceneID);
        JSONObject object = new JSONObject();
        object.put("source_from", SearchTrackUtils.sourceFrom);
        if (!TextUtils.isEmpty(SearchTrackUtils.keyword))
            object.put("cn", SearchTrackUtils.keyword);
        config.put("trackInfoAppend", object.toJSONString());
        SearchUtils.appendTrackInfo(config);
        // For example, builds at 4001 ms and 4900 ms both use key 4 and so get the same request
        // id.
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

    public static class SingletonHolder {
        public static final HomeRequestBuilder instance = new HomeRequestBuilder();
    }
}
