/*
 * Builds the search recommendation request. build creates a fresh params map, has setRequestParams
 * fill it from the page properties plus configured experiment settings, and wraps it in a Request
 * whose caching follows the strategy. setRequestParams serializes all request fields into one JSON
 * string under "params", next to "appId".
 */
package app.home.request;

import android.content.Context;

import app.core.arch.RequestBuilder;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.base.api.tlog.AdapterForTLog;
import app.home.support.HomeStartOptHelper;
import app.net.mtop.config.RequestConstants;
import app.search.config.SwitchUtil;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.tao.log.TLog;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.v2.home.widget.SearchFrame;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建搜索推荐词请求
 *
 */
public class RecommendRequestBuilder implements RequestBuilder {

    public HashMap<String, Object> params;
    public Context context;

    public RecommendRequestBuilder(Context context) {
        this.context = context;
    }

    @Override
    public IRequest build(Map<String, Object> pagePropertyMap) {
        // setRequestParams writes into this map, so the map must exist before that call.
        params = new HashMap<String, Object>();
        setRequestParams(pagePropertyMap);
        long strategy;
        // STRATEGY, when present, must be a Long or the cast throws. When absent, it defaults to
        // 2.
        if (pagePropertyMap.containsKey("STRATEGY")) {
            strategy = (Long) pagePropertyMap.get("STRATEGY");
        } else {
            strategy = 2L;
        }

        Map<String, Object> startOptConfig = HomeStartOptHelper.startOptConfigCache;

        boolean mDefaultCacheWhenError = false;
        // Only strategy 2 turns on needCache.
        if (strategy == 2) {
            mDefaultCacheWhenError = true;
        }
        Request.Builder builder = new Request.Builder();
        builder.requestId = 14177L;
        builder.apiName = "mtop.relationrecommend.WirelessRecommend.recommend";
        builder.domain = "acs.m.taobao.com";
        builder.needSession = false;
        builder.needEcode = false;
        builder.needCache = mDefaultCacheWhenError;
        builder.strategy = strategy;
        builder.dataParams = params;
        builder.timeout = RequestConstants.pojoClass;
        builder.version = "2.0";
        return new Request(builder);
    }

    @Override
    public void setRequestParams(Map<String, Object> pagePropertyMap) {
        String bucketId = "3172";
        String expId = "1358";
        if (pagePropertyMap == null) {
            // With null properties the method returns before adding anything, so params stays
            // empty.
            return;
        }
        params.put("appId", "14177");
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        int defaultSearchCount = 10;
        boolean isOpenDegrade;
        // A failure keeps whatever was read before it. A non-numeric count, for example, keeps the
        // newly read expId and bucketId but leaves count at 10.
        try {
            String key = "search_keyword_abtest";
            expId = OrangeConfigImpl.a.a(key, "expId_v2", "1358");
            bucketId = OrangeConfigImpl.a.a(key, "bucketId_v2", "3172");
            defaultSearchCount = Integer.parseInt(OrangeConfigImpl.a.a(key, "count_v2", "10"));
        } catch (Exception e) {
            TLog.loge("SearchKeyWord", e.getLocalizedMessage(), e);
        }
        TLog.loge("SearchKeyWord", "expId=" + expId);
        String nobel = ServiceFacade.hitAbTest(expId);
        TLog.loge("SearchKeyWord", "nobel=" + nobel);
        isOpenDegrade = SwitchUtil.isOpenDegrade();
        if (isOpenDegrade) {
            TLog.loge("SearchKeyWord", "isOpenDegrade=true");
            SearchFrame.singleResultMode = false;
        } else {
            TLog.loge("SearchKeyWord", "isOpenDegrade=false");
            SearchFrame.singleResultMode = false;
        }
        // A matching bucket forces count to the string "1". Otherwise count is an integer. Because
        // singleResultMode is set false on both paths above, that integer is defaultSearchCount,
        // e.g. 10.
        if (bucketId.equalsIgnoreCase(nobel)) {
            jsonMap.put("count", "1");
        } else {
            jsonMap.put("count", SearchFrame.singleResultMode ? 1 : defaultSearchCount);
        }
        DebugConfig.isDebug();

        jsonMap.put("utdid", AdapterForTLog.getUtdid());
        jsonMap.put("fr", "ANDROID");
        jsonMap.put("designate_mode", ServiceFacade.isAdolescentMode(context) ? 1 : 0);
        jsonMap.put("app_source", "main_page");
        // Page properties go in last, so any same-named key such as count or utdid takes the
        // page's value.
        jsonMap.putAll(pagePropertyMap);
        params.put("params", JSON.toJSONString(jsonMap));
    }
}
