/*
 * Builds the gateway POST request for the multi-screen tabs. The caller's params and then any
 * params set through setRequestParams are merged into a fresh map, and fixed biz and
 * componentVersion values are added last. The whole map is sent as one JSON string under "params",
 * alongside ms_codes, system info and the method. Caching is turned off for both reading and
 * writing.
 */
package multiscreen.exp.data;

import app.base.device.info.SystemInfo2;
import app.toast.ToastUtil2;
import app.discover.util.DiscoverUtil;
import app.core.arch.RequestBuilder;

import app.log3.IdGenerator;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

public class MultiScreenRequestBuilder implements RequestBuilder {

    public Map<String, Object> extraParams;

    @Override
    public IRequest build(Map<String, Object> $params) {
        Map<String, Object> params = new HashMap<String, Object>();
        if ($params != null) {
            // Later puts override earlier keys, so extraParams win over $params, and biz and
            // componentVersion win over both.
            params.putAll($params);
        }

        if (extraParams != null) {
            params.putAll(extraParams);
        }

        // The phone-test biz is used only when debugging is enabled and the test switch is on.
        params.put("biz", DiscoverUtil.isDebugEnabled() && ToastUtil2.getSwitch("DETAIL_DEVICE_PHONE_TEST", false)
                ? "new_detail_phonetest" : "new_detail_android");
        params.put("componentVersion", "51");

        Request.Builder builder = new Request.Builder();

        HashMap<String, Object> requestParams = new HashMap<>(3);
        requestParams.put("params", JSON.toJSONString(params));
        // ParseResponseTask reads the response container from under this same code.
        requestParams.put("ms_codes", "2019030100");
        requestParams.put("system_info", new SystemInfo2().toString());
        requestParams.put("method", MethodEnum.POST);
        // Each build gets a new request id.
        builder.requestId = IdGenerator.nextId();
        builder.apiName = "mtop.youku.columbus.gateway.new.execute";
        builder.needCache = false;
        builder.useCache = false;
        builder.dataParams = requestParams;
        builder.version = "1.0";
        return new Request(builder);
    }

    @Override
    public void setRequestParams(Map<String, Object> params) {
        this.extraParams = params;
    }

}
