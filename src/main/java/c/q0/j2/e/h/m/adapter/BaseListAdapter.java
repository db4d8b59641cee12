/*
 * Backs an Android list view with an in-memory list of items that all use one row layout. Each
 * mutator changes mDatas and then calls notifyDataSetChanged so the list redraws. getView gets a
 * ViewHolder for a new or recycled row and passes it, with the item, to the subclass's convert,
 * which fills in the row. Subclasses supply only convert, and the layout id is fixed for the
 * adapter's lifetime.
 */
package c.q0.j2.e.h.m.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * The list is exposed through this public field and through getData, and changes made through
     * either do not notify the list view; call notifyDataSetChanged after them.
     */
    public List<T> mDatas = new ArrayList();
    private int layoutId;
    public Context mContext;

    public BaseListAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder viewHolder, int position, T item);

    public void add(int position, T item) {
        this.mDatas.add(position, item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        this.mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        this.mDatas.clear();
        notifyDataSetChanged();
    }

    public boolean contains(T item) {
        return this.mDatas.contains(item);
    }

    public int getCount() {
        List<T> list = this.mDatas;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public List<T> getData() {
        return this.mDatas;
    }

    public T getItem(int position) {
        // A position at or past the end returns null instead of throwing; a negative position
        // still reaches get and throws.
        if (position >= getCount()) {
            return null;
        }
        return this.mDatas.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when earlier items are inserted or
        // removed.
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // Reuses the holder stored in the recycled view's tag, or inflates layoutId when view is
        // null.
        ViewHolder viewHolder = ViewHolder.get(this.mContext, view, viewGroup, this.layoutId, position);
        convert(viewHolder, position, getItem(position));
        return viewHolder.convertView;
    }

    public void remove(T item) {
        this.mDatas.remove(item);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> list) {
        // Clearing before adding lets one notify cover the whole swap.
        this.mDatas.clear();
        this.mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * indexOf returns -1 when oldItem is absent, and set(-1, item) then throws
     * IndexOutOfBoundsException.
     */
    public void set(T oldItem, T newItem) {
        set(this.mDatas.indexOf(oldItem), newItem);
    }

    public void add(T item) {
        this.mDatas.add(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        this.mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void set(int position, T item) {
        this.mDatas.set(position, item);
        notifyDataSetChanged();
    }

    /**
     * Copies the elements of list into the adapter's own list, so later changes to the caller's
     * list are not seen; a null list throws NullPointerException.
     */
    public BaseListAdapter(Context context, int layoutId, List<T> list) {
        this.mContext = context;
        this.mDatas.clear();
        this.mDatas.addAll(list);
        this.layoutId = layoutId;
    }
}
