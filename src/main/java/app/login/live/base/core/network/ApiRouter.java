package app.login.live.base.core.network;

import com.alibaba.fastjson.JSON;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequestFactory;

import java.util.HashMap;
import java.util.Map;

import app.network.mtop.call.MtopCall;
import mtopsdk.mtop.domain.MtopRequest;

/** Sends a Laifeng gateway call (API version "1.0", the params as JSON data) on the Laifeng gateway instance. */
public class ApiRouter {

    private static final ApiRouter INSTANCE = new ApiRouter();

    public static ApiRouter getInstance() {
        return INSTANCE;
    }

    public void request(String api, Map<String, String> params, boolean needEcode, MtopCallback callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setNeedEcode(needEcode);
        Map<String, String> data = params == null ? new HashMap<String, String>() : params;
        request.dataParams = data;
        request.setData(JSON.toJSONString(data));
        MtopCall call = MtopCall.build(Dsl.getService(IRequestFactory.class).getMtopInstance(), request);
        call.callback = callback;
        call.start();
    }
}
