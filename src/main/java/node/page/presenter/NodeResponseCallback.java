/*
 * Response listener that parses a received response's JSON into a Node and hands it to the
 * fragment as its activity node. A null response shows the fragment's error UI instead, but only
 * if the fragment has a content view delegate.
 */
package node.page.presenter;

import cms.callback.ResponseListener;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.node.multitabfragment.NodeMultiTabWithLoaderFragment;

public class NodeResponseCallback implements ResponseListener {

    public final NodeMultiTabWithLoaderFragment fragment;

    public NodeResponseCallback(NodeMultiTabWithLoaderFragment f) {
        this.fragment = f;
    }

    @Override
    public void onResponse(IResponse resp) {
        if (resp != null) {
            Node activityNode = DebugModule.parseNodeFromJson(resp.getJsonObject());
            fragment.setActivityNode(activityNode);
        } else if (fragment.contentViewDelegate != null) {
            fragment.contentViewDelegate.showErrorOnUi();
        }
    }
}
