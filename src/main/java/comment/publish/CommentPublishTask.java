/*
 * Rebuilds the comment page from a node: it sets the page container's properties from the node and
 * creates modules from the node's children on the calling thread. It then switches to the UI
 * thread and asks the page loader to refresh.
 */
package comment.publish;

import app.home.arch.parser.node.CommentNodeBase;

import com.youku.arch.v2.core.Node;
import com.youku.comment.delegate.CommentPublishDelegate;

public class CommentPublishTask implements Runnable {

    public final CommentPublishDelegate delegate;
    public final Node node;

    public CommentPublishTask(CommentPublishDelegate delegate, Node node) {
        this.delegate = delegate;
        this.node = node;
    }

    @Override
    public void run() {

        // Properties are set before the modules are created, so the modules are built after the
        // node's settings are applied.
        delegate.mGenericFragment.getPageContainer().initProperties(node);
        delegate.mGenericFragment.getPageContainer().createModules(node.getChildren());
        delegate.mGenericFragment.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The refresh runs only when the page loader is a CommentNodeBase; any other
                // loader leaves the new modules without a refresh.
                if (delegate.mGenericFragment.getPageLoader() instanceof CommentNodeBase) {
                    ((CommentNodeBase) delegate.mGenericFragment.getPageLoader()).refresh(true, null);
                }
            }
        });

    }
}
