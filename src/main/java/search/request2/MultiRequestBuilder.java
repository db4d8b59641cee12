/*
 * Builds the general search requests along three paths: build for result pages, buildForQuery for
 * a preload from a keyword, and buildSrp for a map the caller has already prepared. Each path adds
 * device and tracking fields to the map in place and hashes the result with
 * SearchUtils.computeTrackHash. The hash is looked up in requestIds, so equal parameter sets share
 * one request id. resolveRequestFlags then picks the strategy and removes isPreload; this happens
 * after hashing. buildForQuery ends by calling build, so a preload goes through the same steps.
 */
package search.request2;

import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;
import search.api.SearchUrlBuilder;
import app.core.arch.RequestBuilder;
import app.core.common.api.account.LoginHelper;
import app.base.device.info.SystemInfo2;
import search.page.request.SearchRequestBuilder;
import search.ut.SearchTrackUtils;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.activities.NewArchSearchResultActivity;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * @file MultiRequestBuilder
 * @desc 通用请求构建
 */
public class MultiRequestBuilder implements RequestBuilder {

    /**
     * Maps a track hash to a request id and is shared through Holder.instance. Entries are added
     * by MiscUtils.putRequestId and are not removed here.
     */
    public Map<Long, Long> requestIds = new HashMap<>();
    /**
     * One-shot switch. When it is set, the next build with a non-null map drops that map's aaid
     * entry and clears the flag, so later builds keep their aaid.
     */
    public boolean aaidPending = false;

    public MultiRequestBuilder() {
    }

    public static class Holder {

        public static final MultiRequestBuilder instance = new MultiRequestBuilder();
    }

    @Override
    public void setRequestParams(Map<String, Object> map) {

    }

    /**
     * 构建一个请求
     */
    @Override
    public IRequest build(Map<String, Object> config) {

        if (this.aaidPending && config != null) {
            Object aaid = config.remove("aaid");
            SearchLog.info(MiscUtils.createLogBuilder("request.getId() aaid removed ").append(aaid == null ? "null" : aaid.toString()).toString());
            this.aaidPending = false;
        }

        if (GlobalConfig2.debugLog) {
            SearchLog.info(MiscUtils.createLogBuilder("aaid:").append(config != null ? String.valueOf(config.get("aaid")) : "config is null").toString());
        }


        // config is changed in place, so a null config gets past the null-tolerant checks above
        // and throws here.
        if (LoginHelper.isHonorWhite()) {
            config.put("appCaller", "honor_white");
            config.put("packageType", LoginHelper.isHonorPackage() ? "1" : "0");
        } else {

            config.put("appCaller", "youku-search-sdk");
        }
        config.put("appScene", "mobile_multi");
        config.put("systemInfo", new SystemInfo2().toString());

        appendTrackInfo(config);
        SearchUtils.appendTrackInfo(config);

        // Only an Integer index sets cdn_page_info. An index of 0 or 1 gives 1, an index of 2 or
        // more gives an empty string, and a value of any other type leaves the key untouched.
        if (config.containsKey("index")) {

            Object index = config.get("index");
            if (index instanceof Integer) {
                if (((Integer) index) <= 1) {
                    config.put("cdn_page_info", 1);
                } else {
                    config.put("cdn_page_info", "");
                }
            }
        }


        // The hash is given the map before resolveRequestFlags removes isPreload, so that key is
        // still part of the hashed input.
        long requestid = SearchUtils.computeTrackHash(config, true);

        SearchLog.info("request.getId " + requestid);
        if (!requestIds.containsKey(requestid)) {
            SearchLog.info("request.getId not contained");
            MiscUtils.putRequestId(requestIds, requestid);
        }
        SearchLog.info("request.getId original requestid is " + requestid);


        if (GlobalConfig2.enabled) {
            SearchLog.info(MiscUtils.createLogBuilder(" request.getId Snowflake requestid is ").append(requestIds != null ? requestIds.get(requestid) : "null").toString());
        }


        final SearchRequestBuilder searchRequestBuilder = new SearchRequestBuilder();
        searchRequestBuilder.requestId = requestIds.get(requestid);
        searchRequestBuilder.setApiName("mtop.youku.soku.yksearch");
        searchRequestBuilder.needLogin = false;
        searchRequestBuilder.needEcode = false;
        searchRequestBuilder.needSession = true;
        searchRequestBuilder.strategy = resolveRequestFlags(config);
        searchRequestBuilder.setVersion("2.0");
        searchRequestBuilder.setParams(config);
        if (true) {
            searchRequestBuilder.apiAlias = "mtop.youku.soku.yksearch_SRP";
        }
        return new Request(searchRequestBuilder);
    }

    /**
     * pg equal to "1" in any letter case gives the large constant; anything else gives 2.
     * isPreload equal to "1" then forces 2 again, so buildForQuery's preload always gets 2.
     * isPreload is removed whenever the key is present, whatever its value, so it never reaches
     * setParams. A non-String pg or isPreload throws ClassCastException.
     */
    public final long resolveRequestFlags(Map<String, Object> params) {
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

    /**
     * Fills only the caller, device and tracking fields and builds no request. It replaces
     * trackInfoAppend with search_from fixed at "16" instead of merging as appendTrackInfo does.
     */
    public void addCommonParams(Map<String, Object> params) {
        if (LoginHelper.isHonorWhite()) {
            params.put("appCaller", "honor_white");
            params.put("packageType", LoginHelper.isHonorPackage() ? "1" : "0");
        } else {
            params.put("appCaller", "youku-search-sdk");
        }
        params.put("systemInfo", new SystemInfo2().toString());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("source_from", SearchTrackUtils.sourceFrom);
        jsonObject.put("search_from", "16");
        if (!TextUtils.isEmpty(SearchTrackUtils.keyword)) {
            jsonObject.put("cn", SearchTrackUtils.keyword);
        }
        params.put("trackInfoAppend", jsonObject.toJSONString());

        SearchUtils.appendTrackInfo(params);
    }

    /**
     * 根据keyword进行预请求
     *
     * @param keyword  搜索词
     * @param preParam 预制的
     * @return 请求 request
     */
    public IRequest buildForQuery(String keyword, Bundle preParam) {
        // The keyword and the optional slot pass through customParamMap before being copied into
        // config. A Bundle without slot adds nothing.
        Map<String, Object> customParamMap = MiscUtils.createSingleMap("KEY_EXTRA_QUERY", keyword);

        if (preParam != null) {
            if (preParam.containsKey("slot")) {
                customParamMap.put("slot", preParam.getString("slot"));
            }
        }

        // index 1 makes build set cdn_page_info to 1, and isPreload "1" makes resolveRequestFlags
        // return 2.
        Map<String, Object> config = new HashMap<>();
        config.put("index", 1);
        config.put("cache", true);
        config.put("isPreload", "1");
        if (customParamMap.containsKey("slot")) {
            config.put("slot", customParamMap.get("slot"));
        }
        String url = SearchUrlBuilder.buildSearchUrl((String) customParamMap.get("KEY_EXTRA_QUERY"), null, null, null, 1, null, null, false);
        HashMap<String, String> map = SearchUrlBuilder.buildParams(url);
        // Added last, so any key parsed from the URL overrides a preset entry of the same name.
        config.putAll(map);
        return build(config);
    }

    /**
     * 添加参数
     *
     * @param params 参数
     */
    public void appendTrackInfo(Map<String, Object> params) {
        // Merges into an existing trackInfoAppend JSON when there is one, so fields set earlier
        // survive. search_from is always overwritten, and the other four fields only when their
        // source is non-empty. A parse failure or a non-String value is printed and leaves the map
        // unchanged.
        try {
            JSONObject jsonObject = null;
            String trackInfoAppend = (String) params.get("trackInfoAppend");
            if (!TextUtils.isEmpty(trackInfoAppend)) {
                jsonObject = JSON.parseObject(trackInfoAppend);
            } else {
                jsonObject = new JSONObject();
            }
            jsonObject.put("search_from", SearchTrackUtils.searchFrom);

            if (!TextUtils.isEmpty(SearchTrackUtils.pageKey)) {
                jsonObject.put("hint_k", SearchTrackUtils.pageKey);
            }
            if (!TextUtils.isEmpty(SearchTrackUtils.keyword)) {
                jsonObject.put("cn", SearchTrackUtils.keyword);
            }
            if (!TextUtils.isEmpty(SearchTrackUtils.lastSessionArg)) {
                jsonObject.put("ok", SearchTrackUtils.lastSessionArg);
            }

            if (!TextUtils.isEmpty(NewArchSearchResultActivity.key_relatedSearchUpString)) {
                jsonObject.put("relatedsearch_k", NewArchSearchResultActivity.key_relatedSearchUpString);
            }
            params.put("trackInfoAppend", jsonObject.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same id and flag steps as build, but has no aaid handling, appCaller, appScene or
     * cdn_page_info. Those fields come only from the caller's map.
     */
    public IRequest buildSrp(Map<String, Object> map) {

        map.put("systemInfo", new SystemInfo2().toString());

        appendTrackInfo(map);
        SearchUtils.appendTrackInfo(map);

        long requestid = SearchUtils.computeTrackHash(map, true);

        if (!requestIds.containsKey(requestid)) {
            MiscUtils.putRequestId(requestIds, requestid);
        }

        SearchRequestBuilder searchRequestBuilder = new SearchRequestBuilder();
        searchRequestBuilder.requestId = requestIds.get(requestid);
        searchRequestBuilder.setApiName("mtop.youku.soku.yksearch");
        searchRequestBuilder.needLogin = false;
        searchRequestBuilder.needEcode = false;
        searchRequestBuilder.needSession = true;
        searchRequestBuilder.strategy = resolveRequestFlags(map);
        searchRequestBuilder.setVersion("2.0");
        searchRequestBuilder.setParams(map);
        if (true) {
            searchRequestBuilder.apiAlias = "mtop.youku.soku.yksearch_SRP";
        }

        return new Request(searchRequestBuilder);
    }
}
