package app.core.flags.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.flags.ui.list.ListHolderBase;
import app.flags.ui.list.ListItem;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * A list whose rows are ListHolderBase views of holderClass (made with their Context
 * constructor): each row hears selectionListener first (its selected state), then gets its item.
 * itemTextColor (0: the holder's own) is handed to the rows by subclasses.
 */
public class ListAdapter extends BaseAdapter {
    public final Context context;
    public final List<? extends ListItem> items;
    public final Class<? extends ListHolderBase> holderClass;
    public int itemTextColor;
    public SelectionListener selectionListener;

    /** Marks each row before it is bound (e.g. the selected one). */
    public interface SelectionListener {
        void onBind(ListHolderBase holder, int position);
    }

    public ListAdapter(Context context, List<? extends ListItem> items, Class<? extends ListHolderBase> holderClass) {
        this.context = context;
        this.items = items;
        this.holderClass = holderClass;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        ListHolderBase holder = convertView instanceof ListHolderBase && convertView.getClass() == holderClass
                ? (ListHolderBase) convertView : createHolder();
        prepareHolder(holder);
        if (selectionListener != null) {
            selectionListener.onBind(holder, position);
        }
        holder.onBind(getItem(position), position);
        return holder;
    }

    /** Hands the adapter's settings to a row before it is bound. */
    public void prepareHolder(ListHolderBase holder) {
    }

    public ListHolderBase createHolder() {
        try {
            Constructor<? extends ListHolderBase> constructor = holderClass.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("row class " + holderClass + " needs a public (Context) constructor", e);
        }
    }
}
