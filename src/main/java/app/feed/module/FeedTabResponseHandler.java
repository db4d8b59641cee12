/*
 * On a successful response, works on the DOM thread: it parses the node under the host's key
 * provider key and handles only level-1 nodes. It builds a child node from host.buildChildJson,
 * puts an optional header node before it and installs the pair as the host's children. It then
 * creates components and hands the adapters to NotifyAdaptersTask on the UI thread. A failed
 * response is only logged.
 */
package app.feed.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;

import com.alibaba.android.vlayout.DelegateAdapter;
import app.home.arch.request.ResponseCallback;
import arch.monitor.ArchAdapters;

import java.util.ArrayList;
import java.util.List;

public class FeedTabResponseHandler implements ResponseCallback {
    public final TabModule host;

    public FeedTabResponseHandler(TabModule host) {
        this.host = host;
    }

    @Override
    public void onResponse(final IResponse response) {
        if(response.isSuccess()) {
            host.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    Node node = DebugModule.parseNodeWithKey(response.getJsonObject(), host.keyProvider.getKey());
                    // A null node or any other level is dropped without changing the host.
                    if(node != null && node.getLevel() == 1) {
                        JSONObject childJson = host.buildChildJson(node.getRawJson());
                        Node child = DebugModule.buildNode(node, childJson);
                        List<Node> children = new ArrayList<>(4);
                        JSONObject header = host.getHeaderJson();
                        if (header != null) {
                            children.add(DebugModule.buildNode(node, header));
                        }
                        children.add(child);
                        // Replaces the previous children, so getAdapters can use the range 0 to
                        // childCount for every component.
                        host.getProperty().setChildren(children);
                        host.createComponentsImp(children);
                        List<DelegateAdapter.Adapter> adapters = ArchAdapters.getAdapters(host, 0, host.getChildCount());
                        host.getPageContext().runOnUIThread(new NotifyAdaptersTask(host, adapters));
                    }
                }
            });

        } else {
            TLog.loge("StaggeredFeedModule", "feed多tab请求失败");
        }
    }

    @Override
    public void onFilter(IResponse response) {
    }
}
