/*
 * Supplies the API name and msCode for HomeNU requests, preferring values from the presenter's
 * module value and falling back to defaults from YkKeyCenterConstant.
 */
package app.cell.homenu;

import android.text.TextUtils;

import app.columbus.request.BasicRequestBuilder;

import com.alibaba.vase.v2.petals.nu1025.HomeNUPresenter;
import com.youku.arch.v2.core.IContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class HomeNURequestConfig extends BasicRequestBuilder {
    private final HomeNUPresenter presenter;
    public HomeNURequestConfig(HomeNUPresenter presenter,IContext iContext) {
        super(iContext);
        this.presenter = presenter;
    }

    @Override
    public String getApiName() {
        String apiName = null;
        if (presenter.getModuleValue() != null) {
            apiName = presenter.getModuleValue().apiName;
        }
        // Second choice is an "apiName" string in the page context's concurrent map, read only
        // when the module gave none; the key center default comes last.
        if (TextUtils.isEmpty(apiName) && presenter.getPageContext() != null && presenter.getPageContext().getConcurrentMap() != null) {
            apiName = (String)presenter.getPageContext().getConcurrentMap().get("apiName");
        }
        return !TextUtils.isEmpty(apiName) ? apiName : YkKeyCenterConstant.getHomeReqApiName();
    }

    @Override
    public String getMsCode() {
        String msCode = presenter.getModuleValue().mscode;
        // A null or empty mscode falls back to the release msCodes from the key center.
        return TextUtils.isEmpty(msCode)? YkKeyCenterConstant.getHomeReqMsCodesRelease() : msCode;
    }
}
