/*
 * Runnable that reads the item view's adapter position when it runs, not when it is built, stores
 * it in the presenter's tabIndex and then calls release3.
 */
package detail.mainview.layoutcontrol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildPositionUpdater implements Runnable {
    public final DetailMainPresenter detailPresenter;
    public final RecyclerView recyclerView;
    public final View itemView;

    public ChildPositionUpdater(DetailMainPresenter vm, RecyclerView recyclerView, View itemView) {
        this.detailPresenter = vm;
        this.recyclerView = recyclerView;
        this.itemView = itemView;
    }

    @Override
    public void run() {
        // RecyclerView returns NO_POSITION (-1) when the view is not its child or the position is
        // not known yet; -1 is stored as is.
        int position = recyclerView.getChildAdapterPosition(itemView);
        detailPresenter.tabIndex = position;
        detailPresenter.release3();
    }
}
