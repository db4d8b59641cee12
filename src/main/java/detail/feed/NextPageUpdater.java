/*
 * UI-thread task for reranked feed data: rebuilds the container's content adapter, then notifies
 * it through MixFeedModule.notifyContentChanged along with the node's children.
 */
package detail.feed;

import com.youku.arch.v2.core.Node;

import app.core.arch.page.PageHost;

import java.util.List;

public class NextPageUpdater implements Runnable {
    public final MixFeedModule module;
    public final Node node;

    public NextPageUpdater(MixFeedModule module, Node node) {
        this.module = module;
        this.node = node;
    }

    @Override
    public void run() {
        PageHost host = module.getContainer();
        host.updateContentAdapter();
        List list = this.node.getChildren();
        MixFeedModule.notifyContentChanged(this.module, host, list);
    }
}
