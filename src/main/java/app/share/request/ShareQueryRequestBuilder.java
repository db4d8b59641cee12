/*
 * Builds the share-query network request. It needs a showId or videoId in params, merges the ids
 * with fixed fields and any extras given earlier through setRequestParams, and serializes that map
 * to JSON under "params". It then adds the system info and POST method and wraps everything in a
 * Request with a fresh id.
 */
package app.share.request;

import android.text.TextUtils;

import app.core.arch.RequestBuilder;
import app.log3.IdGenerator;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.newdetail.data.http.mtop.builder.DetailBaseSystemInfo;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * 分享查询请求的Builder类
 */
public class ShareQueryRequestBuilder implements RequestBuilder {
    /**
     * Merged after the fixed fields, so any key here, such as scene or device, overrides the
     * default value. The map is kept by reference, not copied.
     */
    public Map<String, Object> extraParams;

    @Override
    public IRequest build(Map<String, Object> params) {
        Map<String, Object> map = new HashMap<String, Object>(24);

        // Returns null when params is null or both ids are empty, so callers must handle getting
        // no request.
        boolean hasId = false;
        if (params != null) {
            String showId = (String) params.get("showId");
            String videoId = (String) params.get("videoId");
            hasId = !TextUtils.isEmpty(showId) || !TextUtils.isEmpty(videoId);
        }

        if (!hasId) {
            return null;
        }

        String showId = (String) params.get("showId");
        String videoId = (String) params.get("videoId");
        if (!TextUtils.isEmpty(showId)) {
            map.put("showId", showId);
        }
        if (!TextUtils.isEmpty(videoId)) {
            map.put("videoId", videoId);
        }

        String isPUGV = "false";
        // Only a String value is used; a Boolean true, for example, is ignored and "false" is
        // sent.
        if ((params.get("isPUGV") != null) && (params.get("isPUGV") instanceof String)) {
            isPUGV = (String) params.get("isPUGV");
        }
        map.put("isPUGV", isPUGV);

        map.put("device", "ANDROID");
        map.put("scene", "page"); // 分享场景
        map.put("biz", "newconfig");
        map.put("componentVersion", "54");
        map.put("businessType", "share");

        if (this.extraParams != null) {
            map.putAll(this.extraParams);
        }

        // 网络请求数据Map，含params参数等
        Map<String, Object> requestData = new HashMap<>(3);
        requestData.put("params", JSON.toJSONString(map));
        requestData.put("mscode", "newconfig");
        DetailBaseSystemInfo mtopSystemInfo = new DetailBaseSystemInfo();
        // The same system info string is stored under both "systemInfo" and "system_info".
        String systemInfo = mtopSystemInfo.toString();
        requestData.put("systemInfo", systemInfo);

        requestData.put("system_info", systemInfo);
        requestData.put("method", MethodEnum.POST);

        // 构建request对象
        Request.Builder builder = new Request.Builder();
        // Every build call takes a new id from IdGenerator, so repeated builds never share a
        // request id.
        builder.requestId = IdGenerator.nextId();
        builder.apiName = "mtop.youku.columbus.share.query";
        builder.needSession = false;
        builder.needEcode = false;
        builder.dataParams = requestData;
        builder.version = "1.0";
        return new Request(builder);
    }

    @Override
    public void setRequestParams(Map<String, Object> params) {
        this.extraParams = params;
    }
}
