// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): one RecyclerView
// adapter showing its sub-adapters one after the other. Each sub-adapter's view types are mapped
// to types of their own (or, with consistent item types, kept as they are and shared by all
// sub-adapters), and its change notices are passed on at its offset in the list.
package com.alibaba.android.vlayout;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A block of the list, laid out by its layout helper. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private final List<Adapter> mAdapters = new ArrayList<>();
    private final Map<Adapter, RecyclerView.AdapterDataObserver> mObservers = new IdentityHashMap<>();
    private final Map<Adapter, SparseIntArray> mTypeOf = new IdentityHashMap<>();
    private final List<Adapter> mTypeAdapters = new ArrayList<>();
    private final SparseIntArray mLocalTypes = new SparseIntArray();
    /** Whether a view type means the same view in every sub-adapter. */
    private final boolean mHasConsistItemType;
    /** With consistent item types: the sub-adapter that creates the views of a type. */
    private final android.util.SparseArray<Adapter> mTypeCreators = new android.util.SparseArray<>();

    public DelegateAdapter() {
        this(null, false);
    }

    /** The layout manager is the list's; the stand-in lays every block out linearly with it. */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.layoutManager = layoutManager;
        mHasConsistItemType = hasConsistItemType;
    }

    /** The list's layout manager, null when made without one. */
    public final VirtualLayoutManager layoutManager;

    /** Shows these sub-adapters, in order, in place of the current ones. */
    public void setAdapters(List<Adapter> adapters) {
        for (Map.Entry<Adapter, RecyclerView.AdapterDataObserver> entry : mObservers.entrySet()) {
            entry.getKey().unregisterAdapterDataObserver(entry.getValue());
        }
        mObservers.clear();
        mAdapters.clear();
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                if (adapter == null || mObservers.containsKey(adapter)) {
                    continue;
                }
                RecyclerView.AdapterDataObserver observer = new SubObserver(adapter);
                adapter.registerAdapterDataObserver(observer);
                mObservers.put(adapter, observer);
                mAdapters.add(adapter);
            }
        }
        notifyDataSetChanged();
    }

    /** The number of sub-adapters shown. */
    public int getAdaptersCount() {
        return mAdapters.size();
    }

    /** The observer and the sub-adapter at the index, or null when the index is out of range. */
    public android.util.Pair<RecyclerView.AdapterDataObserver, Adapter> findAdapterByIndex(int index) {
        if (index < 0 || index >= mAdapters.size()) {
            return null;
        }
        Adapter adapter = mAdapters.get(index);
        return new android.util.Pair<>(mObservers.get(adapter), adapter);
    }

    /** The list position of the sub-adapter's first item, or -1 when it is not shown. */
    public int offsetOf(Adapter adapter) {
        int offset = 0;
        for (Adapter a : mAdapters) {
            if (a == adapter) {
                return offset;
            }
            offset += a.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (Adapter adapter : mAdapters) {
            int count = adapter.getItemCount();
            if (position < count) {
                int localType = adapter.getItemViewType(position);
                if (mHasConsistItemType) {
                    if (mTypeCreators.get(localType) == null) {
                        mTypeCreators.put(localType, adapter);
                    }
                    return localType;
                }
                SparseIntArray types = mTypeOf.get(adapter);
                if (types == null) {
                    types = new SparseIntArray();
                    mTypeOf.put(adapter, types);
                }
                int type = types.get(localType, -1);
                if (type < 0) {
                    type = mTypeAdapters.size();
                    mTypeAdapters.add(adapter);
                    mLocalTypes.put(type, localType);
                    types.put(localType, type);
                }
                return type;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("position " + position + " past the last sub-adapter");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHasConsistItemType) {
            return mTypeCreators.get(viewType).onCreateViewHolder(parent, viewType);
        }
        return mTypeAdapters.get(viewType).onCreateViewHolder(parent, mLocalTypes.get(viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (Adapter adapter : mAdapters) {
            int count = adapter.getItemCount();
            if (position < count) {
                adapter.onBindViewHolder(holder, position);
                return;
            }
            position -= count;
        }
    }

    /** Passes a sub-adapter's change notices on at its offset. */
    private final class SubObserver extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        SubObserver(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            int offset = offsetOf(adapter);
            if (offset >= 0) {
                notifyItemRangeChanged(offset + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            int offset = offsetOf(adapter);
            if (offset >= 0) {
                notifyItemRangeChanged(offset + positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int offset = offsetOf(adapter);
            if (offset >= 0) {
                notifyItemRangeInserted(offset + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int offset = offsetOf(adapter);
            if (offset >= 0) {
                notifyItemRangeRemoved(offset + positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    }
}
