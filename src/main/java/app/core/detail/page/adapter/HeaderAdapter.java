package app.core.detail.page.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and shows header views above its items. Each header has its own view type
 * (below the wrapped adapter's types); a header added again (same view) is not added twice.
 */
public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types of headers: HEADER_TYPE_BASE - index. */
    private static final int HEADER_TYPE_BASE = -1000;

    public final RecyclerView.Adapter adapter;
    public final List<HeaderItem> headerItems = new ArrayList<>();

    /** A header: its view and the kind of header it is. */
    public static class HeaderItem {
        public final View view;
        public final int type;

        public HeaderItem(View view, int type) {
            this.view = view;
            this.type = type;
        }
    }

    public HeaderAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerItems.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerItems.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerItems.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** Adds the view as a header below those already there; nothing when it is one already. */
    public void addHeader(View view, int type) {
        for (HeaderItem item : headerItems) {
            if (item.view == view) {
                return;
            }
        }
        headerItems.add(new HeaderItem(view, type));
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerItems.size();
    }

    public boolean isHeader(int position) {
        return position >= 0 && position < headerItems.size();
    }

    @Override
    public int getItemCount() {
        return headerItems.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return HEADER_TYPE_BASE - position;
        }
        return adapter.getItemViewType(position - headerItems.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = HEADER_TYPE_BASE - viewType;
        if (viewType <= HEADER_TYPE_BASE && index < headerItems.size()) {
            View view = headerItems.get(index).view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            return;
        }
        adapter.onBindViewHolder(holder, position - headerItems.size());
    }
}
