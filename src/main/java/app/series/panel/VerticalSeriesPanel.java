/*
 * Vertical full-screen series panel. show() inflates its layout from a ViewStub once, wires a
 * five-column grid RecyclerView with its adapter and listeners, and asks the presenter to refresh.
 * The controller's refreshSeries then calls onAdReplaced, which flattens up to two SeriesItem
 * groups into typed adapter rows, lets SeriesAdController add an ad placeholder, scrolls to the
 * playing episode and may request an ad. hide() drops the listeners and the ad controller and
 * resets isLoaded, so the next show() refreshes again. setPresenter must be called before show().
 */
package app.series.panel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.helpers.PlayerFeatureFlags;
import app.player.util.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.player.ui.widget.Loading;
import com.youku.player2.plugin.series.adapter.NewSeriesPluginAdapter;
import com.youku.player2.plugin.series.api.ISeriesInfo;
import com.youku.player2.plugin.series.view.PluginSeriesRetryView;

import java.util.ArrayList;
import java.util.Map;

import player.series.ad.AdBannerView;
import player.series.ad.SeriesAdController;
import player.series.ad.SeriesPresenter;
import player.series.ad.info.SeriesItem;

public class VerticalSeriesPanel implements AdBannerView {
    public Context context;
    public View parentView;
    /**
     * Null until show() inflates the stub. getContentView() returns this value.
     */
    public View rootView;
    public Loading loadingView;
    public RecyclerView recyclerView;
    public NewSeriesPluginAdapter adapter;
    public PluginSeriesRetryView retryView;

    public SeriesPresenter presenter;
    /**
     * Set by the first show() after construction or after hide(). While it is true, show() skips
     * the refresh.
     */
    public boolean isLoaded = false;

    /**
     * Written by SeriesScrollListener2 and read by SeriesChildAttachListener, which ignores
     * attachments while this is idle.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;//滑动状态

    /**
     * Null until onAdReplaced creates it, and null again after hide().
     */
    public SeriesAdController scrollHelper;//广告控制逻辑

    public VerticalSeriesPanel(View parentView, Context context) {
        this.parentView = parentView;
        this.context = context;
    }

    /**
     * Rows are built in this order: a viewType 0 header, the first group's items, a viewType 1
     * title only when both groups exist, the second group's items, then a viewType 5 footer if any
     * row exists. Example: 3 entries in data1 and 2 in data2 give 0, item, item, item, 1, item,
     * item, 5, which is 8 rows before the ad placeholder.
     */
    @Override
    public void onAdReplaced(SeriesItem data1, SeriesItem data2) {
        ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> mergedItems = new ArrayList<>();

        // groupIndex counts only non-empty groups, so data2's items get 1 when data1 is empty and
        // 2 otherwise.
        int groupIndex = 0;
        boolean hasFirstData = false;
        ArrayList<ISeriesInfo> seriesList;
        if (data1 != null && (seriesList = data1.getSeriesList()) != null && seriesList.size() > 0) {
            hasFirstData = true;
            // The presenter's current index becomes buildItems' index argument, so it helps choose
            // the first group's item view types.
            int currentIndex = presenter.getCurrentIndex();
            ++groupIndex;

            NewSeriesPluginAdapter.NewSeriesInfo newSeriesInfo = new NewSeriesPluginAdapter.NewSeriesInfo();
            newSeriesInfo.data = "";
            newSeriesInfo.viewType = 0;
            mergedItems.add(newSeriesInfo);

            buildItems(seriesList, mergedItems, currentIndex, data1.getComponentId(), groupIndex);
        }

        if (data2 != null
                && (seriesList = data2.getSeriesList()) != null && seriesList.size() > 0) {
            ++groupIndex;

            String title = data2.getTitle();
            // An empty title, or one equal to the first escaped literal, is replaced by the second
            // literal.
            if (TextUtils.isEmpty(title)
                    || title.equals("\u9009\u96c6")) {
                title = "\u770b\u70b9";
            }

            if (hasFirstData) {
                NewSeriesPluginAdapter.NewSeriesInfo newSeriesInfo = new NewSeriesPluginAdapter.NewSeriesInfo();
                newSeriesInfo.data = title;
                newSeriesInfo.viewType = 1;
                mergedItems.add(newSeriesInfo);
            }

            // The second group always passes index 2, so its types come only from item_type, and
            // otherwise default to viewType 3.
            buildItems(seriesList, mergedItems, 2, data2.getComponentId(), groupIndex);
        }

        if (mergedItems.size() > 0) {
            NewSeriesPluginAdapter.NewSeriesInfo newSeriesInfo = new NewSeriesPluginAdapter.NewSeriesInfo();
            newSeriesInfo.data = "";
            newSeriesInfo.viewType = 5;
            mergedItems.add(newSeriesInfo);
        }

        // A new ad controller is built once per show cycle, with the adapter present at that
        // moment. hide() discards it.
        if (null == scrollHelper) {
            scrollHelper = new SeriesAdController(context, presenter, adapter, parentView);
        }
        // This is called on mergedItems before the list is given to the adapter.
        scrollHelper.insertAdPlaceholder(mergedItems, true);

        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            // A zero change duration means rebinding after the full data reset below shows no
            // fade.
            recyclerView.getItemAnimator().setChangeDuration(0);
        }

        adapter.currentVideoId = presenter.getVideoId4();
        adapter.seriesTitle = presenter.getSeriesTitle();
        adapter.dataList = mergedItems;
        adapter.notifyDataSetChanged();

        // When no rows were built, the retry view appears. Clicking it hides the retry view again
        // and asks the presenter to refresh.
        if (mergedItems.size() == 0) {
            retryView.setVisibility(View.VISIBLE);
            retryView.setEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryView.setVisibility(View.GONE);
                    presenter.refreshSeries();
                }
            });
        } else {
            presenter.hideSeriesPanel();
        }

        RecyclerView targetView = this.recyclerView;
        // index stays -1 when no row matches or the search throws, and -1 is still passed to
        // scrollToCenterDelayed.
        int index = -1;
        if (!mergedItems.isEmpty() && this.presenter != null) {
            try {
                // Only rows whose data is an ISeriesInfo can match, so the header, title and
                // footer rows (whose data is a String) are skipped. The first match wins.
                for (int i = 0; i < mergedItems.size(); i++) {
                    if (mergedItems.get(i).data instanceof ISeriesInfo) {
                        ISeriesInfo seriesInfo = (ISeriesInfo) mergedItems.get(i).data;
                        String videoId = this.presenter.getVideoId4();
                        // current video matched by id and language
                        if (!TextUtils.isEmpty(videoId) && seriesInfo != null
                                && (videoId.equals(seriesInfo.getVideoId())
                                || app.util3.PlayerUtils.containsBothVideoIds(this.presenter.getPlayerContext(), seriesInfo.getVideoId(), videoId))
                                && (app.util3.PlayerUtils.isDefaultOrEmpty(seriesInfo.getLangCode())
                                || app.util3.PlayerUtils.equalsIgnoreDefault(seriesInfo.getLangCode(), this.presenter.getSeriesTitle()))) {
                            index = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The centering scroll waits 100 ms, giving the new rows time to lay out.
        PlayerUtils.scrollToCenterDelayed(targetView, index, 100);

        // After 300 ms, once the centering scroll has begun, an ad is requested if the ad row sits
        // at position 0. SeriesChildAttachListener handles position 1 during scrolling.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int firstCompletelyVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // 11 is the ad item view type
                    if (firstCompletelyVisiblePosition <= 0
                            && firstCompletelyVisiblePosition != -1
                            && adapter.getItemViewType(firstCompletelyVisiblePosition) == 11) {
                        if (null != scrollHelper) {
                            scrollHelper.requestAd();
                        }
                    }
                }
            }
        }, 300);
    }

    @Override
    public void onAdClosed(SeriesItem seriesItem) {

    }

    @Override
    public void onAdError(String errorMsg) {

    }

    @Override
    public void setPresenter(SeriesPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Appends one row to nonEmptyList for each entry of emptyList, choosing viewType from index
     * and the entry's Integer item_type extra. Precedence: index 8 gives 7; index 9 gives 6 for
     * item_type 10115 and 9 otherwise; otherwise item_type 10115, 10116, 10117 and 10118 give 6,
     * 8, 10 and 12; otherwise index 1 gives 2 and anything else gives 3. Example: index 1 with
     * item_type 10116 gives 8, and with no item_type gives 2.
     */
    public final void buildItems(ArrayList<ISeriesInfo> emptyList, ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> nonEmptyList,
                            int index, long componentId, int groupIndex) {
        int size = emptyList.size();
        for (int i = 0; i < size; i++) {
            ISeriesInfo originalInfo = emptyList.get(i);
            NewSeriesPluginAdapter.NewSeriesInfo newSeriesInfo = new NewSeriesPluginAdapter.NewSeriesInfo();

            newSeriesInfo.data = originalInfo;
            newSeriesInfo.componentId = componentId;

            // itemType stays -1 when the entry is null, has no extras, or item_type is not an
            // Integer. -1 matches none of the item_type cases.
            int itemType = -1;
            if (originalInfo != null) {
                Map<String, Object> extraInfo = originalInfo.getExtraInfo();
                if (extraInfo != null) {
                    Object ii = extraInfo.get("item_type");
                    if (ii instanceof Integer) {
                        itemType = (Integer) ii;
                    }
                }
            }

            if (8 == index) {
                newSeriesInfo.viewType = 7;
            } else if (9 == index) {
                if (10115 == itemType) {
                    newSeriesInfo.viewType = 6;
                } else {
                    newSeriesInfo.viewType = 9;
                }
            } else if (10115 == itemType) {
                newSeriesInfo.viewType = 6;
            } else if (10116 == itemType) {
                newSeriesInfo.viewType = 8;
            } else if (10117 == itemType) {
                newSeriesInfo.viewType = 10;
            } else if (10118 == itemType) {
                newSeriesInfo.viewType = 12;
            } else if (1 == index) {
                newSeriesInfo.viewType = 2;
            } else {
                newSeriesInfo.viewType = 3;
            }
            // itemIndex is 1-based within its group, and tabIndex is always 1 here.
            newSeriesInfo.itemIndex = i + 1;
            newSeriesInfo.groupIndex = groupIndex;
            newSeriesInfo.tabIndex = 1;

            nonEmptyList.add(newSeriesInfo);
        }

        // The size test covers the whole output list, including rows added before this call. With
        // the flag on, a lone viewType 9 row becomes 3.
        if (PlayerFeatureFlags.isMitaRaTextSeries()) {
            if (nonEmptyList.size() == 1
                    && nonEmptyList.get(0).viewType == 9) {
                nonEmptyList.get(0).viewType = 3;
            }
        }
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    /**
     * Undoes show()'s wiring. The listeners are dropped so a hidden list no longer updates
     * scrollState or requests ads, and the ad controller removes its placeholder and is discarded.
     * Clearing isLoaded makes the next show() refresh. The root view's visibility is left to the
     * controller.
     */
    @Override
    public void hide() {
        isLoaded = false;
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.clearOnChildAttachStateChangeListeners();
        }

        if (scrollHelper != null) {
            scrollHelper.removeAdPlaceholder();
            scrollHelper = null;
        }

        // When accessibility is on, talkback focus goes back to the player.
        if (DeviceUtils.isAccessibilityEnabled()) {
            if (presenter != null) {
                PlayerUtils.setTalkbackFocus(presenter.getPlayerContext());
            }
        }
    }

    @Override
    public void show() {
        // Inflation and wiring run only once; later calls reuse rootView, recyclerView and
        // adapter.
        if (rootView == null) {
            if (rootView == null) {
                try {
                    // A failed lookup or inflate is printed and leaves rootView null, which skips
                    // the wiring below.
                    ViewStub stub = (ViewStub) parentView.findViewById(R.id.plugin_series_vertical_full);
                    rootView = stub.inflate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (rootView != null) {
                // The retry and loading views are looked up in parentView, while the list is
                // looked up in rootView.
                parentView.findViewById(R.id.root_id).setOnClickListener(new HideClickListener2(this));
                retryView =  parentView.findViewById(R.id.vertical_series_retry_view);
                loadingView = parentView.findViewById(R.id.vertical_loading);
                recyclerView = rootView.findViewById(R.id.vertical_series_recycle_view);
                RecyclerView.RecycledViewPool mRecycledViewPool = recyclerView.getRecycledViewPool();
                if(mRecycledViewPool != null){
                    // Allows up to 35 pooled views of type 2, the type buildItems gives items when
                    // index is 1.
                    mRecycledViewPool.setMaxRecycledViews(2,35);
                }


                adapter = new NewSeriesPluginAdapter(context);
                // The adapter gets a player context only if setPresenter ran before this first
                // show().
                adapter.playerContext = presenter != null ? presenter.getPlayerContext() : null;
                // The grid has five spans per row, and SeriesSpanSizeLookup2 asks the adapter how
                // many of them each position takes.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
                gridLayoutManager.setSpanSizeLookup(new SeriesSpanSizeLookup2(this));
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.selectListener = new SeriesSelectListener(this);

                if (rootView != null) {
                    rootView.setBackground(context.getResources().getDrawable(R.drawable.plugin_vertical_bg_shape));
                }
            }
        }

        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }

        // Listeners are cleared before being added, so repeated show() calls never stack
        // duplicates.
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new SeriesScrollListener2(this));
        }

        if (recyclerView != null) {
            recyclerView.clearOnChildAttachStateChangeListeners();
            recyclerView.addOnChildAttachStateChangeListener(new SeriesChildAttachListener(this));
        }

        // The refresh runs once per show cycle. It needs presenter set and the loading, retry and
        // list views found.
        if (!isLoaded) {
            isLoaded = true;
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            presenter.refreshSeries();
        }

        // When accessibility is on, talkback focus moves to rootView with a spoken label.
        if (DeviceUtils.isAccessibilityEnabled()) {
            if (presenter != null) {
                PlayerUtils.updateTalkbackFocus(presenter.getPlayerContext(), rootView, "已打开选集面板");
            }
        }
    }
}
