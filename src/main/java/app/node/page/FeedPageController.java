/*
 * Shows a page as one FeedView instead of a page presenter. setupPage adds the view with the
 * loading spinner showing. bindNode later takes the node's first grandchild and binds it to the
 * view, or shows the error view.
 */
package app.node.page;

import android.view.View;
import android.widget.FrameLayout;

import app.channel.page.ChannelPageHost;
import app.core.feed.view.FeedView;

import com.youku.arch.v2.core.Node;

import java.util.HashMap;

/**
 * Feed流页面的视图控制
 */
public class FeedPageController extends NodePageController {

    public FeedView feedView;

    @Override
    public void bindNode(Node node) {
        if (toolbar != null && toolbar.getParent() != container && toolbar.getParent() instanceof FrameLayout) {
            container = (FrameLayout) toolbar.getParent();
        }

        // 取第一个子节点的第一个子节点
        Node items = null;
        if (node.children != null && node.children.size() > 0) {
            Node moduleNode = node.children.get(0);
            if (moduleNode != null && moduleNode.children != null && moduleNode.children.size() > 0) {
                items = moduleNode.children.get(0);
            }
        }

        hideLoading();
        // Only a grandchild of type 15034 is bound; a missing child, a missing grandchild or any
        // other type shows the error view.
        if (items != null && items.type == 15034) {
            feedView.bindData(items);
        } else {
            showErrorOnUi();
        }
    }

    @Override
    public void setupPage(ChannelPageHost pageHost, FrameLayout container) {
        // The base setup is not called, so no background color, toolbar or full-screen player
        // container is created. The view is added to the container field, which attach assigns
        // before calling this.
        feedView = new FeedView(container.getContext());
        feedView.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.getGenericActivity().finish();
            }
        });
        this.container.addView(feedView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        HashMap prop = new HashMap();
        prop.put("isDragging", false);
        prop.put("percent", 1F);
        feedView.updateParams(prop);

        initErrorStub(container.getContext());
        showLoading();
    }
}
