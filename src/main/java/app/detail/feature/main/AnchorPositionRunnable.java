package app.detail.feature.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import detail.mainview.layoutcontrol.DetailMainPresenter;

/**
 * Finds, once the list is laid out, the list position of the card holding the reservation anchor
 * view (-1 when the view is not in the list) and lets the page place itself again.
 */
public class AnchorPositionRunnable implements Runnable {
    public final DetailMainPresenter presenter;
    public final RecyclerView recyclerView;
    public final View anchorView;

    public AnchorPositionRunnable(DetailMainPresenter presenter, RecyclerView recyclerView, View anchorView) {
        this.presenter = presenter;
        this.recyclerView = recyclerView;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        View itemView = recyclerView.findContainingItemView(anchorView);
        presenter.anchorPosition = itemView == null ? -1 : recyclerView.getChildAdapterPosition(itemView);
        presenter.refreshPosition();
    }
}
