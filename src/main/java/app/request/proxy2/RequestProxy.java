/*
 * Wraps another request builder and passes the API name, code and parameter building on to it,
 * adding push parameters to the extra params after the wrapped builder has added its own.
 */
package app.request.proxy2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;

import app.columbus.request.BasicRequestBuilder;
import core.base.push.impl.utils.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

public final class RequestProxy extends BasicRequestBuilder {

    public final BasicRequestBuilder proxy;

    public RequestProxy(IContext mContext, BasicRequestBuilder requestBuilder) {
        super(mContext);
        // Both arguments are checked only after the parent constructor has run; a null in either
        // throws here.
        Intrinsics.checkNotNullParameter(mContext, "context");
        Intrinsics.checkNotNullParameter(requestBuilder, "requestBuilder");
        this.proxy = requestBuilder;
    }

    @Override
    public String getApiName() {
        String apiName = this.proxy.getApiName();
        // A null API name from the wrapped builder throws instead of being returned; the code
        // getter below does the same.
        Intrinsics.checkNotNullExpressionValue(apiName, "proxy.apiName");
        return apiName;
    }

    @Override
    public String getMsCode() {
        String msCodes = this.proxy.getMsCode();
        Intrinsics.checkNotNullExpressionValue(msCodes, "proxy.msCodes");
        return msCodes;
    }

    @Override
    public void addExtraParams(JSONObject params) {
        this.proxy.addExtraParams(params);
        ToastHelper.addPushParams(params);
    }

    @Override
    public void addBizParams(JSONObject params) {
        this.proxy.addBizParams(params);
    }
}
