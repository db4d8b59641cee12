package app.core.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Recycler adapter over a plain list of rows; callers set or fill dataList and then notify.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List dataList;

    /**
     * The row at position, or null when the list is unset or the position is out of range.
     */
    public Object getItem(int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
