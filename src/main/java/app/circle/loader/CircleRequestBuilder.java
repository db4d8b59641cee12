/*
 * Turns the loader's parameters into a Request for the squareTab's API. Tab data params, push
 * params and caller params are merged into one map, serialized as JSON under params, and sent with
 * the tab's ms codes and system info. Along the way it records bizKey, nodeKey, circleId and
 * ms_codes on the page fragment, keeps a once-per-day flag per nodeKey and reports later-page
 * loads. Cache and strategy come from the cache and requestStrategy entries that CirclePageLoader
 * puts in.
 */
package app.circle.loader;

import android.text.TextUtils;

import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import app.log3.IdGenerator;
import app.core.base.common.debug.ToastUtil2;
import app.youku.config.core.storage.PreferenceStore;
import app.base.device.info.SystemInfo2;
import app.shortvideo.page.PageEnvUtils;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.socialcircle.data.SquareTab;

import java.util.HashMap;
import java.util.Map;

public class CircleRequestBuilder implements RequestBuilder {

    public SquareTab squareTab;
    public PageHost pageHost;

    public CircleRequestBuilder(SquareTab squareTab, PageHost pageHost) {
        this.squareTab = squareTab;
        this.pageHost = pageHost;
    }

    /**
     * Does nothing; build takes every parameter it uses from its argument.
     */
    @Override
    public void setRequestParams(Map<String, Object> params) {

    }

    @Override
    public IRequest build(Map<String, Object> requestParams) {
        long requestId = IdGenerator.nextId();
        boolean cacheStrategy = false;
        // When cache is requested and the tab has a nonzero requestCacheId, that stored id
        // replaces the fresh one.
        if (requestParams.containsKey("cache")) {
            cacheStrategy = (boolean) requestParams.get("cache");
            if (squareTab.requestCacheId != 0L) {
                requestId = squareTab.requestCacheId;
            }
        }
        long requestStrategy = 2L;
        if (requestParams.containsKey("requestStrategy")) {
            requestStrategy = (long) requestParams.get("requestStrategy");
        }
        // Later putAll calls win, so caller params override tab dataParams and pushParams with the
        // same key.
        Map<String, Object> params = new HashMap<String, Object>(16);
        if (squareTab != null && squareTab.dataParams != null) {
            params.putAll(squareTab.dataParams);
        }
        // push投放场景业务接口参数传递
        if (squareTab != null && squareTab.pushParams != null) {
            JSONObject pushParams = new JSONObject();
            for (String key : squareTab.pushParams.keySet()) {
                pushParams.put(key, squareTab.pushParams.get(key));
            }
            String pushParamsJson = pushParams.toJSONString();
            params.put("pushParams", pushParamsJson);
        }
        params.putAll(requestParams);
        String bizKey = ToastUtil2.resolveKey(null);
        if (TextUtils.isEmpty(bizKey)) {
            bizKey = squareTab.getBizKey();
        }
        // bizKey is left out only for community_circle when the tab shows IP, and nodeKey is
        // likewise sent only when the tab does not.
        if (!"community_circle".equals(bizKey) || !squareTab.isShowIp()) {
            params.put("bizKey", bizKey);
        }

        if (!squareTab.isShowIp()) {
            params.put("nodeKey", squareTab.getNodeKey());
        }

        params.put("bizConfig", squareTab.getBizConfig());
        params.put("bizContext", squareTab.getBizContext());
        PageEnvUtils.putString(pageHost.getPageContext().getFragment(), "ms_codes", (String) params.get("ms_codes"));
        PageEnvUtils.putString(pageHost.getPageContext().getFragment(), "bizKey", bizKey);
        PageEnvUtils.putString(pageHost.getPageContext().getFragment(), "nodeKey", squareTab.getNodeKey());
        PageEnvUtils.putString(pageHost.getPageContext().getFragment(), "circleId", (String) params.get("circleId"));

        // The index entry overrides the integer pageNo from fillPageParams with text; a missing
        // index becomes the text null.
        String pageNo = String.valueOf(params.get("index"));
        params.put("pageNo", pageNo);
        String todayFlag = String.valueOf(1);
        boolean isFirstRequestAtToday = pageNo.equals(todayFlag);
        // 判别是否是当日第一次请求
        boolean isFirstAll = !PreferenceStore.getBoolean("youku_social_circle", CollectionUtils.getCurrentDate() + squareTab.nodeKey);
        if (isFirstAll) {
            PreferenceStore.putBoolean("youku_social_circle", CollectionUtils.getCurrentDate() + squareTab.nodeKey, true);
        }
        params.put("isFirstRequestAtToday", String.valueOf(isFirstAll));

        // 非首页的分页请求上报
        if ("mtop.youku.columbus.ycp.query".equals(squareTab.getApiName())) {
            // For this one API only, any page other than 1 reports a load-down event when
            // reportParams exists.
            if (!isFirstRequestAtToday && squareTab.reportParams != null) {
                squareTab.reportParams.withPageNameArg1("_feed_loaddown").
                        withSpmCD("feed.loaddown").report(0);
            }
        }

        Map<String, Object> data = new HashMap<>(8);
        data.put("system_info", new SystemInfo2().toString());
        // All merged parameters travel as a single JSON string.
        data.put("params", JSON.toJSONString(params));
        data.put("ms_codes", squareTab.getMsCode());

        Request.Builder builder = new Request.Builder();
        builder.requestId = requestId;
        builder.apiName = squareTab.getApiName();
        builder.needSession = false;
        builder.needEcode = false;
        builder.needCache = cacheStrategy;
        builder.dataParams = data;
        builder.version = "1.0";
        builder.strategy = requestStrategy;
        return new Request(builder);
    }
}
