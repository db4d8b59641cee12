/*
 * Provides a generic RecyclerView adapter base that holds a list of items and an item-click
 * listener, and leaves view creation and item counting to subclasses. It binds items only to
 * ARecyclerViewHolder holders. Each bind stores a soft reference to the holder in viewCache under
 * its position, and detaching a view drops the entry for that holder's current adapter position.
 */
package app.room.chat.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.ykheyui.ui.message.holder.ARecyclerViewHolder;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public AdapterView.OnItemClickListener itemClickListener;
    public List<T> items;
    public SparseArray<SoftReference<RecyclerView.ViewHolder>> viewCache = new SparseArray<>();

    public BaseListAdapter(Context context, List<T> list, AdapterView.OnItemClickListener listener) {
        new ArrayList();
        this.items = new ArrayList();
        this.context = context;
        this.items = list;
        // A null list is replaced with an empty one, so items is non-null once construction
        // finishes.
        if (list == null) {
            this.items = new ArrayList();
        }
        LayoutInflater.from(context);
        this.itemClickListener = listener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A negative or out-of-range position binds a null item instead of throwing, so holders
        // must accept null.
        if (holder instanceof ARecyclerViewHolder) {
            ((ARecyclerViewHolder) holder).bind(position < 0 || this.items == null || this.items.size() <= position ? null : this.items.get(position), position);
        }
        // Entries are keyed by position, so a later bind at the same position replaces the earlier
        // holder's reference.
        this.viewCache.put(position, new SoftReference<>(holder));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        String str = "onViewDetachedFromWindow: " + holder + " position: " + holder.getAdapterPosition();
        this.viewCache.remove(holder.getAdapterPosition());
    }
}
