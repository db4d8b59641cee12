package app.core.page.request.builder;

import app.base.device.info.SystemInfo2;
import app.log3.IdGenerator;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the gateway requests of the community pages (e.g. the role praise page's
 * "mtop.youku.columbus.ycp.query"): the page's params travel as one JSON string under "params",
 * beside its ms_codes and the device's system info, the same shape the circle page sends.
 */
public class NlsEngine {

    /**
     * extraData (may be null) is put into the request data on top of ms_codes, params and
     * system_info.
     */
    public static IRequest buildRequest(String apiName, String msCode, Map<String, Object> params,
            Map<String, Object> extraData) {
        Map<String, Object> data = new HashMap<>();
        data.put("ms_codes", msCode);
        data.put("params", JSON.toJSONString(params));
        data.put("system_info", new SystemInfo2().toString());
        if (extraData != null) {
            data.putAll(extraData);
        }
        Request.Builder builder = new Request.Builder();
        builder.requestId = IdGenerator.nextId();
        builder.apiName = apiName;
        builder.version = "1.0";
        builder.needEcode = false;
        builder.needSession = false;
        builder.dataParams = data;
        return new Request(builder);
    }
}
