package app.core.ui.list.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of data objects. The MultiTypeAdapter gives each object its
 * view type and holder class; holders are made by class and bound with the object and this list.
 */
public class ItemList extends RecyclerView.Adapter<ItemList.Holder> {
    public final Context context;
    public final MultiTypeAdapter typeAdapter;
    public final List<Object> data = new ArrayList<>();
    /** view type -> holder class, filled as types are met. */
    public final SparseArray<Class> holderClasses = new SparseArray<>();

    public ItemList(Context context, MultiTypeAdapter typeAdapter) {
        this.context = context;
        this.typeAdapter = typeAdapter;
    }

    /** Replaces the rows' data and redraws them. */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Appends rows at the end. */
    public void addData(List<?> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** The object of a row, or null outside the list. */
    public Object getItem(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        int type = typeAdapter.getItemType(item);
        if (holderClasses.get(type) == null) {
            holderClasses.put(type, typeAdapter.getHolderClass(item));
        }
        return type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class holderClass = holderClasses.get(viewType);
        BaseViewHolder itemHolder;
        try {
            itemHolder = (BaseViewHolder) holderClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make holder " + holderClass, e);
        }
        View view = itemHolder.create(context, parent);
        return new Holder(view, itemHolder);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemHolder.position = position;
        holder.itemHolder.bindData(data.get(position), this);
    }

    /** The RecyclerView side of one BaseViewHolder. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final BaseViewHolder itemHolder;

        public Holder(View itemView, BaseViewHolder itemHolder) {
            super(itemView);
            this.itemHolder = itemHolder;
        }
    }
}
