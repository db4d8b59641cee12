/*
 * Wraps another BasicRequestBuilder. The api name, ms code and onRequestBuilt pass straight to the
 * delegate. Extra params are the delegate's, then "ext_params" from context4's "RequestParams"
 * bundle, then ToastHelper's appended params, then any one-shot "oncePatchParams", which therefore
 * override earlier values under the same key. Biz params and headers are combined with the
 * delegate's in a fixed order.
 */
package channel.request;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;

import java.util.Map;

import com.app.common.ui.util.ToastHelper;
import app.discover.util.DiscoverUtil;
import app.columbus.request.BasicRequestBuilder;
import com.app.platform.store.switches.request.RequestSwitches;

import mtopsdk.mtop.domain.MethodEnum;

public class DelegatingRequest extends BasicRequestBuilder {
    public final BasicRequestBuilder delegate;
    public final IContext context4;

    public DelegatingRequest(RequestScope source, IContext context, BasicRequestBuilder builder, final IContext context4) {
        super(context);
        delegate = builder;
        this.context4 = context4;
    }

    @Override
    public String getApiName() {
        return delegate.getApiName();
    }

    @Override
    public String getMsCode() {
        return delegate.getMsCode();
    }

    @Override
    public void onRequestBuilt() {
        delegate.onRequestBuilt();
    }

    @Override
    public void addExtraParams(JSONObject params) {
        delegate.addExtraParams(params);
        final IContext context = context4;
        if (null != params && null != context) {
            if (null != context && null != context.getBundle()) {
                Bundle bundle = context.getBundle().getBundle("RequestParams");
                if (bundle != null) {
                    // Only the "ext_params" key is copied from the bundle.
                    for (String key : bundle.keySet()) {
                        if ("ext_params".equals(key)) {
                            params.put(key, bundle.get(key));
                        }
                    }
                }
            }
            ToastHelper.appendParams(params);
        }
        // One-shot parameters are applied once and then cleared.
        if (null != params && null != context4 && null != context4.getBundle()) {
            Bundle bundle = context4.getBundle().getBundle("oncePatchParams");
            if (bundle == null) {
                return;
            }
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
            // Replacing the entry with a null string makes the next getBundle return null, so the
            // next call returns early at the null check.
            context4.getBundle().putString("oncePatchParams", null);
        }
    }

    @Override
    public void addBizParams(JSONObject bizInput) {
        if (null != bizInput) {
            // These are set before the delegate runs, so the delegate can overwrite them.
            bizInput.put("gray", DiscoverUtil.getPageModeSetting());
            bizInput.put("customDebug", Boolean.valueOf(true));
        }
        delegate.addBizParams(bizInput);
    }

    @Override
    public void addExtraHeaders(Map<String, Object> headers) {
        delegate.addExtraHeaders(headers);
        // Applied after the delegate, so the switch decides the method header whatever the
        // delegate set.
        if (RequestSwitches.ConfigStoreHolder.GrayConfig.usePostMethod()) {
            headers.put("method", MethodEnum.POST);
        }
    }

}
