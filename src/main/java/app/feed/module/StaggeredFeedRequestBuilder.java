/*
 * Supplies the module-specific parts of a BasicRequestBuilder request for a staggered feed module,
 * reading them from the module property's data map. The API name and the ms code each fall back to
 * the fragment's BasicRequestBuilder and then to a built-in default. The property's bizContext is
 * merged into the request params together with ad params and a clarity value, and bizKey, nodeKey
 * and session are added as biz params.
 */
package app.feed.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.core.IContext;
import com.youku.feed2.preload.onearch.ShortVideoInfoBoostFunction;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import app.core.debug.api.config.DebugConfig;
import app.main.feed.common.util.FeedUtils;
import app.columbus.request.BasicRequestBuilder;

public class StaggeredFeedRequestBuilder extends BasicRequestBuilder {
    public final StaggeredFeedModule2 module;

    public StaggeredFeedRequestBuilder(StaggeredFeedModule2 module,IContext context) {
        super(context);
        this.module = module;
    }

    @Override
    public String getApiName() {
        String apiName = null;
        // Only a non-empty apiName in the property data is taken here.
        if(module.getProperty() != null && module.getProperty().getData() != null && module.getProperty().getData().containsKey("apiName")
                && !TextUtils.isEmpty(module.getProperty().getData().getString("apiName"))){
            apiName = module.getProperty().getData().getString("apiName");
        }
        if(TextUtils.isEmpty(apiName)) {
            // Next comes the fragment's request builder, and only when the fragment is a
            // BaseFragment whose builder is a BasicRequestBuilder.
            if(context != null && context.getFragment() != null && context.getFragment() instanceof BaseFragment
                    && ((BaseFragment) context.getFragment()).getRequestBuilder() != null && ((BaseFragment) context.getFragment()).getRequestBuilder() instanceof BasicRequestBuilder) {
                apiName = ((BasicRequestBuilder) ((BaseFragment) context.getFragment()).getRequestBuilder()).getApiName();
            }
        }
        if(TextUtils.isEmpty(apiName)) {
            apiName = "mtop.youku.columbus.gateway.new.execute";
        }
        return apiName;
    }

    @Override
    public String getMsCode() {
        String ms_codes = null;
        // Here an mscode key with an empty value is accepted and then falls through to the
        // fragment's builder, like a missing key.
        if(module.getProperty() != null && module.getProperty().getData() != null && module.getProperty().getData().containsKey("mscode")){
            ms_codes = module.getProperty().getData().getString("mscode");
        }
        if(TextUtils.isEmpty(ms_codes)) {
            if(context != null && context.getFragment() != null && context.getFragment() instanceof BaseFragment
                    && ((BaseFragment) context.getFragment()).getRequestBuilder() != null && ((BaseFragment) context.getFragment()).getRequestBuilder() instanceof BasicRequestBuilder) {
                ms_codes = ((BasicRequestBuilder) ((BaseFragment) context.getFragment()).getRequestBuilder()).getMsCode();
            }
        }
        if(TextUtils.isEmpty(ms_codes)) {
            // The last fallback is always the release constant, without checking the environment.
            ms_codes = YkKeyCenterConstant.getHomeReqMsCodesRelease();
        }
        return ms_codes;
    }

    @Override
    public void addExtraParams(JSONObject params) {
        if (module.getProperty() != null && module.getProperty().getData() != null) {
            JSONObject data = module.getProperty().getData();
            if (data != null && data.getString("bizContext") != null) {
                String bizcontext = data.getString("bizContext");
                try {
                    JSONObject json = JSON.parseObject(bizcontext);
                    if(json != null) {
                        // bizContext keys are merged straight into params and replace any existing
                        // keys with the same names.
                        params.putAll(json);
                    }
                    // 获取参数bizContext
                    String bizExt = null;
                    // The page container's BasicRequestBuilder, if present, supplies the extra biz
                    // context handed to appendUcAdParams.
                    if(context != null && context.getPageContainer() != null && context.getPageContainer().getRequestBuilder() != null
                            && context.getPageContainer().getRequestBuilder() instanceof BasicRequestBuilder) {
                        bizExt = ((BasicRequestBuilder) context.getPageContainer().getRequestBuilder()).getExtraBizContext();
                    }
                    FeedUtils.appendUcAdParams(params, bizExt);
                } catch (final Throwable e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
            if(params != null) {
                // clarity is added whenever the property has data, even when there is no
                // bizContext.
                params.put("clarity", ShortVideoInfoBoostFunction.p());
            }
        }
    }

    @Override
    public void addBizParams(JSONObject params) {
        if(module.getProperty() != null && module.getProperty().getData() != null){
            JSONObject data = module.getProperty().getData();
            // Keys missing from the data are put with null values.
            params.put("bizKey", data.getString("bizKey"));
            params.put("nodeKey", data.getString("nodeKey"));
            params.put("session", data.getString("session"));
        }
    }
}
