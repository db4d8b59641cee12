/*
 * Builds the request parameters for a gateway call from a string map, params2, that fillParams
 * fills from a JSON parameter object. getApiName and getMsCode look in params2 first, then ask the
 * host fragment's BasicRequestBuilder, then use a fixed fallback. addBizParams and addExtraParams
 * write into the outgoing JSON, and bizContext is merged as parsed JSON. Until fillParams runs
 * with a non-null parameter, every getter returns its default.
 */
package app.columbus.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.feed2.preload.onearch.ShortVideoInfoBoostFunction;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.main.feed.common.util.FeedUtils;

import java.util.HashMap;

public class ColumbusRequestBuilder extends BasicRequestBuilder {
    /**
     * Stays null until fillParams runs with a non-null parameter. getParam treats a null map, a
     * missing key and an empty value all as absent.
     */
    public HashMap<String, String> params2;

    public ColumbusRequestBuilder(IContext context) {
        super(context);
    }

    @Override
    public String getApiName() {
        // Lookup order is this builder's params2, then the BasicRequestBuilder of the context's
        // BaseFragment, then the fixed gateway API name.
        String apiName = getParam("apiName", null);
        if (TextUtils.isEmpty(apiName) && context != null && context.getFragment() != null && context.getFragment() instanceof BaseFragment &&
                ((BaseFragment) context.getFragment()).getRequestBuilder() != null && ((BaseFragment) context.getFragment()).getRequestBuilder() instanceof BasicRequestBuilder) {
            apiName = ((BasicRequestBuilder) ((BaseFragment) context.getFragment()).getRequestBuilder()).getApiName();
        }
        if (TextUtils.isEmpty(apiName)) {
            apiName = "mtop.youku.columbus.gateway.new.execute";
        }
        return apiName;
    }

    @Override
    public String getMsCode() {
        // Same three-step fallback as getApiName, ending with the release home-request code from
        // the key-center constants.
        String mScode = getParam("mscode", null);
        if (TextUtils.isEmpty(mScode) && context != null && context.getFragment() != null && context.getFragment() instanceof BaseFragment &&
                ((BaseFragment) context.getFragment()).getRequestBuilder() != null && ((BaseFragment) context.getFragment()).getRequestBuilder() instanceof BasicRequestBuilder) {
            mScode = ((BasicRequestBuilder) ((BaseFragment) context.getFragment()).getRequestBuilder()).getMsCode();
        }
        if (TextUtils.isEmpty(mScode))
            mScode = YkKeyCenterConstant.getHomeReqMsCodesRelease();
        return mScode;
    }

    @Override
    public void addExtraParams(JSONObject params) {

        // bizContext is kept as a JSON string, so it is parsed here and its top-level keys
        // overwrite any same-named keys already in params.
        String bizContext = getParam("bizContext", null);

        if(!TextUtils.isEmpty(bizContext)) {
            try {
                JSONObject obj = JSON.parseObject(bizContext);
                 if (obj != null)
                     params.putAll(obj);
                 String extraBizContext = null;
                 // The extra biz context comes from the page container's builder, not this one. It
                 // stays null when that builder is missing or is not a BasicRequestBuilder.
                 if (context != null && context.getPageContainer() != null && context.getPageContainer().getRequestBuilder() != null && context.getPageContainer().getRequestBuilder() instanceof BasicRequestBuilder) {
                     extraBizContext = ((BasicRequestBuilder)context.getPageContainer().getRequestBuilder()).getExtraBizContext();
                 }
                 FeedUtils.appendUcAdParams(params, extraBizContext);
            }catch (Throwable e) {
                if(DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        if(null!=params){
            params.put("clarity", ShortVideoInfoBoostFunction.getClarity());
        }
    }

    @Override
    public void addBizParams(JSONObject params) {
        // Device type 2 picks the backup biz key as the default. An explicit non-empty bizKey in
        // params2 wins either way.
        if(DeviceUtils.getDeviceType()==2){
            params.put("bizKey", getParam("bizKey", RequestConstants.PLATO_BIZ_KEY_BACKUP));
        }else{
            params.put("bizKey", getParam("bizKey", RequestConstants.PLATO_BIZ_KEY));
        }
        params.put("nodeKey", getParam("nodeKey", ""));
        // With no session stored, the default is the JSON text of an empty object, "{}".
        params.put("session", getParam("session", new JSONObject().toJSONString()));
    }

    public final String getParam(String key, String defaultValue) {

        // Example: with params2 holding nodeKey as "", getParam("nodeKey", "x") returns "x".
        if (params2 == null || TextUtils.isEmpty(params2.get(key)))
            return defaultValue;
        return params2.get(key);
    }

    /**
     * A null parameter returns before anything is touched. Otherwise value must be non-null, or
     * getExtraExtend throws.
     */
    public void fillParams(BasicModuleValue value, JSONObject parameter) {
        if (parameter == null)
            return;
        if (params2 == null)
            params2 = new HashMap<String, String>();
        if (value.getExtraExtend() == null) {
            value.setExtraExtend(new HashMap<String, java.io.Serializable>());
        }

        // Each call overwrites all six keys. A key absent from parameter is stored as null, which
        // getParam then reports as its default.
        params2.put("apiName", parameter.getString("apiName"));
        params2.put("mscode", parameter.getString("mscode"));
        params2.put("bizKey", parameter.getString("bizKey"));
        params2.put("nodeKey", parameter.getString("nodeKey"));
        // session is stored as JSON text so that params2 holds only strings.
        params2.put("session", parameter.getJSONObject("session") != null ? parameter.getJSONObject("session").toJSONString() : null);
        params2.put("bizContext", parameter.getString("bizContext"));
        if (value.getExtraExtend() != null) {
            // Copies every params2 entry, null values included, into the value's extra-extend map.
            // The map is created above if absent.
            value.getExtraExtend().putAll(params2);
        }
    }
}
