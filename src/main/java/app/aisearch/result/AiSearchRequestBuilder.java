/*
 * Builds the network request for a search call: build merges the caller's parameters with the
 * stored business parameters, adds fixed fields, serialises the map to JSON and wraps it in a
 * Request with the configured API name and version. apiName and apiVersion are read at build time.
 * Set them, and call setRequestParams if needed, before build.
 */
package app.aisearch.result;

import com.alibaba.fastjson.JSON;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;

import java.util.HashMap;
import java.util.Map;

import app.service.storage.ToastUtil2;
import app.discover.util.DiscoverUtil;
import app.log3.IdGenerator;
import app.core.arch.RequestBuilder;
import app.base.device.info.SystemInfo2;
import mtopsdk.mtop.domain.MethodEnum;

public class AiSearchRequestBuilder implements RequestBuilder {

    /**
     * 接口名
     */
    public String apiName;

    /**
     * 版本号
     */
    public String apiVersion;

    /**
     * Business parameters stored by setRequestParams. They may stay null, and then build uses only
     * its own argument.
     */
    public Map<String, Object> extraParams;

    /**
     * 设置来自业务的参数
     *
     * @param params 业务参数
     */
    @Override
    public void setRequestParams(Map<String, Object> params) {
        this.extraParams = params;
    }

    @Override
    public IRequest build(Map<String, Object> p) {
        Map<String, Object> params = new HashMap<>();
        if (p != null) {
            params.putAll(p);
        }
        // Applied after the argument map, so on a shared key the value from setRequestParams wins.
        if (this.extraParams != null) {
            params.putAll(this.extraParams);
        }

        String biz = "new_detail_innovation";
        if (DiscoverUtil.isDebugEnabled()) {
            boolean test = ToastUtil2.getBoolean("DETAIL_DEVICE_PHONE_TEST", false);
            if (test) {
                biz = "new_detail_innovation_test";
            }
        }
        // Written after both merges, so biz and componentVersion override same-named keys from
        // either source. The test biz is used only when debug is enabled and the stored flag is
        // true.
        params.put("biz", biz);
        params.put("componentVersion", "51");

        HashMap<String, Object> pp = new HashMap<>(3);
        // The whole merged map travels as one JSON string under "params", not as separate fields.
        pp.put("params", JSON.toJSONString(params));
        pp.put("ms_codes", "2019030100");
        pp.put("system_info", new SystemInfo2().toString());
        pp.put("method", MethodEnum.POST);

        Request.Builder rb = new Request.Builder();
        rb.requestId = IdGenerator.nextId();
        rb.apiName = this.apiName;
        rb.version = this.apiVersion;
        rb.needEcode = false;
        rb.needSession = false;
        rb.dataParams = pp;

        return new Request(rb);
    }
}
