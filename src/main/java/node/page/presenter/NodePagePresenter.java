/*
 * Builds a node page in two steps: setupPage stores the host and container and prepares the error
 * stub, toolbar, loading state and player container. bindNode then creates the page presenter from
 * that host, initializes it and registers it as a lifecycle observer of the host's activity.
 * setupPage must run first, because bindNode calls the host it stores without checking it for
 * null.
 */
package node.page.presenter;

import android.widget.FrameLayout;

import app.channel.page.ChannelPageHost;
import app.channel.page.PagePresenter;
import app.node.pageview.HeaderNodePresenter;
import app.node.page.NodePageController;

import com.youku.arch.v2.core.Node;

public class NodePagePresenter extends NodePageController {

    @Override
    public void bindNode(Node activityNode) {
        if (activityNode == null) {
            return;
        }
        PagePresenter presenter = host.createPagePresenter();
        this.pagePresenter = presenter;
        // A header-node presenter marks the header as transparent; this method never sets the flag
        // back to false.
        if (this.pagePresenter instanceof HeaderNodePresenter) {
            this.transparentHeader = true;
        }
        if (this.pagePresenter != null) {
            this.pagePresenter.initialize();
        }
        if (pagePresenter != null && host != null && host.getGenericActivity() != null) {
            host.getGenericActivity().getLifecycle().addObserver(pagePresenter);
        }
    }

    @Override
    public void setupPage(ChannelPageHost host, FrameLayout container) {
        this.container = container;
        this.host = host;
        this.container.setFocusable(false);
        this.container.setFocusableInTouchMode(false);
        initErrorStub(host.getGenericActivity());
        initToolbar(host.getNodeParser(), 0);
        showLoading();
        addPlayerContainer(host.getGenericActivity());
    }
}
