/*
 * RecyclerView adapter that picks a layout and binder per item from delegates registered under
 * view type keys. getItemViewType asks delegates which one matches an item and returns its key,
 * onCreateViewHolder inflates that delegate's layout and wires a click listener, and
 * onBindViewHolder binds through a matching delegate. Delegates must be registered before items
 * are shown, and an item that no delegate matches throws.
 */
package app.detail.anim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;

import com.youku.newdetail.cms.card.common.adapter.MyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    /**
     * Current rows; getItemViewType, binding and clicks all index into it.
     */
    public List<T> items;

    public OnItemClickListener<T> itemClickListener;

    public ItemViewDelegateManager delegateManager;

    public MultiTypeAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        delegateManager = new ItemViewDelegateManager<>();
    }

    @Override
    public int getItemCount() {
        // Null items count as empty.
        return (items == null ? 0 : items.size()) ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        T item = items.get(position);
        ItemViewDelegateManager manager = delegateManager;
        // Delegates receive the holder's adapter position, not the position argument.
        int adapterPosition = viewHolder.getAdapterPosition();
        int count = manager.delegates.size();
        // SparseArrayCompat iterates in ascending key order, so the lowest-keyed matching delegate
        // binds.
        for (int i = 0; i < count; i++) {
            ItemViewDelegate delegate = (ItemViewDelegate) manager.delegates.valueAt(i);
            if (delegate.matchesItem(item, adapterPosition)) {
                delegate.convert(viewHolder, item, adapterPosition);
                return;
            }
        }
        throw new IllegalArgumentException(MiscUtils.concatWithInt("No ItemViewDelegateManager added that matches position=",
                adapterPosition, " in data source"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = ((ItemViewDelegate) delegateManager.delegates.get(viewType, null)).getLayoutId();
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        MyViewHolder holder = new MyViewHolder(context, view);
        // The root view takes the click; the listener reads the position at click time, so
        // recycled holders report their current row.
        holder.rootView.setOnClickListener(new ItemClickListener(this, holder));
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (delegateManager.delegates.size() <= 0) {
            // With no delegates the default view type 0 is used.
            return super.getItemViewType(position);
        }
        ItemViewDelegateManager manager = delegateManager;
        T item = items.get(position);
        int count = manager.delegates.size();
        // 从后往前查找第一个匹配的委托，其 key 即为 viewType
        while (--count >= 0) {
            if (((ItemViewDelegate) manager.delegates.valueAt(count)).matchesItem(item, position)) {
                return manager.delegates.keyAt(count);
            }
        }
        throw new IllegalArgumentException(MiscUtils.concatWithInt("No ItemViewDelegate added that matches position=",
                position, " in data source"));
    }

    /**
     * A viewType may be registered only once; a second registration throws and names the existing
     * delegate. Returns this for chaining.
     */
    public MultiTypeAdapter registerDelegate(int viewType, ItemViewDelegate<T> delegate) {
        ItemViewDelegateManager manager = delegateManager;
        if (manager.delegates.get(viewType, null) != null) {
            throw new IllegalArgumentException(MiscUtils.newBuilderWithInt(
                    "An ItemViewDelegate is already registered for the viewType = ", viewType,
                    ". Already registered ItemViewDelegate is ").append(manager.delegates.get(viewType, null)).toString());
        }
        manager.delegates.put(viewType, delegate);
        return this;
    }

    /**
     * Copies destList into the existing list without notifying the RecyclerView, so the caller
     * must notify afterward.
     */
    public void setItems(List destList) {
        items.clear();
        items.addAll(destList);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T t, int position);
    }
}
