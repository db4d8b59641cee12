/*
 * Hosts a single paged list with pull-to-refresh, a load-more footer and one adapter that
 * registers every card type the list can show. The presenter taken in onViewCreated drives
 * loading: pull and load-more callbacks ask it to refresh or load, and it pushes data back through
 * setItems and appendItems. The load callbacks then reset the refresh header and switch the state
 * view. markReachedEnd, onRefreshReset and enableLoadMore toggle the list's no-more flag. A scroll
 * listener built in the constructor pauses image loading while the list moves and resumes it once
 * scrolling stops.
 */
package com.youku.planet.player.common.uiframework;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.comment.base.list.adapter.ConnectionHolder;
import app.core.comment.base.list.adapter.DataSource;
import com.youku.planet.player.comment.topic.view.header.TopicDetailHeaderCell;
import app.core.comment.page.feed.card.view.FeedCardView;
import app.core.comment.page.feed.card.view.FeedFooterCardView;
import app.core.comment.page.feed.card.view.FeedReplyCardView;
import app.core.comment.page.feed.card.view.FeedTitleCardView;
import app.core.comment.page.feed.card.view.HotVideoPageView;
import app.core.comment.page.topic.card.view.TopicCardView;
import app.core.comment.page.topic.paging.PagingEngine;
import app.core.comment.page.topic.paging.PagingView;
import app.core.comment.page.topic.widget.entry.TopicEntryHeaderView;
import app.core.comment.page.topic.widget.entry.TopicEntryView;
import app.core.refresh.HeaderResetTask;
import arch.render.WrappedLinearLayoutManager;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.feature.view.TImageView;
import com.youku.planet.player.comment.topic.view.TopicDetailFragment;
import com.youku.widget.ArrowRefreshHeader;
import com.youku.widget.LoadingMoreFooter;
import com.youku.widget.XRecyclerView;

import java.util.List;

public abstract class PagingRecyclerViewFragment<VIEW extends PagingView> extends StateViewFragment
        implements PagingView {

    /**
     * Paging engine supplied in onViewCreated. Its state and loadToken decide whether load-more
     * requests go out.
     */
    public PagingEngine<VIEW> presenter;

    public XRecyclerView recyclerView;
    public PlanetRefreshHeader refreshHeader;


    public DataSource adapter;

    /**
     * Built in the constructor, so it already exists when createContentView registers it.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_comment_topic_detail_fragment, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        // The list scrolls vertically through a WrappedLinearLayoutManager.
        recyclerView.setLayoutManager(new WrappedLinearLayoutManager(inflater.getContext(),LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNoMoreHintStay(false);

        recyclerView.setPullRefreshEnabled(true);
        // The custom header keeps a transparent background and its own loading text.
        refreshHeader = new PlanetRefreshHeader(getContext());
        recyclerView.setRefreshHeader(refreshHeader);

        recyclerView.setLoadingMoreEnabled(true);


        // Registers each card view type this list renders. The same holder becomes the adapter and
        // is attached later in attachComponents.
        ConnectionHolder connectionHolder = new ConnectionHolder();
        connectionHolder.registerType(TopicDetailHeaderCell.class);
        connectionHolder.registerType(FeedCardView.class);
        connectionHolder.registerType(HotVideoPageView.class);
        connectionHolder.registerType(TopicEntryView.class);
        connectionHolder.registerType(TopicEntryHeaderView.class);
        connectionHolder.registerType(FeedReplyCardView.class);
        connectionHolder.registerType(FeedTitleCardView.class);
        connectionHolder.registerType(FeedFooterCardView.class);
        connectionHolder.registerType(TopicCardView.class);


        this.adapter = connectionHolder;
        recyclerView.setAdapter(connectionHolder);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {//主动加载 数据
            @Override public void onLoadMore() {
                // Only states 0 and 2 request the next page with the presenter's current token.
                // Any other state just settles the refresh header.
                int state = presenter.state;
                if (state == 0 || state == 2) {
                    boolean isLoading = (state == 1);
                    if (!isLoading) {
                        presenter.load(false, presenter.loadToken);
                    }
                } else {
                    resetRefreshHeader();
                }
            }

            @Override public void onRefresh() {
                // Pull-to-refresh calls refresh(true), whereas onRefreshRequest and reload pass
                // false.
                presenter.refresh(true);
            }
        });
        // Transparent load-more footer added to the list after the adapter is set.
        LoadingMoreFooter footerView = new LoadingMoreFooter(getContext(), true);
        footerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.addFooterView(footerView);

        view.setClickable(true);
        return view;
    }

    @Override
    public final StateView.State getInitialState() {
        return StateView.State.LOADING;
    }

    @Override
    public void showLoading() {
        showState(StateView.State.LOADING);
    }

    @SuppressWarnings("unused")
    @Override
    public void setItems(List items) {
        // Replaces the whole list; does nothing before the adapter exists.
        if (adapter != null) {
            ((ConnectionHolder) adapter).setItems(items);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void appendItems(List items) {
        // Appends a page after the current items; does nothing before the adapter exists.
        if (adapter != null) {
            ((ConnectionHolder) adapter).addItems(items);
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void attachComponents() {
        // Attaches the presenter and the adapter to the fragment when they exist.
        PagingEngine<VIEW> attachView = presenter;
        if (attachView != null) {
            attachComponent(attachView);
        }

        DataSource tempAdapterView = adapter;
        if (tempAdapterView instanceof ConnectionHolder) {
            attachComponent((ConnectionHolder) tempAdapterView);
        }
    }

    @Override
    public void onLoadSuccess() {
        // The refresh header is reset before each state change, so a pull gesture never stays
        // stuck in its loading pose.
        resetRefreshHeader();
        showState(StateView.State.SUCCESS);
    }

    @Override
    public void onLoadEmpty() {
        resetRefreshHeader();
        showState(StateView.State.NO_DATA);
    }

    @Override
    public void onLoadFailed(String error) {
        resetRefreshHeader();
        showState(StateView.State.FAILED);
    }

    @Override
    public void onRefreshRequest() {
        presenter.refresh(false);
    }

    public void resetRefreshHeader() {
        // Sets the header to state 4 at once, then posts a HeaderResetTask 200 ms later. new
        // Handler() binds to the calling thread's Looper, so the caller's thread needs one.
        if (recyclerView != null && recyclerView.refreshHeader != null) {
            ArrowRefreshHeader refreshHeader = recyclerView.refreshHeader;
            refreshHeader.setState(4);
            new Handler().postDelayed(new HeaderResetTask(refreshHeader), 200);
        }
    }



    @Override
    public void onRefreshReset() {
        if (recyclerView != null) {
            // Clears the no-more flag so that load-more can fire again after a refresh.
            recyclerView.setNoMore(false);
        }
    }

    @Override
    public void enableLoadMore() {
        if (recyclerView != null) {
            recyclerView.setNoMore(false);
        }
    }

    @Override
    public void markReachedEnd() {
        if (recyclerView != null) {
            // Sets the list's no-more flag; onRefreshReset and enableLoadMore clear it again.
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public boolean isEmpty() {
        // Empty when there is no adapter or it holds no items.
        return adapter == null || ((ConnectionHolder) adapter).getItemCount() <= 0;
    }

    @Override
    public void reload() {
        super.reload();
        // The base reload runs first, then the presenter is asked to refresh.
        presenter.refresh(false);
    }

    @SuppressWarnings("unchecked") @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter comes from the subclass's detailPresenter before super.onViewCreated runs.
        // The cast requires this fragment to be a TopicDetailFragment.
        presenter = (PagingEngine<VIEW>) (PagingEngine) ((TopicDetailFragment)this).detailPresenter;
        super.onViewCreated(view, savedInstanceState);
    }

    public PagingRecyclerViewFragment() {
        //滚动停止时恢复图片加载，滚动中暂停
        scrollListener = new RecyclerView.OnScrollListener() {
            // Walks the view tree depth-first and pauses the image-load feature of every
            // TImageView it reaches. Other leaf views are ignored.
            public final void pauseImages(View view) {
                if (view instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) view;
                    int childCount = container.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        pauseImages(container.getChildAt(i));
                    }
                } else if (view instanceof TImageView) {
                    ImageLoadFeature imageLoadFeature = ((TImageView) view).findFeature(ImageLoadFeature.class);
                    if (imageLoadFeature != null) {
                        imageLoadFeature.pause();
                    }
                }

            }

            // Mirror walk that resumes those image loads.
            public final void resumeImages(View view) {
                if (view instanceof ViewGroup) {
                    ViewGroup container = (ViewGroup) view;
                    int childCount = container.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        resumeImages(container.getChildAt(i));
                    }
                } else if (view instanceof TImageView) {
                    ImageLoadFeature imageLoadFeature = ((TImageView) view).findFeature(ImageLoadFeature.class);
                    if (imageLoadFeature != null) {
                        imageLoadFeature.resume();
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Does nothing once the activity is gone or finishing, so no image work starts on
                // a closing screen.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (newState == 0) {//0 静止 1 拖动 2 松手飞行
                    resumeImages(recyclerView);
                } else {
                    pauseImages(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        };
    }

}
