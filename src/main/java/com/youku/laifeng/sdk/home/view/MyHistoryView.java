package com.youku.laifeng.sdk.home.view;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.view.listener.HistoryActorCallback;
import app.home.view.listener.HistoryLoadMoreListener;
import app.home.view.listener.HistoryRefreshListener;
import app.login.lib.base.http.config.ApiConfig;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The laifeng home's "watched" page: the anchors whose rooms the user visited, newest first, in a
 * pull-to-refresh list (HistoryRefreshListener reloads it, HistoryLoadMoreListener only closes the
 * indicator: the whole history comes in one answer of at most maxActors anchors). The answer is
 * turned into rows by HistoryActorCallback, which reports the row count to a CountHandler that
 * switches between the list and the empty view.
 */
public class MyHistoryView extends FrameLayout {
    /** The most anchors one history answer holds. */
    public static int maxActors = 50;

    /** Told when a history load is done. */
    public interface LoadCallback {
    }

    /** Shows the list when the load gave rows, the empty view otherwise. */
    public static class CountHandler implements LoadCallback {
        public final MyHistoryView view;

        public CountHandler(MyHistoryView view) {
            this.view = view;
        }

        public void onCount(int count) {
            view.emptyView.setVisibility(count > 0 ? View.INVISIBLE : View.VISIBLE);
            view.listView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** One row: the anchor, the line under the name, and the follow and live flags. */
    public static class HistoryItem {
        public String faceUrl;
        public String showTitle;
        public String nickName;
        public boolean isAttention;
        public boolean isLiving;
        public long roomId;
        public long userId;
    }

    /** The rows of an anchor list: avatar, name, the line under it and a live mark. */
    public static class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.RowHolder> {
        public final List<HistoryItem> items = new ArrayList<>();

        /** Shows data in place of the current rows; null shows none. */
        public static void setData(HistoryListAdapter adapter, List<HistoryItem> data) {
            adapter.items.clear();
            if (data != null) {
                adapter.items.addAll(data);
            }
            adapter.notifyDataSetChanged();
        }

        /** Adds data after the current rows. */
        public static void addData(HistoryListAdapter adapter, List<HistoryItem> data) {
            if (data == null || data.isEmpty()) {
                return;
            }
            int start = adapter.items.size();
            adapter.items.addAll(data);
            adapter.notifyItemRangeInserted(start, data.size());
        }

        public static class RowHolder extends RecyclerView.ViewHolder {
            public final TUrlImageView avatar;
            public final TextView name;
            public final TextView title;
            public final TextView live;

            public RowHolder(LinearLayout row, TUrlImageView avatar, TextView name, TextView title, TextView live) {
                super(row);
                this.avatar = avatar;
                this.name = name;
                this.title = title;
                this.live = live;
            }
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int pad = dp(context, 12);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TUrlImageView avatar = new TUrlImageView(context);
            int size = dp(context, 48);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, pad, 0);
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            name.setSingleLine(true);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setSingleLine(true);
            texts.addView(name);
            texts.addView(title);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView live = new TextView(context);
            live.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            live.setText("直播中");
            row.addView(live);
            return new RowHolder(row, avatar, name, title, live);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            HistoryItem item = items.get(position);
            holder.avatar.setImageUrl(item.faceUrl);
            holder.name.setText(item.nickName);
            holder.title.setText(item.showTitle);
            holder.live.setVisibility(item.isLiving ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private static int dp(Context context, int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
    }

    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView listView;
    public final TextView emptyView;
    public final HistoryListAdapter adapter = new HistoryListAdapter();

    public MyHistoryView(Context context) {
        super(context);
        refreshLayout = new SmartRefreshLayout(context);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        refreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new HistoryLoadMoreListener(this));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("还没有看过的主播");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.INVISIBLE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the history again; the rows and the empty view follow the answer. */
    public void refresh() {
        HashMap<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(maxActors));
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        LFHttpClient.getInstance().getAsyncSync(activity, ApiConfig.getInstance().historyListUrl, params, new HistoryActorCallback(adapter, new CountHandler(this)));
    }
}
