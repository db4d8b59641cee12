/*
 * Response callback for a staggered feed module: on success it parses the response on the DOM
 * thread into a node keyed by the module's ms code, copies the node's more flag and session into
 * the module's property, replaces the property's children, builds components from them and then
 * posts a ContentRefreshTask to the UI thread. Failed responses are only logged.
 */
package app.feed.module;

import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;
import app.home.arch.request.ResponseCallback;

public class StaggeredGridMergeListener implements ResponseCallback {
    public final StaggeredFeedModule2 module;

    public StaggeredGridMergeListener(final StaggeredFeedModule2 staggeredFeedModule2) {
        this.module = staggeredFeedModule2;
    }

    @Override // app.arch.io.ResponseCallback
    public void onResponse(final IResponse iResponse) {
        if (iResponse.isSuccess()) {
            this.module.getPageContext().runOnDomThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    StaggeredFeedModule2 feed = StaggeredGridMergeListener.this.module;
                    IResponse response = iResponse;
                    Node node = DebugModule.parseNodeWithKey(response.getJsonObject(), feed.staggeredBuilder.getMsCode());
                    // Only a level-1 node is used; a null node or any other level leaves the
                    // module unchanged and posts no refresh.
                    if (node == null || node.getLevel() != 1) {
                        return;
                    }
                    // more is copied only when the module's shouldHaveNext returns false.
                    if (feed.getProperty() != null && !feed.shouldHaveNext()) {
                        feed.getProperty().more = node.more;
                    }
                    // session is copied only when both sides have data and the node's session is a
                    // non-null object.
                    if (feed.getProperty() != null && feed.getProperty().getData() != null && node.getData() != null && node.getData().containsKey("session") && node.getData().getJSONObject("session") != null) {
                        feed.getProperty().getData().put("session", (Object) node.getData().getJSONObject("session"));
                    }
                    feed.getProperty().setChildren(node.getChildren());
                    // Children are set on the property before components are built, and the
                    // adapter refresh is posted only after both.
                    feed.createComponentsImp(node.getChildren());
                    feed.getPageContext().runOnUIThread(new ContentRefreshTask(feed));
                }
            });
        } else {
            TLog.loge("ZalnoRix.StaggeredGridFeedComponentMergeModule", "feed多tab请求失败");
        }
    }

    @Override // app.arch.io.ResponseCallback
    public void onFilter(IResponse iResponse) {
    }
}
