package network.request;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopRequest;
import network.request.model.ApiRequestParams;

/** Turns ApiRequestParams into the gateway's request, its data as a JSON object. */
public class ApiRequestBuilder {
    private final ApiRequestParams params;

    public ApiRequestBuilder(ApiRequestParams params) {
        this.params = params;
    }

    public MtopRequest build() {
        MtopRequest request = new MtopRequest();
        request.setApiName(params.apiName);
        request.setVersion(params.version);
        request.setNeedEcode(params.needEcode);
        request.setNeedSession(params.needSession);
        request.setData(JSON.toJSONString(params.data));
        request.dataParams = params.data;
        return request;
    }
}
