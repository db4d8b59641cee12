package app.live.container.feature.module.http;

import com.alibaba.fastjson.JSON;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequestFactory;

import app.network.mtop.call.MtopCall;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Sends one gateway (mtop) request when run; the reply goes to the remote-business listener.
 */
public class PostRequestRunnable implements Runnable {
    public final String api;
    public final Map<String, String> params;
    public final boolean needEcode;
    public final c.i0.h0.e.a_2 listener;

    public PostRequestRunnable(String api, Map<String, String> params, boolean needEcode, c.i0.h0.e.a_2 listener) {
        this.api = api;
        this.params = params;
        this.needEcode = needEcode;
        this.listener = listener;
    }

    @Override
    public void run() {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setNeedEcode(needEcode);
        Map<String, String> data = params == null ? new HashMap<String, String>() : params;
        request.dataParams = data;
        request.setData(JSON.toJSONString(data));
        MtopCall call = MtopCall.build(Dsl.getService(IRequestFactory.class).getMtopInstance(), request);
        call.listener = listener;
        call.start();
    }
}
