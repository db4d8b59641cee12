/*
 * Drives a feed card that shows a post's title with topic labels and up to nine images in a grid.
 * Each constructor calls bindEvents, which registers listeners and computes the grid sizes once
 * into static fields shared by every instance. On its first call init builds the layout manager
 * and ImageListAdapter; on every call it picks the span count, refills the adapter and binds
 * exposure tracking. The presenter is also the topic callback, routing a tapped topic's action and
 * logging it, while card clicks and title expansion report ad statistics.
 */
package com.alibaba.vase.v2.petals.upgcpostarea.presenter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ActionRouter2;
import app.card.image.touch.TapClickListener;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.feed.util2.FeedUtils;
import app.core.stats.StatsReporter;
import app.feed.util.Callback2;
import app.stats.feed.AdStatsReporter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.upgcpostarea.ImageListAdapter;
import com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Model;
import com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Presenter;
import com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$View;
import com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UPGCPostAreaPresenter extends AbsPresenter<UPGCPostAreaContract$Model, UPGCPostAreaContract$View<UPGCPostAreaContract$Presenter>, ComponentItem<FeedItemValue>> implements UPGCPostAreaContract$Presenter<UPGCPostAreaContract$Model, ComponentItem<FeedItemValue>>, Callback2 {
    /**
     * -1 marks the three static sizes as not yet computed; bindEvents fills them once and later
     * presenters reuse them.
     */
    public static int gridWidth = -1;
    public static int horizontalSpacing = -1;
    public static float itemWidth = -1.0f;
    public GridLayoutManager gridLayoutManager;
    public ImageListAdapter imageAdapter;
    public float touchStartX;
    public float touchStartY;

    public UPGCPostAreaPresenter(String modelClassName, String viewClassName, View view, IService iService, JSONObject config) {
        super(modelClassName, viewClassName, view, iService, config);
        bindEvents();
    }

    @Override // com.alibaba.vase.v2.petals.upgcpostarea.contract.UPGCPostAreaContract$Presenter
    public void onClick(View view) {
        Action action = this.mModel.getAction();
        // Clicks without an action do nothing, not even stats.
        if (action != null) {
            ComponentItem<FeedItemValue> componentItem = this.mData;
            if (!(componentItem == null || componentItem.getProperty() == null)) {
                // The item is marked clicked before the action is routed, and the click is
                // reported afterwards under the card label.
                AdStatsReporter.markClicked(this.mData.getProperty());
            }
            ActionRouter2.doAction(this.mService, action);
            AdStatsReporter.reportClick(this.mData.getProperty(), "card");
        }
    }

    @Override // app.feed.util.Callback2
    public void onSelected(Object value) {
        TopicDTO topicDTO = (TopicDTO) value;
        boolean hasAction = false;
        // Topics without an action are ignored.
        if (!(topicDTO == null || topicDTO.getAction() == null)) {
            hasAction = true;
        }
        if (hasAction) {
            ActionRouter2.doAction(this.mService, topicDTO.getAction());
            Map<String, String> params = AdStatsReporter.buildTrackParams(this.mData.getProperty(), "topic", "other", "topic");
            String pageName = FeedUtils.getPageName(this.mData.getProperty());
            params.put("topicid", topicDTO.id);
            // The event goes out only when the item has a page name, using the params' arg1 as the
            // event id and carrying the added topicid.
            if (!TextUtils.isEmpty(pageName)) {
                StatsReporter.sendEvent(pageName, params.get("arg1"), (HashMap) params);
            }
        }
    }

    public final void updateRecyclerWidth() {
        GridLayoutManager gridLayoutManager;
        // Does nothing until the static grid width is known and init has created the layout
        // manager.
        if (gridWidth > 0 && (gridLayoutManager = this.gridLayoutManager) != null) {
            // With more than one column the width is span * itemWidth + span * horizontalSpacing;
            // span 3 with itemWidth 8.0 and horizontalSpacing 320 gives 24 + 960 = 984.
            int itemCount = gridLayoutManager.getSpanCount();
            // A single column uses WRAP_CONTENT (-2), so the lone picture's own size sets the
            // width.
            if (itemCount == 1) {
                ((UPGCPostAreaContract$View) this.mView).getRecyclerView().getLayoutParams().width = -2;
                ((UPGCPostAreaContract$View) this.mView).getRecyclerView().setLayoutParams(((UPGCPostAreaContract$View) this.mView).getRecyclerView().getLayoutParams());
                return;
            }
            ((UPGCPostAreaContract$View) this.mView).getRecyclerView().getLayoutParams().width = (int) ((itemCount * itemWidth) + ((float) (horizontalSpacing * itemCount)));
            ((UPGCPostAreaContract$View) this.mView).getRecyclerView().setLayoutParams(((UPGCPostAreaContract$View) this.mView).getRecyclerView().getLayoutParams());
        }
    }

    @Override
    public void init(ComponentItem<FeedItemValue> item) {
        // After the parent init, the title and topics are rendered with this presenter as the
        // topic callback.
        super.init(item);
        ((UPGCPostAreaContract$View) this.mView).showTitleAndTopics(this.mModel.getVideoTitle(), this.mModel.getTopics(), this);
        List<PictureDTO> pictures = this.mModel.getPictures();
        // The grid is built only on the first init; later inits reuse the layout manager and
        // adapter.
        if (this.gridLayoutManager == null) {
            ComponentItem<FeedItemValue> componentItem = this.mData;
            RecyclerView recyclerView = ((UPGCPostAreaContract$View) this.mView).getRecyclerView();
            this.gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
            // share the page list's view pool with the image grid
            if (componentItem != null && MiscUtils.getPageRecyclerView(componentItem) != null) {
                recyclerView.setRecycledViewPool(componentItem.getPageContext().getFragment().getRecyclerView().getRecycledViewPool());
            }
            recyclerView.setLayoutManager(this.gridLayoutManager);
            this.imageAdapter = new ImageListAdapter();
            ImageListAdapter imageListAdapter = this.imageAdapter;
            int width = gridWidth;
            // Sizes reach the adapter only if bindEvents has computed them; otherwise
            // containerWidth stays 0 and cells keep their inflated size.
            if (width > 0) {
                int spacing = horizontalSpacing;
                float size = itemWidth;
                imageListAdapter.containerWidth = width;
                imageListAdapter.itemSize = spacing;
                imageListAdapter.rowSpacing = size;
            }
            recyclerView.setAdapter(this.imageAdapter);
            recyclerView.setOnTouchListener(new TapClickListener(this));
        }
        int spanCount = 3;
        // With no pictures the grid is hidden, the layout manager keeps its previous span and the
        // adapter gets 3 columns.
        if (pictures == null || pictures.isEmpty()) {
            ((UPGCPostAreaContract$View) this.mView).getRecyclerView().setVisibility(View.GONE);
        } else {
            // One to three pictures form one row with that many columns, four make a 2x2 grid, and
            // five or more use 3 columns.
            if (pictures.size() < 4) {
                spanCount = pictures.size();
            } else if (pictures.size() == 4) {
                spanCount = 2;
            }
            this.gridLayoutManager.setSpanCount(spanCount);
            ((UPGCPostAreaContract$View) this.mView).getRecyclerView().setVisibility(View.VISIBLE);
        }
        updateRecyclerWidth();
        ImageListAdapter adapter = this.imageAdapter;
        // The adapter's list is refilled in place with at most the first 9 pictures.
        adapter.pictures.clear();
        if (pictures != null) {
            adapter.pictures.addAll(pictures.size() > 9 ? pictures.subList(0, 9) : pictures);
        }
        adapter.columnCount = spanCount;
        if (spanCount > 0) {
            // Rows round up: 7 pictures over 3 columns gives ceil(2.33) = 3.
            adapter.rowCount = (int) Math.ceil((((double) adapter.pictures.size()) * 1.0d) / ((double) spanCount));
        } else {
            adapter.rowCount = 3;
        }
        adapter.notifyDataSetChanged();
        // Exposure tracking on the title view carries topic ids joined with a trailing comma, so
        // ids 12 and 34 give "12,34,"; topicid is set only if at least one topic is non-null.
        Map<String, String> params = AdStatsReporter.buildTrackParams(this.mData.getProperty(), "topic", "other", "topic");
        List<TopicDTO> topics = this.mModel.getTopics();
        if (topics != null && !topics.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (TopicDTO topicDTO : topics) {
                if (topicDTO != null) {
                    sb.append(topicDTO.id);
                    sb.append(",");
                }
            }
            if (sb.length() > 0) {
                params.put("topicid", sb.toString());
            }
        }
        AbsPresenter.bindAutoTracker(((UPGCPostAreaContract$View) this.mView).getTitleView(), params, "only_exp_tracker");
    }

    public final void bindEvents() {
        ((UPGCPostAreaContract$View) this.mView).setOnClickListener(this);
        // Sizing runs only while gridWidth is still unset, so once a presenter has computed it the
        // others skip this block.
        if (gridWidth <= 0) {
            int currentWidth = gridWidth;
            if (currentWidth <= 0) {
                Resources resources = DebugConfig.getAppContext().getResources();
                // The recycler's own width is used if it is already laid out, otherwise the screen
                // width minus twice the dim_9 dimension; horizontalSpacing then comes from
                // MiscUtils.computeItemSize.
                if (((UPGCPostAreaContract$View) this.mView).getRecyclerView().getWidth() > 0) {
                    gridWidth = ((UPGCPostAreaContract$View) this.mView).getRecyclerView().getWidth();
                } else {
                    gridWidth = (int) (((float) ViewUtils.getScreenWidth(DebugConfig.getAppContext())) - (resources.getDimension(R.dimen.dim_9) * 2.0f));
                }
                itemWidth = DebugConfig.getAppContext().getResources().getDimension(R.dimen.dim_5);
                horizontalSpacing = (int) MiscUtils.computeItemSize(itemWidth, 2.0f, gridWidth, 3.0f);
            }
            // These resize steps only take effect once init has created the layout manager and
            // adapter.
            updateRecyclerWidth();
            ImageListAdapter imageListAdapter = this.imageAdapter;
            if (imageListAdapter != null) {
                int width = gridWidth;
                int spacing = horizontalSpacing;
                float size = itemWidth;
                imageListAdapter.containerWidth = width;
                imageListAdapter.itemSize = spacing;
                imageListAdapter.rowSpacing = size;
                if (imageListAdapter.getItemCount() > 0) {
                    ImageListAdapter currentAdapter = this.imageAdapter;
                    // The resize payload makes bound cells reapply their layout only, without
                    // reloading images.
                    currentAdapter.notifyItemRangeChanged(0, currentAdapter.getItemCount(), "KEY_NOTIFY_FOR_RESIZE");
                }
            }
        }
        ((UPGCPostAreaContract$View) this.mView).setOnStatusChangeListener(new VaseFeedExpandableTextView.OnStatusChangeListener() {
            @Override // com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView.OnStatusChangeListener
            public void onStatusChange(VaseFeedExpandableTextView.StatusType statusType) {
                // Expanding the title text reports an ad click with an empty label.
                if (VaseFeedExpandableTextView.StatusType.STATUS_EXPAND == statusType) {
                    AdStatsReporter.reportClick(UPGCPostAreaPresenter.this.mData.getProperty(), "");
                }
            }
        });
        ((UPGCPostAreaContract$View) this.mView).setOnExpandListener(new VaseFeedExpandableTextView.OnExpandListener() {
            @Override // com.alibaba.vase.v2.petals.widget.expandable.VaseFeedExpandableTextView.OnExpandListener
            public void onExpand(boolean expandable) {
                // When the callback passes true, a show is reported with an empty label.
                if (expandable) {
                    AdStatsReporter.reportShow(UPGCPostAreaPresenter.this.mData.getProperty(), "");
                }
            }
        });
    }

    public UPGCPostAreaPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        bindEvents();
    }

    public UPGCPostAreaPresenter(String modelClassName, String viewClassName, View view, IService iService, Map map) {
        super(modelClassName, viewClassName, view, iService, map);
        bindEvents();
    }
}
