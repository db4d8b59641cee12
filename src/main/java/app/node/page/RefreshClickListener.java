/*
 * Any click on the error view calls the controller's static debounced reload; the clicked view is
 * ignored.
 */
package app.node.page;

import android.view.View;

public class RefreshClickListener implements View.OnClickListener {
    public final NodePageController controller;

    public RefreshClickListener(NodePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        NodePageController.reload(controller);
    }
}
