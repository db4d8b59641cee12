/*
 * On click, calls the controller's scrollToBottom and then hides its header bar; this listener
 * never shows the bar again.
 */
package app.elralor.view;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final SpaceUiController page;

    public CloseClickListener(SpaceUiController spaceUiController) {
        this.page = spaceUiController;
    }

    @Override
    public final void onClick(View view) {
        this.page.scrollToBottom();
        View view2 = this.page.headerBar;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
    }
}
