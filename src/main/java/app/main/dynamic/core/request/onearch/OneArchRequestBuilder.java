package app.main.dynamic.core.request.onearch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.IContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import app.columbus.request.BasicRequestBuilder;

/**
 * Request builder of the dynamic card and page requests (one-arch gateway). The card params may
 * name the api ("apiName") and the ms code ("msCodes"); otherwise the home request's are used.
 */
public class OneArchRequestBuilder extends BasicRequestBuilder {
    /** The card's request params; null for a page request. */
    public final JSONObject cardParams;

    public OneArchRequestBuilder(IContext context) {
        this(context, null);
    }

    public OneArchRequestBuilder(IContext context, JSONObject cardParams) {
        super(context);
        this.cardParams = cardParams;
    }

    @Override
    public String getApiName() {
        String apiName = cardParams != null ? cardParams.getString("apiName") : null;
        return !TextUtils.isEmpty(apiName) ? apiName : YkKeyCenterConstant.getHomeReqApiName();
    }

    @Override
    public String getMsCode() {
        String msCode = cardParams != null ? cardParams.getString("msCodes") : null;
        return !TextUtils.isEmpty(msCode) ? msCode : YkKeyCenterConstant.getHomeReqMsCodesRelease();
    }
}
