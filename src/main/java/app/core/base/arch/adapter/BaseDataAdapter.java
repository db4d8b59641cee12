package app.core.base.arch.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter that is handed its data as a whole: given the data it showed and the data to
 * show, it takes the new data and updates its rows.
 */
public abstract class BaseDataAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** oldData is what the adapter showed (may be null), newData what it shows from now on. */
    public abstract void notifyLocalDataSetChanged(List oldData, List newData);
}
