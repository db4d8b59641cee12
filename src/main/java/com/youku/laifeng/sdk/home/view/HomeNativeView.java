package com.youku.laifeng.sdk.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.view.listener.HomeFeedEngine;
import app.home.view.listener.HomeLoadMoreListener;
import app.home.view.listener.HomeRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youku.laifeng.sdk.home.view.data.NavigationInfoModel;

/**
 * One tab of the laifeng home: the live rooms of the tab's category (feedPanel), pulled down to
 * reload (HomeRefreshListener) and up for the next page (HomeLoadMoreListener); an empty view
 * stands in while there are none.
 */
public class HomeNativeView extends FrameLayout {

    /** The tab's list and the engine that fills it. */
    public static class FeedPanel implements HomeFeedEngine.ResultListener {
        public final HomeFeedEngine engine;
        public final RecyclerView listView;
        public final TextView emptyView;

        public FeedPanel(Context context, NavigationInfoModel navigationInfo) {
            engine = new HomeFeedEngine(navigationInfo);
            engine.resultListener = this;
            listView = new RecyclerView(context);
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.setAdapter(engine.adapter);
            emptyView = new TextView(context);
            emptyView.setText("暂无直播");
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onResult(int count) {
            emptyView.setVisibility(count > 0 ? View.INVISIBLE : View.VISIBLE);
            listView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final SmartRefreshLayout refreshLayout;
    public final FeedPanel feedPanel;

    public HomeNativeView(Context context, NavigationInfoModel navigationInfo) {
        super(context);
        feedPanel = new FeedPanel(context, navigationInfo);
        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.addView(feedPanel.listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new HomeLoadMoreListener(this));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(feedPanel.emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the tab's first load. */
    public void startLoading() {
        feedPanel.engine.startLoading();
    }
}
