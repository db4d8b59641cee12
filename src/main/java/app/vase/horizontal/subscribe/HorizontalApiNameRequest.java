/*
 * Supplies the request settings for the horizontal subscribe presenter. The ms code comes from the
 * key center's home release codes. The API name is read from the page context's concurrent map
 * under "apiName", and the base builder's name is used when that entry is missing or empty.
 */
package app.vase.horizontal.subscribe;

import android.text.TextUtils;

import app.columbus.request.BasicRequestBuilder;

import com.alibaba.vase.v2.petals.common_horizontal.presenter.HorizontalSubscribeBasePresenter;
import com.youku.arch.v2.core.IContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class HorizontalApiNameRequest extends BasicRequestBuilder {

    public final HorizontalSubscribeBasePresenter presenter;

    public HorizontalApiNameRequest(HorizontalSubscribeBasePresenter presenter, IContext context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public String getMsCode() {
        return YkKeyCenterConstant.getHomeReqMsCodesRelease();
    }

    @Override
    public String getApiName() {
        // Both the page context and its map are checked for null; if either is missing, apiName
        // stays null and the inherited name is returned.
        String apiName = null;
        if (null != presenter.container.getPageContext() && null != presenter.container.getPageContext().getConcurrentMap()) {
            apiName = (String) presenter.container.getPageContext().getConcurrentMap().get("apiName");
        }

        // TextUtils.isEmpty treats null and "" alike, so an empty stored value also falls back to
        // super.getApiName().
        if (!TextUtils.isEmpty(apiName)) {
            return apiName;
        }

        return super.getApiName();
    }
}
