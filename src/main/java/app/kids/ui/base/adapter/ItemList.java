package app.kids.ui.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of data objects whose rows are ItemViewHolders made by an
 * ItemBuilder. Each bind hands the row its data and this list.
 */
public class ItemList extends RecyclerView.Adapter<ItemList.Holder> {
    public final Context context;
    public final ItemBuilder itemBuilder;
    public final List<Object> data = new ArrayList<>();

    public ItemList(Context context, ItemBuilder itemBuilder) {
        this.context = context;
        this.itemBuilder = itemBuilder;
    }

    /** Replaces the rows' data and redraws them. */
    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder itemHolder = itemBuilder.build(viewType);
        View view = itemHolder.create(context, parent);
        return new Holder(view, itemHolder);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemHolder.position = position;
        holder.itemHolder.bind(data.get(position), this);
    }

    /** The RecyclerView side of one ItemViewHolder. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ItemViewHolder itemHolder;

        public Holder(View itemView, ItemViewHolder itemHolder) {
            super(itemView);
            this.itemHolder = itemHolder;
        }
    }
}
