/*
 * Request builder that fixes the API name and the code key for gateway calls; PagingLoader reads
 * the more flag under that same key. getMsCode initialises device utilities before returning the
 * code.
 */
package app.halfscreen.gateway;

import app.columbus.request.BasicRequestBuilder;
import app.core.device.api.util.DeviceUtils;

import com.youku.arch.v2.core.IContext;

public class GatewayRequest extends BasicRequestBuilder {

    public GatewayRequest(IContext context) {
        super(context);
    }

    @Override
    public String getMsCode() {
        DeviceUtils.ensureInit();
        return "2019071900";
    }

    @Override
    public String getApiName() {
        return "mtop.youku.columbus.gateway.new.execute";
    }
}
