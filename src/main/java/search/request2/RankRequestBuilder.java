/*
 * Builds the ranking-list request. build adds caller, scene, device and car-mode fields, then
 * addAbParams adds adolescent-mode and A/B-test tags. The request id is chosen per wall-clock
 * second rather than per parameter hash. The only instance in Holder shares requestIds across
 * callers.
 */
package search.request2;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.dimen.GlobalConfig2;
import app.home.util.HomeUtils;
import app.core.device.api.util.DeviceUtils;
import c.q0.j4.adolescent.MiveFenManager;
import app.core.arch.RequestBuilder;
import app.core.common.api.account.LoginHelper;
import app.base.device.info.SystemInfo2;
import search.page.request.SearchRequestBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * @file RankRequestBuilder
 * @desc 榜单接口请求
 */
public class RankRequestBuilder implements RequestBuilder {


    // 使用缓存的方式确保同一秒内多次调取接口，requestId相同
    public Map<Long, Long> requestIds = new HashMap<>();

    private RankRequestBuilder() {
    }

    @Override
    public void setRequestParams(Map<String, Object> map) {

    }

    @Override
    public IRequest build(Map<String, Object> map) {

        if (LoginHelper.isHonorWhite()) {
            map.put("appCaller", "honor_white");
        } else {
            map.put("appCaller", "youku-search-sdk");
        }
        map.put("appScene", "search_rank");
        map.put("systemInfo", new SystemInfo2().toString());
        map.put("isCar", DeviceUtils.isCar() ? "1" : "0");

        addAbParams(map);

        // The key is whole seconds since the epoch. Calls at 1000.2 s and 1000.9 s both use key
        // 1000 and share one id whatever their parameters, while a call at 1001.0 s gets a new
        // entry.
        Long k = System.currentTimeMillis() / 1000;
        if (!requestIds.containsKey(k)) {
            MiscUtils.putRequestId(requestIds, k);
        }

        SearchRequestBuilder searchRequestBuilder = new SearchRequestBuilder();
        searchRequestBuilder.requestId = requestIds.get(k);
        searchRequestBuilder.setApiName("mtop.youku.soku.yksearch");
        searchRequestBuilder.needLogin = false;
        searchRequestBuilder.needEcode = false;
        // Unlike the search builders, this request uses no session, version 1.0, a fixed strategy
        // of 2 and no apiAlias.
        searchRequestBuilder.needSession = false;
        searchRequestBuilder.strategy = 2L;
        searchRequestBuilder.setVersion("1.0");
        searchRequestBuilder.setParams(map);

        return new Request(searchRequestBuilder);
    }


    public static class Holder {

        public static final RankRequestBuilder instance = new RankRequestBuilder();
    }

    /**
     * 向参数中加入abtest标签
     */
    public static void addAbParams(Map<String, Object> params) {

        // 青少年模式的参数
        if (MiveFenManager.isAdolescentMode(HomeUtils.application)) {
            // Adolescent mode sets miveFen and merges designate_mode into trackInfoAppend, keeping
            // any fields already there. Only a null trackInfoAppend starts a new object.
            params.put("miveFen", "1");

            JSONObject jsonObject = null;
            String trackInfoAppend = (String) params.get("trackInfoAppend");
            if (trackInfoAppend != null) {
                jsonObject = JSON.parseObject(trackInfoAppend);
            } else {
                jsonObject = new JSONObject();
            }

            jsonObject.put("designate_mode", "1");
            params.put("trackInfoAppend", jsonObject.toJSONString());
        }

        // AB实验参数
        if (!TextUtils.isEmpty(GlobalConfig2.tagKey)) {
            // The A/B tag is written both at top level and into trackInfoAppend. trackInfoAppend
            // is read again here, so the designate_mode added by the block above is kept.
            params.put("soku_test_ab", GlobalConfig2.tagKey);

            JSONObject jsonObject = null;
            String trackInfoAppend = (String) params.get("trackInfoAppend");
            if (trackInfoAppend != null) {
                jsonObject = JSON.parseObject(trackInfoAppend);
            } else {
                jsonObject = new JSONObject();
            }

            jsonObject.put("soku_test_ab", GlobalConfig2.tagKey);
            params.put("trackInfoAppend", jsonObject.toJSONString());
        }

        // Written on every call, even when neither block above ran.
        params.put("sdkver", String.valueOf(GlobalConfig2.threshold));
    }
}
