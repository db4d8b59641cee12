/*
 * Hides the controller's header bar on any scroll that leaves the last list item visible; this
 * listener never shows the bar again.
 */
package app.elralor.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollHideListener extends RecyclerView.OnScrollListener {
    public final SpaceUiController page;

    public ScrollHideListener(SpaceUiController spaceUiController) {
        this.page = spaceUiController;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        if (this.page.isLastItemVisible()) {
            View view = this.page.headerBar;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
