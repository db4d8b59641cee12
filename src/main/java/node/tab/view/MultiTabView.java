/*
 * Header holder whose view has pull-to-refresh turned off and which decides from the host's
 * activity node whether tabs exist.
 */
package node.tab.view;

import android.content.Context;
import android.view.View;

import app.node.header.holder.HeaderHolder;
import app.node.header.holder.TabHeaderHolder;
import app.node.page.NodePageController;

import com.youku.arch.v2.core.Node;

public class MultiTabView extends HeaderHolder {
    public MultiTabView(NodePageController contentViewDelegate) {
        super(contentViewDelegate);
    }

    @Override
    public View createView(Context context) {
        View ret = super.createView(context);
        // refreshLayout is set up by the base createView, so it can only be disabled after that
        // call.
        this.refreshLayout.setEnabled(false);
        return ret;
    }

    @Override
    public boolean hasTabs() {
        if (host != null && host.host != null && host.host.getActivityNode() != null) {
            Node activityNode = host.host.getActivityNode();
            // Tabs exist only for a node at level -1 with two or more children; for example, a
            // single child gives false.
            return activityNode.getLevel()== -1 && activityNode.getChildren() != null && activityNode.getChildren().size() > 1;
        }

        // Without an activity node, the answer depends only on whether this holder is a
        // TabHeaderHolder.
        return ((Object) this) instanceof TabHeaderHolder;
    }
}
