/*
 * Receives a feed page response. Success goes to handleNextPage with the reset flag, and failure
 * only ends loading. Afterwards, if the request params carry a retry callback of the proxy
 * listener type, it reports whether the module now holds more than one component.
 */
package detail.feed;

import com.youku.arch.io.IResponse;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.log3.Logger2;

import java.util.List;
import java.util.Map;

public class LoadMoreResponseListener implements ResponseListener {
    public final MixFeedModule module;
    public final String pageIndex;
    public final Map params;
    public final boolean refresh;

    public LoadMoreResponseListener(MixFeedModule module, String pageIndex, boolean refresh, Map params) {
        this.module = module;
        this.pageIndex = pageIndex;
        this.refresh = refresh;
        this.params = params;
    }

    @Override
    public void onResponse(IResponse response) {
        boolean debug = Logger2.debugEnabled;
        if(debug) {
            String finalStr = MiscUtils.startBuilder("onResponse() -,ret code:").append(response.getRetCode()).append(",pageIndex = ").append(this.pageIndex).append(",ret message:").append(response.getRetMessage()).toString();
            Logger2.logVerbose("MixFeedModule", finalStr);
        }

        if(response.isSuccess()) {
            this.module.handleNextPage(response, this.refresh);
        } else {
            this.module.finishLoading();
        }

        // params always comes from the HashMap built in requestPage, so it is not null here; any
        // other kind of callback value is ignored.
        Object callback = params.get("retryCallBack");
        if(callback instanceof app.request.proxy.ResponseListener) {
            // handleNextPage creates components before posting its UI work, so a successful page
            // is already counted. One component gives false, two or more give true.
            boolean hasComponents = false;
            List components = this.module.mComponents;
            if(components != null) {
                if(components.size() > 1) {
                    hasComponents = true;
                }
            }

            ((app.request.proxy.ResponseListener)callback).onResult(hasComponents);
        }

    }
}
