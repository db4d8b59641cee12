/*
 * Runnable that handles one successful page response for a HotVideoPageView. It parses the JSON
 * into a Node, prepares it, updates config and dispatches it. It stores the page data and any
 * empty message in the page context bundle. Then it either tries the next page or reports the load
 * finished. Any exception along the way is logged and reported as a failed finish for the same
 * page index.
 */
package person.pageloader;

import android.text.TextUtils;

import app.core.arch.page.PageHost;
import c.q0.g4.util.AppUtils2;
import c.q0.g4.util.PersonalPageUtil;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

import java.util.HashMap;

public final class PageLoadSuccessTask implements Runnable {
    public final IResponse response;
    public final HotVideoPageView pageLoader;
    public final int pageIndex;

    public PageLoadSuccessTask(IResponse response, HotVideoPageView pageLoader, int pageIndex) {
        this.response = response;
        this.pageLoader = pageLoader;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        IResponse iResponse = this.response;
        HotVideoPageView hotVideoPageView = this.pageLoader;

        int i = this.pageIndex;
        try {
            /**
             * 将IResponse->Node
             */
            Node node = AppUtils2.parseNode(iResponse.getJsonObject());
            // prepareNode and updateConfig both run before dispatchNode, so the node is set up
            // before it is dispatched.
            hotVideoPageView.prepareNode(node);
            hotVideoPageView.updateConfig(node, i);
            /**
             * 只在第一页把数据存入PageContext
             */
            if (i == 1) {
                hotVideoPageView.mHost.getPageContext().getBundle().putSerializable("pageData", node);
            }
            hotVideoPageView.dispatchNode(node, i);
            // The emptyMsg is read only from the first module's data.style, and a missing data or
            // style object leaves str null and the bundle untouched.
            if (!AppUtils2.isEmpty(hotVideoPageView.mHost.getModules())) {
                IModule iModule = (IModule)(hotVideoPageView.mHost).getModules().get(0);
                String str = null;
                if (iModule != null) {
                    if (iModule.getProperty() instanceof BasicModuleValue) {
                        BasicModuleValue basicModuleValue = (BasicModuleValue)iModule.getProperty();
                        if (!(basicModuleValue.data == null || basicModuleValue.data.getJSONObject("style") == null)) {
                            str = basicModuleValue.data.getJSONObject("style").getString("emptyMsg");
                        }
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    hotVideoPageView.mHost.getPageContext().getBundle().putString("emptyMsg", str);
                }
            } else {
                // With no modules at all, a tabRequestEmpty event is tracked with the raw response
                // and the loader's track arguments.
                HashMap hashMap = new HashMap(3);
                hashMap.put("rawData", iResponse.getRawData());
                hotVideoPageView.putTrackArgs(hashMap);
                hotVideoPageView.putExtraTrackArgs(hashMap);
                AppUtils2.trackPersonalHomeEvent("tabRequestEmpty", hashMap);
            }
            // The state is reset first, and handleLoadFinish with true runs when no next page is
            // wanted or when tryLoadNext returns false; if tryLoadNext returns true, it is not
            // called here.
            hotVideoPageView.mLoadingSate = 0;
            if (hotVideoPageView.shouldLoadNext(node, i)) {
                if (!hotVideoPageView.tryLoadNext()) {
                    hotVideoPageView.handleLoadFinish(iResponse, true, i);
                }
            } else {
                hotVideoPageView.handleLoadFinish(iResponse, true, i);
            }
        } catch (Exception e) {
            // Failures from parsing through the next-page decision end here, and handleLoadFinish
            // then gets false.
            PersonalPageUtil.logWithMethod("ChildChannelPageLoader", "handleLoadSuccess", "exception=" + e);
            hotVideoPageView.handleLoadFinish(iResponse, false, i);
        }
    }
}
