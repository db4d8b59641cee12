package app.core.ui.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of an ItemList. Subclasses have a no-argument constructor (the list makes them by
 * class), name their layout (getLayoutId), look their views up once (initViews) and show one data
 * object (bindData). position is the list row the holder shows now.
 */
public abstract class BaseViewHolder {
    public Context context;
    public View itemView;
    public int position = -1;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bindData(Object data, ItemList itemList);

    /** Inflates the layout into parent (not attached) and looks the views up. */
    public View create(Context context, ViewGroup parent) {
        this.context = context;
        this.itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        initViews();
        return itemView;
    }
}
