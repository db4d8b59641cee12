package recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Creates and binds the view holder of one item view type
 */
public abstract class ItemViewBinder<T extends ItemViewBinder.ViewHolder> {

    /**
     * Binds the given ViewHolder to the given position
     */
    public abstract void bindViewHolder(T holder, int position);

    /**
     * Creates a new view holder based on the given settings
     */
    public abstract T createViewHolder(LayoutInflater inflater, ViewGroup parent);

    /**
     * Holds the root view. The adapter stores this holder as the view's tag for reuse.
     */
    public static class ViewHolder {

        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

}
