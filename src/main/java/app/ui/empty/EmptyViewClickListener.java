/*
 * Click handler that calls the empty view's refresh listener only when one is set and the view is
 * currently visible; any other click is ignored.
 */
package app.ui.empty;

import android.view.View;

import com.youku.framework.uikit.tips.EmptyView;

public class EmptyViewClickListener implements View.OnClickListener {

    // constructors

    public EmptyViewClickListener(final EmptyView emptyView) {
        this.emptyView = emptyView;
    }

    // fields

    public final EmptyView emptyView;

    // methods

    @Override
    public void onClick(View v) {
        if (this.emptyView.refreshListener != null && this.emptyView.getVisibility() == View.VISIBLE) {
            this.emptyView.refreshListener.onRefresh();
        }
    }
}
