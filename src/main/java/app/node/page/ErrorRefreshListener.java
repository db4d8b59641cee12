/*
 * Sends the error view's refresh button to the controller's debounced static reload; the click
 * type is ignored.
 */
package app.node.page;

import com.youku.resource.widget.YKPageErrorView;

public class ErrorRefreshListener implements YKPageErrorView.OnRefreshClickListener {
    public final NodePageController controller;

    public ErrorRefreshListener(NodePageController controller) {
        this.controller = controller;
    }

    @Override
    public void clickRefresh(int type) {
        NodePageController.reload(controller);
    }
}
