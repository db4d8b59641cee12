package com.alibaba.vasecommon.petals.lunbomulti.container;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.view.ViewTypeSupport;
import app.core.feed.view.type.ViewTypeInfo;

import com.youku.arch.v2.adapter.ListDefaultAdapter;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.IContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a carousel container: each item is shown like in the card lists, with the layout
 * and holder class the page's view-type config names for its type. {@link #getAdapter()} is the
 * list adapter that loops the pages (see {@link LoopAdapter}).
 */
public class LunboAdapter {
    public final Context context;
    public final List<ComponentItem> items = new ArrayList<>();
    public final ListDefaultAdapter<ComponentItem> pageAdapter;
    public final LoopAdapter loopAdapter;

    public LunboAdapter(Context context) {
        this.context = context;
        this.pageAdapter = new ListDefaultAdapter<>(context);
        this.pageAdapter.setData(items);
        this.loopAdapter = new LoopAdapter();
    }

    /** Shows the items as the pages; the layouts and holders come from the page's config. */
    public void setItems(List<ComponentItem> list, IContext pageContext) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        ViewTypeSupport config = pageContext != null ? pageContext.getViewTypeSupport() : null;
        pageAdapter.setPageContext(pageContext);
        pageAdapter.setConfig(config);
        if (config != null) {
            for (ComponentItem item : items) {
                ViewTypeInfo info = config.getViewTypeInfo(pageContext, item.getType());
                if (info == null) {
                    continue;
                }
                pageAdapter.setLayoutResId(item.getType(), info.getLayoutId());
                if (!TextUtils.isEmpty(info.getHolderClassName())) {
                    try {
                        pageAdapter.setHolderClass(item.getType(),
                                Class.forName(info.getHolderClassName()).asSubclass(VBaseHolder.class));
                    } catch (ClassNotFoundException | ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        loopAdapter.notifyDataSetChanged();
    }

    /** The adapter the carousel's list shows. */
    public RecyclerView.Adapter getAdapter() {
        return loopAdapter;
    }

    /**
     * Loops the pages: with more than one page the list seems endless and a position shows the
     * page at position modulo the page count; a single page does not loop.
     */
    public class LoopAdapter extends RecyclerView.Adapter<VBaseHolder> {

        /** The number of pages. */
        public int getRealCount() {
            return items.size();
        }

        public int toRealPosition(int position) {
            int count = getRealCount();
            return count == 0 ? 0 : position % count;
        }

        @Override
        public int getItemCount() {
            int count = getRealCount();
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        @Override
        public int getItemViewType(int position) {
            return pageAdapter.getItemViewType(toRealPosition(position));
        }

        @Override
        public VBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return pageAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(VBaseHolder holder, int position) {
            pageAdapter.onBindViewHolder(holder, toRealPosition(position));
        }

        @Override
        public void onViewRecycled(VBaseHolder holder) {
            pageAdapter.onViewRecycled(holder);
        }
    }
}
