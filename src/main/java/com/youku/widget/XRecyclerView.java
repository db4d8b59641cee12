package com.youku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.display.util.CornerUtils;

import java.util.ArrayList;

/**
 * A RecyclerView whose adapter positions start after its header views: getHeadersCount() tells
 * how many rows come before the data.
 */
public class XRecyclerView extends RecyclerView {

    public final ArrayList<View> headerViewList = new ArrayList<View>();
    /** The header view last found for a view type; cleared when the headers change. */
    public View headerCache;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViewList.add(view);
        headerCache = null;
        RecyclerView.Adapter current = getAdapter();
        if (wrapAdapter == null && current != null) {
            // a header added after setAdapter needs the wrapper too
            setAdapter(current);
        } else {
            notifyRowsChanged();
        }
    }

    public int getHeadersCount() {
        return headerViewList.size();
    }

    /** What a pull (onRefresh) or reaching the end of the list (onLoadMore) asks for. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public static final int TYPE_REFRESH_HEADER = -100001;
    public static final int TYPE_FOOTER = -100002;
    /** Header view i has view type TYPE_HEADER_BASE - i. */
    public static final int TYPE_HEADER_BASE = -100100;

    /** The pull-to-refresh header, the list's first row while pull refresh is on. */
    public ArrowRefreshHeader refreshHeader;
    /** The load-more row after the data, while loading more is on. */
    public View footerView;
    public LoadingListener loadingListener;
    public boolean pullRefreshEnabled;
    public boolean loadingMoreEnabled;
    public boolean noMore;
    /** Whether the no-more row stays shown once the last page is in. */
    public boolean noMoreHintStay = true;
    public boolean isLoadingData;
    public float lastY = -1;
    /** The adapter set with setAdapter, shown inside the header and footer rows. */
    public WrapAdapter wrapAdapter;

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        notifyRowsChanged();
    }

    public void setRefreshHeader(ArrowRefreshHeader header) {
        refreshHeader = header;
        if (header != null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        notifyRowsChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled && footerView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footerView).setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        notifyRowsChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setNoMoreHintStay(boolean stay) {
        noMoreHintStay = stay;
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyRowsChanged();
    }

    /** The load-more request is over; noMore: the last page is in, nothing more is asked for. */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        this.noMore = noMore;
        if (footerView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footerView).setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
            if (noMore && !noMoreHintStay) {
                footerView.setVisibility(GONE);
            }
        }
    }

    public final void notifyRowsChanged() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public final boolean hasRefreshRow() {
        return pullRefreshEnabled && refreshHeader != null;
    }

    public final boolean hasFooterRow() {
        return loadingMoreEnabled && footerView != null;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Lists that use none of the refresh or load-more rows keep their adapter unwrapped.
        if (adapter != null && (pullRefreshEnabled || loadingMoreEnabled || footerView != null || !headerViewList.isEmpty())) {
            wrapAdapter = new WrapAdapter(adapter);
            super.setAdapter(wrapAdapter);
        } else {
            wrapAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /** Height of a pulled header from which releasing refreshes. */
    public final int refreshThreshold() {
        return CornerUtils.dp(60);
    }

    public final int headerVisibleHeight() {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        return params == null ? 0 : Math.max(params.height, 0);
    }

    public final void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = Math.max(height, 0);
        refreshHeader.setLayoutParams(params);
    }

    /** The refresh header row is laid out at the top of the list. */
    public final boolean isOnTop() {
        return refreshHeader != null && refreshHeader.getParent() != null && refreshHeader.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (hasRefreshRow() && isOnTop() && refreshHeader.getState() != ArrowRefreshHeader.STATE_REFRESHING) {
                    int height = headerVisibleHeight() + (int) (deltaY / 2);
                    if (height > 0 || headerVisibleHeight() > 0) {
                        setHeaderVisibleHeight(height);
                        refreshHeader.setState(height > refreshThreshold()
                                ? ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH : ArrowRefreshHeader.STATE_NORMAL);
                        if (height > 0) {
                            return false;
                        }
                    }
                }
                break;
            default:
                lastY = -1;
                if (hasRefreshRow() && refreshHeader.getState() != ArrowRefreshHeader.STATE_REFRESHING) {
                    if (isOnTop() && headerVisibleHeight() > refreshThreshold()) {
                        setHeaderVisibleHeight(refreshThreshold());
                        refreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
                        if (loadingListener != null) {
                            loadingListener.onRefresh();
                        }
                    } else if (headerVisibleHeight() > 0) {
                        setHeaderVisibleHeight(0);
                        refreshHeader.setState(ArrowRefreshHeader.STATE_NORMAL);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !hasFooterRow() || noMore) {
            return;
        }
        if (hasRefreshRow() && refreshHeader.getState() == ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        RecyclerView.Adapter adapter = getAdapter();
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null || wrapAdapter == null
                || wrapAdapter.inner.getItemCount() == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= adapter.getItemCount() - 1) {
            isLoadingData = true;
            if (footerView instanceof LoadingMoreFooter) {
                ((LoadingMoreFooter) footerView).setState(LoadingMoreFooter.STATE_LOADING);
            } else {
                footerView.setVisibility(VISIBLE);
            }
            loadingListener.onLoadMore();
        }
    }

    /** The set adapter's rows between the refresh header and header rows and the footer row. */
    public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final RecyclerView.Adapter inner;
        private final RecyclerView.AdapterDataObserver observer;

        public WrapAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + leadingCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + leadingCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + leadingCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + leadingCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            inner.unregisterAdapterDataObserver(observer);
        }

        /** Rows before the set adapter's: the refresh header, then the header views. */
        public int leadingCount() {
            return (hasRefreshRow() ? 1 : 0) + headerViewList.size();
        }

        @Override
        public int getItemCount() {
            return leadingCount() + inner.getItemCount() + (hasFooterRow() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (hasRefreshRow()) {
                if (position == 0) {
                    return TYPE_REFRESH_HEADER;
                }
                position--;
            }
            if (position < headerViewList.size()) {
                return TYPE_HEADER_BASE - position;
            }
            position -= headerViewList.size();
            if (position < inner.getItemCount()) {
                return inner.getItemViewType(position);
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                row = refreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                row = footerView;
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < headerViewList.size()) {
                row = headerViewList.get(TYPE_HEADER_BASE - viewType);
            }
            if (row != null) {
                if (row.getParent() instanceof ViewGroup) {
                    ((ViewGroup) row.getParent()).removeView(row);
                }
                return new RecyclerView.ViewHolder(row) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int index = position - leadingCount();
            if (index >= 0 && index < inner.getItemCount()) {
                inner.onBindViewHolder(holder, index);
            }
        }
    }
}
