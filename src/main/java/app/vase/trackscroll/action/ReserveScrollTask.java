/*
 * Runnable that, only when visible is true, applies a map of reserve results to the scroll
 * presenter's model, redraws the list's adapter and then refreshes the presenter's view state.
 * When visible is false it does nothing.
 */
package app.vase.trackscroll.action;

import com.alibaba.vase.v2.petals.trackscroll.contract.ReserveScrollContract$Model;

import java.util.Map;

public class ReserveScrollTask implements Runnable {

    public final ReserveScrollPresenterHolder holder;
    public final boolean visible;

    public ReserveScrollTask(ReserveScrollPresenterHolder holder, boolean visible, Map params) {
        this.holder = holder;
        this.visible = visible;
        this.params = params;
    }

    public final Map params;

    @Override
    public void run() {
        if (visible) {
            holder.presenter.mModel.applyReserveResults(params);
            // The items redraw with the reserve states just applied to the model.
            androidx.recyclerview.widget.RecyclerView recyclerView = holder.presenter.mView.getRecyclerView();
            // If the recycler view or its adapter is absent, the model is still updated and
            // refreshViewState still runs.
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            holder.presenter.refreshViewState();
        }
    }
}
