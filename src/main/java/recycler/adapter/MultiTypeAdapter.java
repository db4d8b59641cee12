/*
 * BaseAdapter over a list of ItemViewBinder items, where each item creates and binds its own view
 * holder. ItemTypeHelper gives every item class a view type number; getItemViewType reads those
 * numbers, mapping unmapped positions on demand, and TypeDataObserver remaps the whole list on
 * each data change. The list is held by reference, so edits to it should be followed by
 * notifyDataSetChanged to keep types in step.
 */
package recycler.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * This adapter can contain multiple item types.
 */

public class MultiTypeAdapter extends BaseAdapter implements AdapterCallback{

    public ItemTypeHelper typeHelper;

    public MultiTypeAdapter(Context context, List<? extends ItemViewBinder> items) {
        typeHelper = new ItemTypeHelper(context, items, this);

        final TypeDataObserver typeObserver = new TypeDataObserver(typeHelper);
        registerDataSetObserver(typeObserver);
    }

    @Override
    public int getCount() {
        return typeHelper.items == null ? 0 : typeHelper.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final ItemTypeHelper helper = typeHelper;
        // Map the remaining items when the position has not been mapped yet
        if (helper.itemTypes.size() <= position) {
            // Maps from the last mapped position to the end; e.g. with 3 positions mapped, asking
            // for position 5 maps positions 2 through the last item.
            helper.mapItemTypes(helper.itemTypes.size() - 1, -1);
        }
        return helper.itemTypes.get(position);
    }

    @Override
    public Object getItem(int position) {
        return typeHelper.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemViewBinder itemView = typeHelper.items.get(position);
        // A new view keeps its holder as the tag; a recycled view is rebound through that tag, and
        // binding is skipped when the tag is null.
        if (convertView == null) {
            final ItemViewBinder.ViewHolder holder = itemView.createViewHolder(typeHelper.inflater, parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        }

        final ItemViewBinder.ViewHolder holder = (ItemViewBinder.ViewHolder) convertView.getTag();

        if (holder != null) {
            itemView.bindViewHolder(holder, position);
        }

        return convertView;
    }
    
    public static class TypeDataObserver extends DataSetObserver {
        public ItemTypeHelper typeHelper;

        public TypeDataObserver(ItemTypeHelper helper) {
            this.typeHelper = helper;
        }

        @Override
        public void onChanged() {
            typeHelper.mapItemTypes(0, typeHelper.items.size() - 1);
        }

        @Override
        public void onInvalidated() {
            // do nothing
        }
    }
}
