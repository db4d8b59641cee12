/*
 * A Runnable that refreshes the module container's content adapter and then notifies the adapter
 * with the node's children.
 */
package detail.feed;

import com.youku.arch.v2.core.Node;
import com.youku.newdetail.cms.framework.module.DetailNewListModule;

import app.core.arch.page.PageHost;

public class ModuleContentUpdater implements Runnable {

    public final DetailNewListModule module;
    public final Node node;

    public ModuleContentUpdater(DetailNewListModule module, Node node) {
        this.module = module;
        this.node = node;
    }

    @Override
    public void run() {
        final PageHost pageContainer = module.getContainer();
        // The content adapter is updated before the notify call, so the notification reaches the
        // refreshed adapter.
        pageContainer.updateContentAdapter();
        DetailNewListModule.notifyAdapter(module, pageContainer, node.getChildren());
    }
}
