package app.player.recommend.list.layer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.recommend.list.RecommendListPresenter;
import app.player.recommend.list.RecommendListView;
import app.player.recommend.list.model.RecommendData;
import app.player.recommend.list.model.RecommendItem;
import refresh.listener.LoadMoreListener;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend list: one row (cover, title, subtitle) per item; a tap plays the item. Scrolling
 * to the end asks the listener for the next page while there is one.
 */
public class RecommendListContentView implements RecommendListView {
    public final ViewGroup container;
    public final RecyclerView list;
    public final TextView footer;
    public final List<RecommendItem> items = new ArrayList<>();
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public RecommendListPresenter presenter;
    public LoadMoreListener loadMoreListener;
    public boolean hasMore = true;
    public boolean loading;

    public RecommendListContentView(ViewGroup container) {
        this.container = container;
        Context context = container.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ItemAdapter();
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    requestMore();
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        footer.setText("\u52a0\u8f7d\u4e2d...");
        footer.setVisibility(View.GONE);
        root.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void requestMore() {
        if (hasMore && !loading && loadMoreListener != null) {
            showLoading();
            loadMoreListener.onLoadMore(null);
        }
    }

    @Override
    public void setPresenter(RecommendListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        container.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loading = true;
        footer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(RecommendData recommendData) {
        items.clear();
        if (recommendData != null && recommendData.getItems() != null) {
            items.addAll(recommendData.getItems());
        }
        adapter.notifyDataSetChanged();
        list.scrollToPosition(0);
    }

    @Override
    public View getContentView() {
        return list;
    }

    @Override
    public void setViewListener(LoadMoreListener viewListener) {
        this.loadMoreListener = viewListener;
    }

    @Override
    public void appendItems(ArrayList<RecommendItem> recommendItems) {
        if (recommendItems == null || recommendItems.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(recommendItems);
        adapter.notifyItemRangeInserted(start, recommendItems.size());
    }

    @Override
    public void finishLoadMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        footer.setVisibility(View.GONE);
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TUrlImageView cover;
        public final TextView title;
        public final TextView subtitle;
        public RecommendItem item;
        public int position;

        public ItemHolder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (8 * density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cover = new TUrlImageView(context);
            row.addView(cover, new LinearLayout.LayoutParams((int) (128 * density), (int) (72 * density)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            subtitle = new TextView(context);
            subtitle.setTextColor(Color.GRAY);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subtitle.setMaxLines(1);
            texts.addView(title);
            texts.addView(subtitle);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setOnClickListener(this);
        }

        public void bind(RecommendItem item, int position) {
            this.item = item;
            this.position = position;
            cover.setImageUrl(item.getImgUrl());
            title.setText(item.getTitle());
            subtitle.setText(item.getSubtitle());
            subtitle.setVisibility(TextUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (presenter != null && item != null) {
                presenter.playRecommendItem(item, position);
            }
        }
    }
}
