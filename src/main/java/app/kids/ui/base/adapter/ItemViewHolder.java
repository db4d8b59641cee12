package app.kids.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of an ItemList: subclasses name their layout (getLayoutId), look their views up once
 * (initViews) and show a data object (bind). position is the row the holder shows now.
 */
public abstract class ItemViewHolder {
    public Context context;
    public View itemView;
    public int position = -1;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void bind(Object o, ItemList item);

    /** Inflates the layout into parent (not attached) and looks the views up. */
    public View create(Context context, ViewGroup parent) {
        this.context = context;
        this.itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        initViews();
        return itemView;
    }

    public <T extends View> T findViewById(int id) {
        return itemView == null ? null : itemView.<T>findViewById(id);
    }
}
