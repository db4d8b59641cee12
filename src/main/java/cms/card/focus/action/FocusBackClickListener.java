/*
 * Returns a focus list to its first entry on click. It scrolls the presenter's RecyclerView to
 * position 0, hides the supplied view and handles the first data item as if it had been clicked.
 */
package cms.card.focus.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.newdetail.cms.card.focus.mvp.FocusContract$Model;
import com.youku.newdetail.cms.card.focus.mvp.FocusPresenter;

public class FocusBackClickListener implements View.OnClickListener {
    public final FocusPresenter presenter;
    public final View view;

    public FocusBackClickListener(FocusPresenter focusPresenter, View view2) {
        this.presenter = focusPresenter;
        this.view = view2;
    }

    public void onClick(View view2) {
        RecyclerView recyclerView = this.presenter.mView.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // Goes on only when the list has an attached child. This keeps get(0) below from
            // running on an empty list, on the assumption that the data list is non-empty whenever
            // a child exists.
            if (recyclerView.getChildAt(0) != null) {
                View view3 = this.view;
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }
                FocusPresenter focusPresenter = this.presenter;
                // Passes the hidden view to onItemClick as the clicked view, not the view that
                // received this click.
                focusPresenter.onItemClick((ComponentItem) focusPresenter.mModel.getDataList().get(0), this.view);
            }
        }
    }
}
