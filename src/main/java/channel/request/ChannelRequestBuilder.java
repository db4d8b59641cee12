/*
 * Produces an anonymous BasicRequestBuilder driven by NodeUriParams. The api name and ms code are
 * taken first from the URI params, then from this object's fields, then from the base builder. The
 * request params bundle copies the URI bundle without reservedKeys and then adds extras. The
 * builder's callbacks merge the full URI bundle and copy the filter and biz flags.
 */
package channel.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.app.common.ui.util.ToastHelper;
import app.columbus.request.BasicRequestBuilder;
import node.page.support.NodeUriParams;
import com.app.platform.store.switches.request.RequestSwitches;

import mtopsdk.mtop.domain.MethodEnum;

public class ChannelRequestBuilder {
    /**
     * Fallback code. The built request reads it at call time, so changes made after buildRequest
     * still take effect.
     */
    public String msCode;
    public String apiName;
    /**
     * Added after the reserved keys are removed, so its values override URI values under the same
     * key.
     */
    public Bundle extras;
    /**
     * Kept out of the "params" request bundle, but not out of the bundle merged in addExtraParams.
     */
    public List<String> reservedKeys = Arrays.asList("tabTag", "extParams", "bizContext");
    public NodeUriParams requestSource;

    public ChannelRequestBuilder(NodeUriParams params) {
        this.requestSource = params;
    }

    public BasicRequestBuilder buildRequest(final IContext context) {
        BasicRequestBuilder builder = new BasicRequestBuilder(context) {
            @Override
            public String getApiName() {
                String apiName = ChannelRequestBuilder.this.requestSource.getApiName();
                if (!TextUtils.isEmpty(apiName)) {
                    return apiName;
                }
                if (!TextUtils.isEmpty(ChannelRequestBuilder.this.apiName)) {
                    return ChannelRequestBuilder.this.apiName;
                }
                return super.getApiName();
            }

            @Override
            public String getMsCode() {
                String msCode = ChannelRequestBuilder.this.requestSource.getMscode();
                if (!TextUtils.isEmpty(msCode)) {
                    return msCode;
                }
                if (!TextUtils.isEmpty(ChannelRequestBuilder.this.msCode)) {
                    return ChannelRequestBuilder.this.msCode;
                }
                return super.getMsCode();
            }

            @Override
            public void onRequestBuilt() {
                if (this.context != null && this.context.getConcurrentMap() != null) {
                    String apiName = requestSource.getApiName();
                    if (!TextUtils.isEmpty(apiName)) {
                        this.context.getConcurrentMap().put("apiName", apiName);
                    }
                    // This write decides the final value, and getApiName already prefers the URI
                    // api name.
                    this.context.getConcurrentMap().put("apiName", getApiName());
                }
            }

            @Override
            public void addExtraParams(JSONObject params) {
                if (params == null) {
                    return;
                }
                params.remove("videoinfo");

                // Merges the whole URI bundle, reserved keys included.
                ToastHelper.mergeBundle(params, requestSource.getBundle());
                Bundle bundle = requestSource.getBundle();
                String filter = null;
                if (bundle != null) {
                    filter = bundle.getString("filter");
                }
                if (!TextUtils.isEmpty(filter)) {
                    // Only a non-empty "filter" entry is copied, under the name "filterParam".
                    params.put("filterParam", filter);
                }
            }

            @Override
            public void addBizParams(JSONObject bizInput) {
                if (bizInput != null) {
                    Bundle bundle = requestSource.getBundle();
                    // Both flags default to "1" when the bundle is missing or lacks the key.
                    bizInput.put("reqSubNode", bundle != null ? bundle.getString("reqSubNode", "1") : "1");
                    bundle = requestSource.getBundle();
                    bizInput.put("showNodeList", bundle != null ? bundle.getString("showNodeList", "1") : "1");
                }
            }

            @Override
            public void addExtraHeaders(Map<String, Object> headers) {
                if (RequestSwitches.ConfigStoreHolder.GrayConfig.usePostMethod()) {
                    headers.put("method", MethodEnum.POST);
                }
            }
        };
        Map<String, Object> requestParams = new HashMap<>(2);
        Bundle bundle = new Bundle();
        // Unlike the callbacks, this step reads requestSource.getBundle() without a null check, so
        // buildRequest needs a non-null bundle.
        bundle.putAll(requestSource.getBundle());
        // Iterates the source's keys and removes from the copy, so the set being iterated is never
        // modified.
        for (String key : requestSource.getBundle().keySet()) {
            if (reservedKeys.contains(key)) {
                bundle.remove(key);
            }
        }
        if (extras != null) {
            bundle.putAll(extras);
        }
        requestParams.put("params", bundle);
        builder.setRequestParams(requestParams);
        return builder;
    }
}
