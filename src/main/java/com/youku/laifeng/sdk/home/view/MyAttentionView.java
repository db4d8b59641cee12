package com.youku.laifeng.sdk.home.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.view.listener.AttentionLoadMoreListener;
import app.home.view.listener.AttentionRefreshListener;
import app.home.view.listener.AttentionStateUpdater;
import app.login.lib.base.http.config.ApiConfig;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.sdk.home.view.data.ActorItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The laifeng home's "followed" page: the anchors the user follows, live ones marked, in pages of
 * PAGE_SIZE rows. Pulling down reloads from page 1 (AttentionRefreshListener), pulling up appends
 * the next page while hasMore (AttentionLoadMoreListener); each load reports the number of rows
 * shown to a ResultCallback, which switches between the list and the empty view.
 */
public class MyAttentionView extends FrameLayout {
    public static final int PAGE_SIZE = 20;

    /** Told the number of rows shown after a load (0 when none or on failure). */
    public interface ResultCallback {
        void onResult(int result);
    }

    /** Pages through the followed anchors: page is the next page to ask for, from 1. */
    public class AttentionLoader {
        public int page = 1;
        public boolean hasMore = true;
        public boolean loading;
        private int generation;

        /** Asks for the current page; append adds its rows after the shown ones, else they replace them. */
        public void load(final ResultCallback callback, final boolean append) {
            if (loading) {
                return;
            }
            loading = true;
            final int gen = generation;
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(PAGE_SIZE));
            Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
            LFHttpClient.getInstance().getAsyncSync(activity, ApiConfig.getInstance().attentionListUrl, params, new LFHttpClient.ResponseCallback<String>() {
                @Override
                public void onCompleted(final LFHttpClient.OkHttpResponse<String> response) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (gen != generation) {
                                report(callback);
                                return;
                            }
                            loading = false;
                            List<MyHistoryView.HistoryItem> rows = response.isSuccess() ? toRows(response.responseData) : null;
                            if (rows == null) {
                                report(callback);
                                return;
                            }
                            hasMore = rows.size() >= PAGE_SIZE;
                            page++;
                            if (append) {
                                MyHistoryView.HistoryListAdapter.addData(adapter, rows);
                            } else {
                                MyHistoryView.HistoryListAdapter.setData(adapter, rows);
                            }
                            report(callback);
                        }
                    });
                }

                @Override
                public void onException(LFHttpClient.OkHttpResponse<String> response) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (gen != generation) {
                                report(callback);
                                return;
                            }
                            loading = false;
                            report(callback);
                        }
                    });
                }
            });
        }

        private void report(ResultCallback callback) {
            if (callback != null) {
                callback.onResult(adapter.getItemCount());
            }
        }
    }

    /** The rows of an answer (a JSON array of anchors); null when it can't be read. */
    public static List<MyHistoryView.HistoryItem> toRows(String data) {
        List<ActorItemModel> actors;
        try {
            actors = TextUtils.isEmpty(data) ? new ArrayList<ActorItemModel>() : JSON.parseArray(data, ActorItemModel.class);
        } catch (Exception e) {
            return null;
        }
        List<MyHistoryView.HistoryItem> rows = new ArrayList<>();
        if (actors == null) {
            return rows;
        }
        for (ActorItemModel actor : actors) {
            MyHistoryView.HistoryItem row = new MyHistoryView.HistoryItem();
            row.faceUrl = actor.faceUrl;
            row.nickName = actor.nickName;
            row.showTitle = !TextUtils.isEmpty(actor.sign) ? actor.sign : actor.showTitle;
            row.isAttention = true;
            row.isLiving = actor.state == 1;
            row.roomId = actor.roomId;
            row.userId = actor.userId;
            rows.add(row);
        }
        return rows;
    }

    public final SmartRefreshLayout refreshLayout;
    /** The list, shown while there are rows. */
    public final RecyclerView listContainer;
    /** Shown while there are none. */
    public final TextView emptyView;
    public final MyHistoryView.HistoryListAdapter adapter = new MyHistoryView.HistoryListAdapter();
    public final AttentionLoader loader = new AttentionLoader();

    public MyAttentionView(Context context) {
        super(context);
        refreshLayout = new SmartRefreshLayout(context);
        listContainer = new RecyclerView(context);
        listContainer.setLayoutManager(new LinearLayoutManager(context));
        listContainer.setAdapter(adapter);
        refreshLayout.addView(listContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new AttentionRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new AttentionLoadMoreListener(this));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("还没有关注的主播");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.INVISIBLE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Loads the first page again. */
    public void refresh() {
        loader.generation++;
        loader.loading = false;
        loader.page = 1;
        loader.hasMore = true;
        loader.load(new AttentionStateUpdater(this), false);
    }
}
