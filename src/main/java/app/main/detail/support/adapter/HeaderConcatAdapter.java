package app.main.detail.support.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that puts header views (e.g. a card's title) before the items of another
 * adapter. Headers are shown in the order of {@link #headers}; changes of the wrapped adapter are
 * passed on.
 */
public class HeaderConcatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View types of headers: HEADER_TYPE_BASE - index, so they never meet the wrapped adapter's types (0 or more). */
    public static final int HEADER_TYPE_BASE = -1000;

    public final RecyclerView.Adapter adapter;
    public final List<HeaderItem> headers = new ArrayList<>();

    /** Hears about its header; a header item carries it. */
    public interface HeaderListener {
    }

    /**
     * One header: its view, its listener, its kind (type; 2 is a header beside horizontal items)
     * and its size along the list (a layout size in px, or -1 / -2 for match / wrap).
     */
    public class HeaderItem {
        public final Object data;
        public View view;
        public HeaderListener listener;
        public int type;
        public int size = ViewGroup.LayoutParams.WRAP_CONTENT;

        public HeaderItem(Object data) {
            this.data = data;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HeaderConcatAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_TYPE_BASE - position;
        }
        return adapter.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= HEADER_TYPE_BASE && HEADER_TYPE_BASE - viewType < headers.size()) {
            HeaderItem header = headers.get(HEADER_TYPE_BASE - viewType);
            View view = header.view;
            // A header view belongs to one parent at a time.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isHorizontal(parent)) {
                params.width = header.size;
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = header.size;
            }
            view.setLayoutParams(params);
            return new HeaderViewHolder(view);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            return;
        }
        adapter.onBindViewHolder(holder, position - headers.size());
    }

    private static boolean isHorizontal(ViewGroup parent) {
        if (parent instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
            return manager != null && manager.canScrollHorizontally();
        }
        return false;
    }
}
