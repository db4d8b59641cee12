/*
 * Supplies the API name and ms code for the guess-like refresh request, taking each from the
 * presenter's module data first and falling back to home-page defaults.
 */
package guesslike.tasks;

import android.text.TextUtils;

import app.columbus.request.BasicRequestBuilder;

import com.alibaba.vase.v2.petals.guesslike.presenter.GuessLikePresenter;
import com.youku.arch.v2.core.IContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class GuessLikeRequest extends BasicRequestBuilder {

    public final GuessLikePresenter presenter;

    public GuessLikeRequest(GuessLikePresenter presenter, IContext context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public String getApiName() {
        // Lookup order is moduleValue.apiName, then the "apiName" entry of the page context's
        // shared map, then the home default; an empty string counts as missing at every step.
        String apiName = null;
        if (this.presenter.moduleValue != null) {
            apiName = this.presenter.moduleValue.apiName;
        }
        if (TextUtils.isEmpty(apiName)) {
            if (this.presenter.mData.getPageContext() != null) {
                if (this.presenter.mData.getPageContext().getConcurrentMap() != null) {
                    apiName = (String)this.presenter.mData.getPageContext().getConcurrentMap().get("apiName");
                }
            }
        }
        return !TextUtils.isEmpty(apiName)?apiName: YkKeyCenterConstant.getHomeReqApiName();
    }

    @Override
    public String getMsCode() {
        // A missing or empty mscode falls back to the home release code.
        String msCode = this.presenter.moduleValue != null ? this.presenter.moduleValue.mscode : null;
        return TextUtils.isEmpty(msCode)?YkKeyCenterConstant.getHomeReqMsCodesRelease():msCode;
    }
}
