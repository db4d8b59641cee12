/*
 * Handles a search page response. It builds a node tree from the response JSON, stores it as the
 * page's properties and, when that tree has children, preprocesses them and hands them to
 * ModuleRefreshTask on the DOM thread. The loading page is set to 1 when a response arrives, and
 * set to 2 only when there were children and the loader reports a next page.
 */
package app.chat.page;

import android.os.Looper;

import cms.callback.ResponseListener;
import app.page.callback.PageLoader;
import common.collection.ListUtils;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.base.BaseFragment;
import com.renvomex.searchsdk.new_arch.dto.SearchModelValue;
import com.renvomex.searchsdk.new_arch.fragments.NewArchSearchResultFragment;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;

import java.util.List;

public class SearchResponseHandler implements ResponseListener {
    public final SearchResultPageContainer page;

    public SearchResponseHandler(SearchResultPageContainer pContainer) {
        this.page = pContainer;
    }

    @Override
    public void onResponse(IResponse response) {
        // A null response is ignored and leaves the loader state untouched.
        if (response == null) {
            return;
        }
        PageLoader load = this.page.getPageLoader();
        if (load != null) {
            load.setLoadingPage(1);
        }
        JSONObject jsonObject = response.getJsonObject();
        // 页面数据可能包在 "data" 字段里
        Node node = DebugModule.buildNode(null, jsonObject.containsKey("data") ? jsonObject.getJSONObject("data") : jsonObject);
        this.page.initProperties(node);
        List<Node> children = this.page.getProperty().getChildren();
        // With no children the loading page stays at 1, and no refresh or tracking event runs.
        if (!ListUtils.isEmpty(children)) {
            // Publicity nodes are removed and handleModuleNodes runs on this thread before the
            // task is queued, so the task receives the processed children.
            this.page.removePublicityNode(children);
            this.page.handleModuleNodes(children, true);
            // Reports whether this callback is running on the main looper.
            DebugModule.checkMainThread(Looper.myLooper() == Looper.getMainLooper());
            this.page.getPageContext().runOnDomThreadLocked(new ModuleRefreshTask(this.page, children));
            BaseFragment pf = this.page.mFragment;
            if (pf != null) {
                ((NewArchSearchResultFragment) pf).postUtEvcent();
            }
            if (load != null && load.hasNextPage()) {
                load.setLoadingPage(2);
            }
        }
    }
}
