package common.app.detail.cms.framework.module;

import app.log3.Logger2;

import cms.callback.ResponseListener;

import com.youku.arch.io.IResponse;
import com.youku.newdetail.cms.framework.module.DetailResponsiveNewListModule;

import java.util.Map;

/**
 * The answer to one page request of the responsive "new list" module: a good answer becomes the
 * module's next page (or its first, on a reset), anything else only ends the loading. A
 * "retryCallBack" listener among the request params is told whether the list has at least two
 * cards afterwards.
 */
public class ModuleRequestCallback implements ResponseListener {
    public final DetailResponsiveNewListModule module;
    public final String pageNo;
    public final boolean reset;
    public final Map<String, Object> params;

    public ModuleRequestCallback(DetailResponsiveNewListModule module, String pageNo, boolean reset, Map<String, Object> params) {
        this.module = module;
        this.pageNo = pageNo;
        this.reset = reset;
        this.params = params;
    }

    @Override
    public void onResponse(IResponse response) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveNewList", "onResponse() - ret code:" + response.getRetCode() + ",pageNo = " + pageNo + ",ret message:" + response.getRetMessage());
        }
        if (response.isSuccess()) {
            module.handleResponse(response, reset);
        } else {
            module.finishLoading();
        }
        Object retryCallBack = params != null ? params.get("retryCallBack") : null;
        if (retryCallBack instanceof app.request.proxy.ResponseListener) {
            ((app.request.proxy.ResponseListener) retryCallBack).onResult(module.mComponents != null && module.mComponents.size() > 1);
        }
    }
}
