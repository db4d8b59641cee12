/*
 * Extends the single-layout adapter so rows can use different layouts. A MultiItemTypeSupport
 * decides each row's view type and layout id from its position and item, and also reports how many
 * types there are. The base constructor gets -1 as its layout id. Because the support object must
 * be non-null at construction, getView takes the layout from it instead.
 */
package c.q0.j2.e.h.m.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiItemListAdapter<T> extends BaseListAdapter<T> {
    public MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemListAdapter(Context context, List<T> list, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, -1, list);
        this.mMultiItemTypeSupport = multiItemTypeSupport;
        if (this.mMultiItemTypeSupport == null) {
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
        }
    }

    public int getItemViewType(int position) {
        MultiItemTypeSupport<T> multiItemTypeSupport = this.mMultiItemTypeSupport;
        // Unlike getItem, this reads mDatas directly, so an out-of-range position throws instead
        // of yielding null.
        return multiItemTypeSupport != null ? multiItemTypeSupport.getItemViewType(position, this.mDatas.get(position)) : super.getItemViewType(position);
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        MultiItemTypeSupport<T> multiItemTypeSupport = this.mMultiItemTypeSupport;
        if (multiItemTypeSupport == null) {
            return super.getView(position, view, viewGroup);
        }
        // ListView hands back only recycled views of the type getItemViewType reported, so the
        // holder in the tag was built with this same layout.
        ViewHolder viewHolder = ViewHolder.get(this.mContext, view, viewGroup, multiItemTypeSupport.getLayoutId(position, getItem(position)), position);
        convert(viewHolder, position, getItem(position));
        return viewHolder.convertView;
    }

    public int getViewTypeCount() {
        MultiItemTypeSupport<T> multiItemTypeSupport = this.mMultiItemTypeSupport;
        // ListView requires every value from getItemViewType to lie in 0 to getViewTypeCount()
        // minus 1.
        return multiItemTypeSupport != null ? multiItemTypeSupport.getViewTypeCount() : super.getViewTypeCount();
    }

    public MultiItemListAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, -1);
        this.mMultiItemTypeSupport = multiItemTypeSupport;
        if (this.mMultiItemTypeSupport == null) {
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
        }
    }
}
