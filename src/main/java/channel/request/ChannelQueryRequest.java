/*
 * Request builder configured by a Bundle. Explicit "apiName" and "msCode" entries win. Otherwise
 * "isChannel" equal to "1" selects fixed values, and anything else falls back to the base builder.
 * Extra params get the common params, and when a third context is present, "videoinfo" is removed
 * and the context's "RequestParams" bundle is merged in. A switch can make requests use POST.
 */
package channel.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;

import java.util.Map;

import com.app.bridge.net.params.common.NativeBridge;
import com.app.common.ui.util.ToastHelper;
import vip.http.api.EnvMode;
import app.columbus.request.BasicRequestBuilder;
import com.app.platform.store.switches.request.RequestSwitches;

import mtopsdk.mtop.domain.MethodEnum;

public class ChannelQueryRequest extends BasicRequestBuilder {

    public final Bundle bundle;
    public final IContext context3;

    public ChannelQueryRequest(ChannelRequestHost host, final IContext context, Bundle bundledCtx, final IContext context3) {
        super(context);
        bundle = bundledCtx;
        this.context3 = context3;
    }

    @Override
    public String getApiName() {
        if (null != bundle) {
            String apiName = bundle.getString("apiName");
            if (!TextUtils.isEmpty(apiName)) {
                return apiName;
            }
            // A missing "isChannel" entry reads as "0", so only an explicit "1" selects the fixed
            // channel values.
            if ("1".equals(bundle.getString("isChannel", "0"))) {
                return "mtop.youku.columbus.home.query";
            }
        }
        return super.getApiName();
    }

    @Override
    public String getMsCode() {
        if (null != bundle) {
            String msCode = bundle.getString("msCode");
            if (!TextUtils.isEmpty(msCode)) {
                return msCode;
            }
            if ("1".equals(bundle.getString("isChannel", "0"))) {
                // EnvMode.envMode 2 selects the first code, and any other mode selects the second.
                return EnvMode.envMode == 2 ? "2019040300" : "2019061000";
            }
        }
        return super.getMsCode();
    }

    @Override
    public void onRequestBuilt() {
        // Uses the context inherited from the base builder, not context3, and stores the resolved
        // api name in its concurrent map.
        if (context != null && context.getConcurrentMap() != null) {
            context.getConcurrentMap().put("apiName", getApiName());
        }
    }

    @Override
    public void addExtraParams(JSONObject params) {
        // The local variable shadows the inherited context, so the parameter steps below read
        // context3.
        final IContext context = context3;
        NativeBridge.addCommonParams(params);
        if (null == params || null == context) {
            return;
        }
        params.remove("videoinfo");
        // Reached only with a non-null context, so only the bundle check matters here.
        if (null == context || null == context.getBundle()) {
            return;
        }
        ToastHelper.mergeBundle(params, context.getBundle().getBundle("RequestParams"));
    }

    @Override
    public void addExtraHeaders(Map<String, Object> headers) {
        if (RequestSwitches.ConfigStoreHolder.GrayConfig.usePostMethod()) {
            headers.put("method", MethodEnum.POST);
        }
    }

}
