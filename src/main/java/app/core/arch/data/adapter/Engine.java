package app.core.arch.data.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.view.ViewTypeSupport;
import app.core.feed.view.type.ViewTypeInfo;

import com.youku.arch.v2.adapter.ListDefaultAdapter;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an AdapterView (e.g. the flipper of a scene card) over a list of items: every item
 * is shown like in the card lists, with the layout and holder class that the page's view-type
 * config names for its type, and bound to the item.
 */
public class Engine<T extends ComponentItem> extends BaseAdapter {
    public IContext pageContext;
    public ViewTypeSupport viewTypeSupport;
    public final List<T> dataList = new ArrayList<>();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = dataList.get(position);
        int viewType = item.getType();
        ListDefaultAdapter<T> adapter = new ListDefaultAdapter<>(parent.getContext());
        adapter.setConfig(viewTypeSupport);
        adapter.setPageContext(pageContext);
        adapter.setData(dataList);
        ViewTypeInfo info = viewTypeSupport == null ? null : viewTypeSupport.getViewTypeInfo(pageContext, viewType);
        if (info != null) {
            adapter.setLayoutResId(viewType, info.getLayoutId());
            if (!TextUtils.isEmpty(info.getHolderClassName())) {
                try {
                    adapter.setHolderClass(viewType,
                            Class.forName(info.getHolderClassName()).asSubclass(VBaseHolder.class));
                } catch (ClassNotFoundException | ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }
        VBaseHolder holder = adapter.onCreateViewHolder(parent, viewType);
        adapter.onBindViewHolder(holder, position);
        holder.itemView.setTag(holder);
        return holder.itemView;
    }
}
