/*
 * Builds requests for a ChannelComponent from its module's property data. The API name and the
 * mscode each resolve in three steps: first the module data, then the BasicRequestBuilder of the
 * hosting BaseFragment, then a PersonConstants default. addExtraParams merges the module's
 * bizContext JSON text into the extra object, and addBizParams copies bizKey, nodeKey and session
 * into the request params. A module without property data skips the first step and both param
 * methods.
 */
package app.channel.component;

import android.text.TextUtils;

import app.log3.Logger2;

import app.columbus.request.BasicRequestBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.core.IContext;
import com.youku.personchannel.PersonConstants;

public class ModuleRequestBuilder extends BasicRequestBuilder {
    public final ChannelComponent component;
    public ModuleRequestBuilder(ChannelComponent node, IContext pageContext) {
        super(pageContext);
        component = node;
    }
    @Override
    public String getApiName() {
        String apiName = null;
        if (component.getModule() != null && component.getModule().getProperty() != null && component.getModule().getProperty().getData() != null) {
            // Only a non-empty apiName counts, so an empty value falls through to the fragment's
            // builder.
            if (component.getModule().getProperty().getData().containsKey("apiName") && !TextUtils.isEmpty(component.getModule().getProperty().getData().getString("apiName"))) {
                apiName = component.getModule().getProperty().getData().getString("apiName");
            }
        }
        // The fragment fallback needs the hosting fragment to be a BaseFragment whose request
        // builder is a BasicRequestBuilder; otherwise the constant default at the next step
        // applies.
        if (TextUtils.isEmpty(apiName) && context != null && context.getFragment() != null && context.getFragment() instanceof BaseFragment && ((BaseFragment)context.getFragment()).getRequestBuilder() != null && ((BaseFragment)context.getFragment()).getRequestBuilder() instanceof BasicRequestBuilder) {
            apiName = ((BasicRequestBuilder)((BaseFragment)context.getFragment()).getRequestBuilder()).getApiName();
        }
        if (TextUtils.isEmpty(apiName)) {
            apiName = PersonConstants.MtopApi.mtopApiName;
        }
        return apiName;
    }

    @Override
    public String getMsCode() {
        String msCode = null;
        if (component.getModule() != null && component.getModule().getProperty() != null && component.getModule().getProperty().getData() != null) {
            // Unlike apiName, an empty mscode is read here, but the isEmpty check below still
            // sends it on to the fallbacks.
            if (component.getModule().getProperty().getData().containsKey("mscode")) {
                msCode = component.getModule().getProperty().getData().getString("mscode");
            }
        }
        if (TextUtils.isEmpty(msCode) && context != null && context.getFragment() != null && context.getFragment() instanceof BaseFragment && ((BaseFragment)context.getFragment()).getRequestBuilder() != null && ((BaseFragment)context.getFragment()).getRequestBuilder() instanceof BasicRequestBuilder) {
            msCode = ((BasicRequestBuilder)((BaseFragment)context.getFragment()).getRequestBuilder()).getMsCode();
        }
        if (TextUtils.isEmpty(msCode)) {
            msCode = PersonConstants.ApiVersion.apiVersion;
        }
        return msCode;
    }

    @Override
    public void addExtraParams(JSONObject extra) {
        if (component.getModule() != null && component.getModule().getProperty() != null && component.getModule().getProperty().getData() != null) {
            String bizContext = component.getModule().getProperty().getData().getString("bizContext");
            if (!TextUtils.isEmpty(bizContext)) {
                try {
                    // For example, a bizContext of {"tab":1} puts tab=1 into extra and replaces
                    // any tab already there. Text that fails to parse is dropped, and its stack
                    // trace is printed only when debug logging is on.
                    JSONObject extraParams = JSON.parseObject(bizContext);
                    if (extraParams != null) {
                        extra.putAll(extraParams);
                    }
                } catch (Throwable e) {
                    if (Logger2.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addBizParams(JSONObject params) {
        if (component.getModule() != null && component.getModule().getProperty() != null && component.getModule().getProperty().getData() != null) {
            JSONObject data = component.getModule().getProperty().getData();
            // Keys absent from the data are still put, with the null that getString returns for
            // them.
            params.put("bizKey", data.getString("bizKey"));
            params.put("nodeKey", data.getString("nodeKey"));
            params.put("session", data.getString("session"));
        }
    }
}
