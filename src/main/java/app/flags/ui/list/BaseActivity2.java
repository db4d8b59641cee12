package app.flags.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are ListHolderBase views of the given class (made with their
 * (Context) constructor); each bound row is also handed to bindListener.
 */
public class BaseActivity2 extends BaseAdapter {

    /** Told each time a row is bound. */
    public interface OnItemBindListener {
        void onBind(ListHolderBase holder, int position);
    }

    public final Context context;
    public final List<ListItem> items;
    public final Class<?>[] holderClasses;
    public OnItemBindListener bindListener;

    public BaseActivity2(Context context, List<ListItem> items, Class<?>[] holderClasses) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<ListItem>();
        this.holderClasses = holderClasses;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListHolderBase holder;
        if (convertView instanceof ListHolderBase) {
            holder = (ListHolderBase) convertView;
        } else {
            try {
                holder = (ListHolderBase) holderClasses[0].getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalStateException("cannot make row " + holderClasses[0], e);
            }
        }
        holder.onBind(getItem(position), position);
        if (bindListener != null) {
            bindListener.onBind(holder, position);
        }
        return holder;
    }
}
