/*
 * Builds the refresh request for the tail-changes module. The API name comes from the page
 * context's concurrent map under "apiName" when present and non-empty, and from the base builder
 * otherwise. The ms code comes from the key-center constant, and every request adds refresh=true.
 */
package app.vase.tailchanges.listeners;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.columbus.request.BasicRequestBuilder;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.tail_changes.presenter.ChangeTailPresenterV2;
import com.youku.arch.v2.core.IContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class ChangeTailRequest extends BasicRequestBuilder {
    public final ComponentItem host;

    /**
     * The presenter argument is not stored; only the base context and the host item are kept.
     */
    public ChangeTailRequest(ChangeTailPresenterV2 presenter, IContext base, ComponentItem host) {
        super(base);
        this.host = host;
    }

    @Override
    public String getApiName() {
        // A null page context or map yields null, which TextUtils.isEmpty treats as empty, so the
        // base API name is used.
        String apiName = host.getPageContext() != null && host.getPageContext().getConcurrentMap() != null ? (String) host.getPageContext().getConcurrentMap().get("apiName") : null;
        if (!TextUtils.isEmpty(apiName)) {
            return apiName;
        }
        return super.getApiName();
    }

    @Override
    public String getMsCode() {
        return YkKeyCenterConstant.getHomeReqMsCodesRelease();
    }

    @Override
    public void addExtraParams(JSONObject params) {
        params.put("refresh", (Object) true);
    }
}
