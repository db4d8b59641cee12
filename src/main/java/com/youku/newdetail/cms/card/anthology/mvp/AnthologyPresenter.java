/*
 * Drives a horizontal episode-list card on a detail page, backed by one RecyclerView. The
 * presenter shows the episode items and, when the model carries a series list, a tab row that can
 * swap a second adapter into the same RecyclerView. bindData builds or refreshes the adapters, the
 * series tabs and the title, keeps the playing episode highlighted and scrolled into view, and may
 * show a one-off series tip popup. Later updates arrive through onMessage, through event-bus
 * subscribers registered in init, and through item clicks; each of these assumes bindData has
 * already created anthologyAdapter. The next-video data for the player is pushed from the last
 * episode item whenever a scroll to the playing position is requested.
 */
package com.youku.newdetail.cms.card.anthology.mvp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import core.video.base.api.device.DeviceUtils;
import core.video.base.api.prefs.DetailPreferences;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.anthology.tab.AnthologyAdapter;
import app.anthology.tab.AnthologyTabAdapter;
import app.anthology.tab.presenter.AnthologyScrollListener;
import app.anthology.tab.presenter.ServiceActionClickListener;
import app.anthology.tab.presenter.TabSelectPresenterListener;
import core.video.detail.card.cms.common.CardSpacing;
import core.video.detail.card.cms.common.decoration.SpacingDecoration;
import core.video.detail.card.cms.common.listener.AdapterScrollListener;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import core.video.detail.card.cms.common.listener.RecyclerScrollListener;
import app.main.detail.cms.card.common.util.CardTitleHelper;
import detail.common.util.DetailViewUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import core.video.detail.util.tips.SeriesTipHelper;
import core.video.detail.util.tips.SeriesTipPopup;
import core.video.detail.util.tips.SeriesTipUtil;
import app.detail.select.MainHandler;
import app.detail.layout.PrefetchLinearLayoutManager;
import tlog.report.TLogReporter;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;
import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.detail.dto.anthology.AnthologyComponentValue;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.card.DetailBaseAbsPresenter;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.newdetail.cms.framework.component.DetailAnthologyComponent;
import com.youku.newdetail.pageservice.tips.DetailTipsConfig;
import com.youku.newdetail.pageservice.tips.DetailTipsService;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener of the main episode adapter, and as a series-info listener so the
 * component can hand over the items of a series once they are available.
 */
public class AnthologyPresenter extends DetailBaseAbsPresenter<AnthologyContract$Model, AnthologyContract$View, ComponentItem> implements ItemClickListener, DetailAnthologyComponent.SeriesInfoChangeListener {
    /**
     * Main episode adapter, created on the first bindData and reused afterwards; its
     * curPlayingVideoId is the highlight and scroll target used throughout this class.
     */
    public AnthologyAdapter anthologyAdapter;
    /**
     * Adapter for the items of a selected series tab, created lazily by showSeriesItems. It shares
     * the RecyclerView with anthologyAdapter and replaces it while shown.
     */
    public AnthologyAdapter seriesAdapter;
    /**
     * Both decorations are built lazily and cached so updateItemDecoration can tell by identity
     * which one is installed.
     */
    public SpacingDecoration pictureDecoration;
    public SpacingDecoration normalDecoration;
    /**
     * Exists only once bindData has seen a non-empty series list; its selectedSeries decides which
     * series updates are accepted.
     */
    public AnthologyTabAdapter tabAdapter;
    /**
     * Last list given to showSeriesItems, put back into seriesAdapter at the end of every
     * bindData.
     */
    public List<ComponentItem> seriesItems;
    /**
     * Set by bindData; onLoadMoreSuccess scrolls to the playing episode only when it is true.
     */
    public boolean dataBound;
    /** Cleared once the user drags the list: from then on it is not moved to the playing episode. */
    public boolean needsScrollToPlaying = true;
    /**
     * Pending scroll tasks are kept so that a new request can cancel the previous one before it
     * runs.
     */
    public Runnable tabScrollRunnable;
    public Runnable scrollRunnable;
    /**
     * Used only for the debug log when bindData rejects its data.
     */
    public String logTag = "detail.c.series.presenter";

    public AnthologyPresenter(String trackerPageName, String trackerPageSpm, View root, IService service, String tag) {
        super(trackerPageName, trackerPageSpm, root, service, tag);
    }

    /**
     * Returns the first entry flagged current, or null for a null or empty list or when no entry
     * is flagged.
     */
    public final AnthologyComponentData.SeriesInfo findCurrentSeries(List<AnthologyComponentData.SeriesInfo> list) {
        if (list != null && !list.isEmpty()) {
            for (AnthologyComponentData.SeriesInfo seriesInfo : list) {
                if (seriesInfo.getCurrent()) {
                    return seriesInfo;
                }
            }
        }
        return null;
    }

    /**
     * Gap comes from the compact dim_6 resource when compact spacing is on, otherwise from the
     * picture title spacing dimension; start and end padding follow the page paddings.
     */
    public final SpacingDecoration getPictureDecoration() {
        if (this.pictureDecoration == null) {
            int x = DetailUtil.getDimension(mView.getContext(), "youku_picture_title_spacing");
            int spacing = ServiceFacade.isCompactSpacing() ? mView.getContext().getResources().getDimensionPixelOffset(R.dimen.dim_6) : x;
            this.pictureDecoration = new SpacingDecoration(DetailUtil.getStartPadding(mView.getContext()), spacing, DetailUtil.getEndPadding(mView.getContext()));
        }
        return this.pictureDecoration;
    }

    /**
     * Uses the common item gap between cells; this is the decoration for every show type except 0.
     */
    public final SpacingDecoration getNormalDecoration() {
        if (this.normalDecoration == null) {
            this.normalDecoration = new SpacingDecoration(DetailUtil.getStartPadding(mView.getContext()), DetailUtil.getItemGap(mView.getContext()), DetailUtil.getEndPadding(mView.getContext()));
        }
        return this.normalDecoration;
    }

    /**
     * Reports only when the build is not a debug build; in debug builds the message is dropped.
     */
    public final void tlog(String msg) {
        if (!DebugConfig.isDebug()) {
            TLogReporter.getInstance().reportTLog("播放页业务", "选集", msg);
        }
    }

    /**
     * A no-op when the id already matches, so repeated notifications for the same video neither
     * refresh nor scroll. Otherwise it stores the id, redraws the highlight and, when asked,
     * scrolls with no delay. anthologyAdapter must already exist.
     */
    public final void updatePlayingVideo(String videoId, boolean smoothScroll) {
        if (DetailUtils.isSame(this.anthologyAdapter.curPlayingVideoId, videoId)) {
            return;
        }
        this.anthologyAdapter.curPlayingVideoId = videoId;
        this.anthologyAdapter.refresh();
        if (smoothScroll) {
            scrollToPlayingPosition(videoId, 0L);
        }
    }

    /**
     * Refreshes whichever adapters exist; the result is true only when seriesAdapter exists, and
     * callers in this class ignore it.
     */
    public final boolean refreshAdapters() {
        AnthologyAdapter anthologyAdapter = this.anthologyAdapter;
        if (anthologyAdapter != null) {
            anthologyAdapter.refresh();
        }
        AnthologyAdapter seriesItemsAdapter = this.seriesAdapter;
        if (seriesItemsAdapter == null) {
            return false;
        }
        seriesItemsAdapter.refresh();
        return true;
    }

    /**
     * Pushes the next-video data first, so the player is updated even when the scroll is skipped
     * below. The scroll itself only happens when the main list is attached (or nothing is attached
     * yet), the id is non-empty and the list is idle; an id not found in the items gives -1, which
     * scrollToPosition ignores.
     */
    public final void scrollToPlayingPosition(String videoId, long delay) {
        notifyNextVideoData();
        // While a series tab's adapter is shown, positions from the main list would point at the
        // wrong items.
        if (mView.getRecyclerView().getAdapter() != null && mView.getRecyclerView().getAdapter() != this.anthologyAdapter) {
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        // 0 is RecyclerView.SCROLL_STATE_IDLE; a list that is being dragged or flung is not moved.
        if (mView.getRecyclerView().getScrollState() != 0) {
            return;
        }
        scrollToPosition(delay, DetailUtils.indexOfVideo(this.anthologyAdapter.getItems(), videoId));
    }

    /**
     * Negative positions are ignored. Any earlier pending scroll is cancelled, so only the latest
     * request runs. Items of view type 0 get a custom offset; other types go through
     * DetailUtils.postScrollToPosition.
     */
    public final void scrollToPosition(long delay, final int position) {
        if (position < 0) {
            return;
        }
        if (this.scrollRunnable != null) {
            mView.getRecyclerView().removeCallbacks(this.scrollRunnable);
        }
        if (this.anthologyAdapter.getItemViewType(position) == 0) {
            this.scrollRunnable = new Runnable() {
                @Override
                public void run() {
                    RecyclerView recyclerView = AnthologyPresenter.this.mView.getRecyclerView();
                    int offset = 0;
                    // For position 0 there is no previous item and the offset stays 0.
                    int previous = position - 1;
                    if (previous >= 0) {
                        View view = null;
                        View previousView;
                        // Both views are looked up only when the layout manager has children;
                        // otherwise both stay null and the fallback below is used.
                        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildCount() != 0) {
                            view = recyclerView.getLayoutManager().findViewByPosition(position);
                            previousView = recyclerView.getLayoutManager().findViewByPosition(previous);
                        } else {
                            previousView = null;
                        }
                        if (view == null || previousView == null) {
                            // When the target or its neighbour is not laid out, the first two
                            // attached children are measured instead.
                            view = recyclerView.getChildAt(1);
                            previousView = recyclerView.getChildAt(0);
                        }
                        if (!(view == null || previousView == null)) {
                            // Left-edge distance minus half the previous width. Example: previous
                            // at left 100 with width 200 and target at left 320 gives 220 - 100 =
                            // 120, which is the 20 px gap plus half the previous item.
                            offset = (view.getLeft() - previousView.getLeft()) - (previousView.getWidth() / 2);
                        }
                    }
                    DetailUtils.scrollWithOffset(AnthologyPresenter.this.mView.getRecyclerView(), position, offset);
                }
            };
            // Posted on the RecyclerView, so the measurement happens after the delay rather than
            // during the current bind.
            mView.getRecyclerView().postDelayed(this.scrollRunnable, delay);
            return;
        }
        // The returned runnable is kept so that the next call can cancel it.
        this.scrollRunnable = DetailUtils.postScrollToPosition(mView.getRecyclerView(), position, delay);
    }

    /**
     * Passes the next-video info of the last anthology item to the player.
     */
    public final void notifyNextVideoData() {
        // Nothing is sent without an adapter or items.
        AnthologyAdapter adapter = this.anthologyAdapter;
        if (adapter == null) {
            return;
        }
        List items = adapter.getItems();
        if (items == null || items.size() == 0) {
            return;
        }
        ComponentItem componentItem = (ComponentItem) MiscUtils.getFromEnd(items, -1);
        // The item must carry an AnthologyItemValue; any other property skips the event.
        if (!((componentItem == null ? null : componentItem.getProperty()) instanceof AnthologyItemValue)) {
            return;
        }
        AnthologyItemValue property = (AnthologyItemValue) componentItem.getProperty();
        // The event is sent only when there is a non-empty button text; nextVideoAction is read
        // without a check after this point.
        if (property.getAnthologyInfoData() == null || TextUtils.isEmpty(property.getAnthologyInfoData().nextVideoBtnText)) {
            return;
        }
        Event pEvent = new Event("set_next_video_data_to_player");
        HashMap data = new HashMap<>(5);
        data.put("anthology_next_video_image", property.getAnthologyInfoData().nextVideoImage);
        // Blanking the title writes into the model object itself, so later calls for the same item
        // also send an empty title.
        if (property.getAllowBigRefresh()) {
            property.getAnthologyInfoData().nextVideoTitle = "";
        }
        data.put("anthology_next_video_title", property.getAnthologyInfoData().nextVideoTitle);
        // The action is nested as its own map: its value, its type and, when a report exists, its
        // scmD.
        HashMap value = new HashMap<>(2);
        value.put("extraValue", property.getAnthologyInfoData().nextVideoAction.getValue());
        value.put("type", property.getAnthologyInfoData().nextVideoAction.getType());
        if (property.getAnthologyInfoData().nextVideoAction.getReport() != null) {
            value.put("scmD", property.getAnthologyInfoData().nextVideoAction.getReport().getScmD());
        }
        data.put("anthology_next_video_action", value);
        data.put("anthology_next_video_btn_text", property.getAnthologyInfoData().nextVideoBtnText);
        if (property.getAnthologyInfoData().getAction() != null) {
            // The video id is added only when the info carries its own action.
            data.put("videoId", property.getAnthologyInfoData().getAction().getValue());
        }
        data.put("anthology_next_video_disappear_seconds", property.getAnthologyInfoData().disappearSeconds);
        data.put("anthology_next_video_display_seconds", property.getAnthologyInfoData().displaySeconds);
        data.put("anthology_next_video_current_showid", property.getAnthologyInfoData().currentShowId);
        pEvent.data = data;
        // Delivered as an item event through this card's data.
        MiscUtils.postItemEvent(this.mData, pEvent);
    }

    @Override
    public void onSeriesInfoChanged(AnthologyComponentValue anthologyComponentValue, AnthologyComponentData.SeriesInfo seriesInfo, List<ComponentItem> list) {
        AnthologyTabAdapter anthologyTabAdapter = this.tabAdapter;
        if (anthologyTabAdapter == null) {
            return;
        }
        if (anthologyTabAdapter.selectedSeries != seriesInfo) {
            return;
        }
        if (anthologyComponentValue != null && anthologyComponentValue.getAnthologyComponentData() != null) {
            mView.getCardCommonTitleHelp().setSubtitle(anthologyComponentValue.getAnthologyComponentData().getSubtitle());
        }
        showSeriesItems(list);
    }

    /**
     * Puts the main adapter back if a series adapter was shown. On the new layout with more than
     * one series, it scrolls to the playing episode after 200 ms; the adapter check in
     * scrollToPlayingPosition passes because the adapter was just attached.
     */
    public final void showAnthologyAdapter() {
        if (mView.getRecyclerView().getAdapter() != this.anthologyAdapter) {
            mView.getRecyclerView().setAdapter(this.anthologyAdapter);
        }
        if (DeviceUtils.isNewLayout()) {
            List<AnthologyComponentData.SeriesInfo> seriesList = this.mModel.getSeriesList();
            if (seriesList != null && seriesList.size() > 1) {
                scrollToPlayingPosition(this.anthologyAdapter.curPlayingVideoId, 200L);
            }
        }
    }

    /**
     * Builds seriesAdapter on first use. Its click listener differs from onItemClick: it always
     * forces a big refresh and skips the intercept check and the scroll-on-click step.
     */
    public final void showSeriesItems(List<ComponentItem> list) {
        this.seriesItems = list;
        if (this.seriesAdapter == null) {
            this.seriesAdapter = new AnthologyAdapter(mView.getContext());
            this.seriesAdapter.attachRecyclerView(mView.getRecyclerView());
            mView.getRecyclerView().addOnScrollListener(new AdapterScrollListener(this.seriesAdapter));
            this.seriesAdapter.itemClickListener = new ItemClickListener() {
                @Override
                public void onItemClick(ComponentItem componentItem, View view) {
                    HashMap<String, Object> map = new HashMap<>(3);
                    MiscUtils.putLevelPosition(componentItem, map, "action_level", "action_view", view);
                    map.put("action_item", componentItem);
                    map.put("action_force_big_refresh", Boolean.TRUE);
                    map.put("targetScope", "container");
                    AnthologyPresenter.this.mService.invokeService("doAction", map);
                }
            };
        }
        // Show types 1 and 3 become 3 for a single item and 1 otherwise; for example, type 3 with
        // four items gives 1. Types 5 and 2 pass through unchanged, and any other type leaves the
        // adapter's previous showType.
        if (mModel.getShowTpe() == 1 || mModel.getShowTpe() == 3) {
            if (list.size() == 1) {
                this.seriesAdapter.showType = 3;
            } else {
                this.seriesAdapter.showType = 1;
            }
        }
        if (mModel.getShowTpe() == 5) {
            this.seriesAdapter.showType = 5;
        }
        if (mModel.getShowTpe() == 2) {
            this.seriesAdapter.showType = 2;
        }
        ComponentItem data = this.mData;
        if (data != null) {
            this.seriesAdapter.pageInfo = MiscUtils.getPageInfo(data);
        }
        // Items are updated in place while this adapter is already attached; otherwise they are
        // set and the adapter replaces whatever the RecyclerView showed.
        if (this.seriesAdapter == mView.getRecyclerView().getAdapter()) {
            this.seriesAdapter.updateItems(list);
        } else {
            this.seriesAdapter.setItems(list);
            mView.getRecyclerView().setAdapter(this.seriesAdapter);
        }
        RecyclerView recyclerView = mView.getRecyclerView();
        ActionBean actionBean = mModel.getActionBean();
        DetailUtil.bindAction(recyclerView, actionBean);
    }

    @Override
    public void onLoadMoreSuccess() {
        ComponentItem data = this.mData;
        if (data == null || data.getComponent() == null || DetailUtil.isEmpty(this.mData.getComponent().getItems())) {
            tlog("1ItemLoadMoreSuccess data error");
            return;
        }
        List items = this.mData.getComponent().getItems();
        if (!DetailFeatureSwitches.enableDetailAnthologyRefreshOptimization()) {
            tlog("1ItemLoadMoreSuccess not enableDetailAnthologyRefreshOptimization");
            return;
        }
        try {
            tlog("1ItemLoadMoreSuccess start optimization");
            List oldItems = this.anthologyAdapter.getItems();
            int size = items.size();
            int oldSize = oldItems.size();
            tlog("1ItemLoadMoreSuccess oldItemsSize=" + oldSize + " newItemsSize=" + size);
            // A list that did not grow is left as it is.
            if (size <= oldSize) {
                return;
            }
            AnthologyItemValue oldFirstValue = (AnthologyItemValue) ((ComponentItem) oldItems.get(0)).getProperty();
            AnthologyItemValue oldLastValue = (AnthologyItemValue) ((ComponentItem) oldItems.get(oldSize - 1)).getProperty();
            int oldFirstIndex = DetailUtils.indexOfVideo(items, oldFirstValue.getVideoId());
            int oldLastIndex = DetailUtils.indexOfVideo(items, oldLastValue.getVideoId());
            tlog("1ItemLoadMoreSuccess oldFirstInNewIndex =" + oldFirstIndex + " oldFirstTitle = " + oldFirstValue.getStage() + " oldLastInNewIndex=" + oldLastIndex + " oldLastTitle =  " + oldLastValue.getStage());
            if (oldLastIndex == oldFirstIndex) {
                AnthologyAdapter anthologyAdapter = this.anthologyAdapter;
                if (anthologyAdapter != null) {
                    anthologyAdapter.setItems(items);
                    this.anthologyAdapter.refresh();
                }
                return;
            }
            this.anthologyAdapter.setItems(items);
            // Index 0 means nothing was prepended, and -1 means the video was not found; both skip
            // the insert.
            if (oldFirstIndex > 0) {
                this.anthologyAdapter.notifyItemRangeInserted(0, oldFirstIndex);
                tlog("1ItemLoadMoreSuccess  update before");
            }
            if (oldLastIndex > 0) {
                // Count is size minus the slots up to and including the old last item: 20 - 14 - 1
                // = 5 in the example above.
                this.anthologyAdapter.notifyItemRangeInserted(oldLastIndex + 1, size - oldLastIndex - 1);
                tlog("1ItemLoadMoreSuccess  update after");
            }
            // Scrolls only after bindData has run, so the RecyclerView is set up.
            if (this.dataBound) {
                scrollToPlayingPosition(this.anthologyAdapter.curPlayingVideoId, 200L);
                tlog("1ItemLoadMoreSuccess scrollToPlayingPosition ");
            }
            tlog("1ItemLoadMoreSuccess end optimization");
        } catch (Exception e) {
            tlog(MiscUtils.newBuilder("1ItemLoadMoreSuccess but has error stack=").append(Log.getStackTraceString(e)).toString());
            AnthologyAdapter adapter = this.anthologyAdapter;
            if (adapter != null) {
                adapter.setItems(items);
                this.anthologyAdapter.refresh();
            }
        }
    }

    /**
     * Attaches a click-only tracker to the title view when the model has an action; bindData may
     * call this twice in one bind.
     */
    public final void bindAutoStat() {
        ActionBean actionBean = this.mModel.getActionBean();
        if (actionBean != null) {
            DetailViewUtils.bindClickTracker(mView.getCardCommonTitleHelp().titleView, actionBean.getReport(), "only_click_tracker");
        }
    }

    @Override
    public void bindData(ComponentItem data) {
        // Invalid data leaves every view untouched.
        if (DetailUtil.isInvalid(data)) {
            if (Logger2.DEBUG) {
                Logger2.e(this.logTag, "check data error");
            }
            return;
        }
        CardTitleHelper cardCommonTitleHelp = mView.getCardCommonTitleHelp();
        int titleSpacing = CardSpacing.getTitleSpacing(mView.getContext().getResources());
        DetailViewUtils.setCardMargins(mView.getContext(), mView.getIDecorate(), this.mModel.getTopMargin(), this.mModel.getBottomMargin(), titleSpacing, CardSpacing.getCardSpacing(mView.getContext().getResources()));
        // The title block runs only for a non-empty title; otherwise the title view's visibility
        // is left as it was.
        if (!TextUtils.isEmpty(this.mModel.getTitle())) {
            cardCommonTitleHelp.titleView.setVisibility(View.VISIBLE);
            cardCommonTitleHelp.setTitle(this.mModel.getTitle());
            cardCommonTitleHelp.setSubtitle(this.mModel.getSubtitle());
            // Adaptive title width applies only when there is a subtitle: screen width minus 30 dp
            // with guide lines, otherwise the configured screenWidthDp converted to pixels.
            if (DeviceUtils.isTitleWidthAdaptive() && !TextUtils.isEmpty(this.mModel.getSubtitle())) {
                if (GuideLineUtil.isEnabled()) {
                    cardCommonTitleHelp.setTitleWidth(DetailUtil.getScreenWidth(mView.getContext()) - DetailUtil.dp2px(30.0f));
                } else {
                    cardCommonTitleHelp.setTitleWidth(DetailUtil.dp2px(DebugConfig.getApplication().getResources().getConfiguration().screenWidthDp));
                }
            }
            ActionBean actionBean = this.mModel.getActionBean();
            // A missing action, a missing type or the type "NON" makes the title non-clickable and
            // removes any earlier listener.
            if (actionBean == null || actionBean.getType() == null || actionBean.getType().equals("NON")) {
                cardCommonTitleHelp.setClickable(false);
                cardCommonTitleHelp.titleView.setOnClickListener(null);
            } else {
                cardCommonTitleHelp.setClickable(true);
                cardCommonTitleHelp.titleView.setOnClickListener(new ServiceActionClickListener(this, data));
                bindAutoStat();
            }
        }
        IContract$Model model = this.mModel;
        if (model != null && ((AnthologyContract$Model) model).getIComponent() != null) {
            // Called on every bind so the component can call onSeriesInfoChanged.
            this.mModel.getIComponent().addSeriesInfoChangeListener(this);
        }
        this.dataBound = true;
        // First bind: horizontal layout manager (orientation 0), nested scrolling off, scroll
        // listeners, decoration, then the adapter with the playing id, items, show type and this
        // presenter as click listener.
        if (this.anthologyAdapter == null) {
            Context context = mView.getContext();
            RecyclerView recyclerView = mView.getRecyclerView();
            MiscUtils.setupLinearLayoutManager(context, 0, false, recyclerView, true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addOnScrollListener(new AnthologyScrollListener(this));
            updateItemDecoration(recyclerView, this.mModel.getShowTpe());
            AnthologyAdapter anthologyAdapter = new AnthologyAdapter(context);
            anthologyAdapter.attachRecyclerView(recyclerView);
            anthologyAdapter.curPlayingVideoId = this.mModel.getCurPlayingVideoId();
            anthologyAdapter.setItems(this.mModel.getAnthologyInfoList());
            anthologyAdapter.itemClickListener = this;
            anthologyAdapter.showType = this.mModel.getShowTpe();
            DetailUtil.bindAction(recyclerView, this.mModel.getActionBean());
            recyclerView.setAdapter(anthologyAdapter);
            recyclerView.addOnScrollListener(new RecyclerScrollListener());
            this.anthologyAdapter = anthologyAdapter;
            anthologyAdapter.pageInfo = MiscUtils.getPageInfo(data);
            recyclerView.addOnScrollListener(new AdapterScrollListener(this.anthologyAdapter));
            // A fast-scroll intent shortens the initial scroll delay from 200 to 50 ms.
            long delay = DetailIntentParser.isFastScroll() ? 50L : 200L;
            scrollToPlayingPosition(anthologyAdapter.curPlayingVideoId, delay);
            notifyNextVideoData();
        } else {
            updateItemDecoration(mView.getRecyclerView(), this.mModel.getShowTpe());
            this.anthologyAdapter.showType = this.mModel.getShowTpe();
            this.anthologyAdapter.curPlayingVideoId = this.mModel.getCurPlayingVideoId();
            List anthologyInfoList = this.mModel.getAnthologyInfoList();
            this.anthologyAdapter.updateItems(anthologyInfoList);
            scrollToPlayingPosition(this.anthologyAdapter.curPlayingVideoId, 200L);
            ComponentItem pageData = this.mData;
            if (pageData != null && pageData.getPageContext() != null) {
                AnthologyActivityHelperProvider.INS.delayNotifyPlayerActivityData(this.mData.getPageContext().getActivity());
            }
        }
        List<AnthologyComponentData.SeriesInfo> seriesList = this.mModel.getSeriesList();
        // Without series the tab row is hidden and the main list is shown.
        if (seriesList == null || seriesList.isEmpty()) {
            mView.getTabRecycleView().setVisibility(View.GONE);
            showAnthologyAdapter();
        } else {
            mView.getTabRecycleView().setVisibility(View.VISIBLE);
            // First time with series: the tab adapter starts on the current series and the main
            // list is attached before the tab listener and layout are set.
            if (this.tabAdapter == null) {
                RecyclerView tabRecycleView = mView.getTabRecycleView();
                this.tabAdapter = new AnthologyTabAdapter(seriesList);
                this.tabAdapter.selectedSeries = findCurrentSeries(seriesList);
                showAnthologyAdapter();
                this.tabAdapter.tabSelectListener = new TabSelectPresenterListener(this);
                int startPadding = DetailUtil.getStartPadding(mView.getContext());
                int spacing;
                if (DeviceUtils.isNewLayout()) {
                    // The tab gap uses the picture title spacing on the new layout and the large
                    // horizontal spacing otherwise.
                    spacing = DetailUtil.getDimension(mView.getContext(), "youku_picture_title_spacing");
                } else {
                    spacing = mView.getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_horz_spacing_l);
                }
                int endPadding = DetailUtil.getEndPadding(mView.getContext());
                tabRecycleView.addItemDecoration(new SpacingDecoration(startPadding, spacing, endPadding));
                tabRecycleView.setLayoutManager(new PrefetchLinearLayoutManager(mView.getContext(), 0, false));
                tabRecycleView.setAdapter(this.tabAdapter);
            } else {
                // The current series of the new list is looked up by identity in the old tab list.
                // If it is not there, the list holds new objects, so the selection resets to the
                // current series and the main list is shown. If it is there, the user's tab
                // selection is kept.
                AnthologyComponentData.SeriesInfo currentSeries = findCurrentSeries(seriesList);
                List<AnthologyComponentData.SeriesInfo> tabSeriesList = this.tabAdapter.seriesList;
                boolean containsCurrent = false;
                if (!(tabSeriesList == null || tabSeriesList.isEmpty())) {
                    Iterator<AnthologyComponentData.SeriesInfo> it = tabSeriesList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next() == currentSeries) {
                            containsCurrent = true;
                            break;
                        }
                    }
                }
                if (!containsCurrent) {
                    this.tabAdapter.selectedSeries = currentSeries;
                    showAnthologyAdapter();
                }
                AnthologyTabAdapter anthologyTabAdapter = this.tabAdapter;
                // The tab adapter then takes the new list and redraws.
                anthologyTabAdapter.seriesList = seriesList;
                anthologyTabAdapter.notifyDataSetChanged();
                // The tab row scrolls to the current series only while the main list is idle.
                // Example: [A, B(current), C] gives index 1; -1 is left only when no series is
                // current, which the outer check already rules out.
                if (findCurrentSeries(seriesList) != null && mView.getRecyclerView().getScrollState() == 0) {
                    Iterator<AnthologyComponentData.SeriesInfo> seriesIterator = seriesList.iterator();
                    int currentIndex = 0;
                    while (true) {
                        if (!seriesIterator.hasNext()) {
                            currentIndex = -1;
                            break;
                        } else if (findCurrentSeries(seriesList) == seriesIterator.next()) {
                            break;
                        } else {
                            currentIndex++;
                        }
                    }
                    if (currentIndex >= 0) {
                        if (this.tabScrollRunnable != null) {
                            mView.getTabRecycleView().removeCallbacks(this.tabScrollRunnable);
                        }
                        // 300 ms delay; the previous pending tab scroll is cancelled first.
                        this.tabScrollRunnable = DetailUtils.postScrollToPosition(mView.getTabRecycleView(), currentIndex, 300L);
                    }
                }
            }
        }
        // Series tip: shown at most once per process and never when disabled. It also needs no
        // anthology vid stored on the activity, a non-empty show id, a last-shown record for that
        // show at least 7 days old or missing, and a target series.
        if (DetailFeatureSwitches.enableSeriesTips()) {
            List<AnthologyComponentData.SeriesInfo> tipSeriesList = this.mModel.getSeriesList();
            showTips:
            {
                if (tipSeriesList != null) {
                    Activity activity = (Activity) mView.getContext();
                    SeriesTipHelper tipHelper = new SeriesTipHelper(activity, tipSeriesList);
                    boolean shouldShow;
                    if (!SeriesTipUtil.shown && !SeriesTipUtil.disabled) {
                        String showId = SeriesTipUtil.getShowId(activity);
                        Object vidData;
                        String vid;
                        // A value stored on the activity under this key counts as already having a
                        // vid and suppresses the tip.
                        if (activity != null && (vidData = internal.app.detail.util.TLogReporter.of(activity).getData("anthology_vid_key")) instanceof String) {
                            vid = (String) vidData;
                        } else {
                            vid = null;
                        }
                        if (TextUtils.isEmpty(vid) && !TextUtils.isEmpty(showId)) {
                            // the tip is shown again only after 7 days since it was last shown for this show
                            boolean expired;
                            try {
                                Date date = new Date();
                                // Same yyyyMMdd pattern as the value written below, so stored days
                                // parse back.
                                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
                                // One record per show: the group name plus the show id forms the
                                // key.
                                String lastShown = DetailPreferences.getString("anthology_series_info_id", "anthology_series_info_id" + showId, "");
                                if (!TextUtils.isEmpty(lastShown)) {
                                    int dayDiff = -1;
                                    // A stored value that fails to parse throws, and the catch
                                    // below treats the tip as expired.
                                    Date lastDate = format.parse(lastShown);
                                    if (lastDate != null) {
                                        Calendar lastCalendar = Calendar.getInstance();
                                        lastCalendar.setTime(lastDate);
                                        Calendar nowCalendar = Calendar.getInstance();
                                        nowCalendar.setTime(date);
                                        int lastDay = lastCalendar.get(Calendar.DAY_OF_YEAR);
                                        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
                                        int lastYear = lastCalendar.get(Calendar.YEAR);
                                        int nowYear = nowCalendar.get(Calendar.YEAR);
                                        // Across years the days of every whole year in between are
                                        // added. Example: last on day 360 of a 365-day year, now
                                        // on day 3 of the next: 3 - 360 + 365 = 8, which is at
                                        // least 7.
                                        if (lastYear != nowYear) {
                                            int yearDays = 0;
                                            for (; lastYear < nowYear; lastYear++) {
                                                // Gregorian leap-year rule: divisible by 4 and not
                                                // by 100, or divisible by 400.
                                                if (lastYear % 4 == 0 && lastYear % 100 != 0 || lastYear % 400 == 0) {
                                                    yearDays += 366;
                                                } else {
                                                    yearDays += 365;
                                                }
                                            }
                                            dayDiff = nowDay - lastDay + yearDays;
                                        } else {
                                            dayDiff = nowDay - lastDay;
                                        }
                                    }
                                    expired = dayDiff >= 7;
                                } else {
                                    expired = true;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                expired = true;
                            }
                            shouldShow = expired && tipHelper.getTargetSeries() != null;
                        } else {
                            shouldShow = false;
                        }
                    } else {
                        shouldShow = false;
                    }
                    if (shouldShow && activity != null && activity.getWindow() != null) {
                        View decorView = activity.getWindow().getDecorView();
                        Activity tipActivity = tipHelper.activity;
                        // The page tips service decides between competing tips. When this type may
                        // not show, the labeled block is left and only checkTips below still runs;
                        // otherwise the tip is marked as showing.
                        if (tipActivity != null) {
                            DetailTipsService service = DetailIntentParser.getTipsService(tipActivity);
                            DetailTipsConfig.TipsType type = DetailTipsConfig.TipsType.SERIES_FILM_GUID;
                            if (!service.canShowTips(type)) {
                                break showTips;
                            }
                            DetailIntentParser.getTipsService(tipHelper.activity).setTipsShowing(type);
                        }
                        // The popup is created on first use, anchored to the window's decor view.
                        if (tipHelper.popup == null) {
                            tipHelper.popup = new SeriesTipPopup(tipHelper.activity, decorView, tipHelper);
                        }
                        SeriesTipPopup popup = tipHelper.popup;
                        AnthologyComponentData.SeriesInfo targetSeries = tipHelper.getTargetSeries();
                        if (targetSeries != null) {
                            String title = targetSeries.getTitle();
                            popup.showId = targetSeries.getShowId();
                            // The target series title is appended to whatever text the title view
                            // already holds.
                            String text = popup.titleView.getText() + title;
                            popup.titleView.setText(text);
                        }
                        SeriesTipPopup shownPopup = tipHelper.popup;
                        try {
                            PopupWindow popupWindow = shownPopup.popupWindow;
                            if (popupWindow != null) {
                                View anchorView = shownPopup.anchorView;
                                if (anchorView != null) {
                                    // 17 is Gravity.CENTER, so the popup is centred on the
                                    // anchor's window. SeriesTipUtil.shown then blocks further
                                    // tips in this process.
                                    popupWindow.showAtLocation(anchorView, 17, 0, 0);
                                    SeriesTipUtil.shown = true;
                                    shownPopup.callback.notifyStateChanged(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tipHelper.showing = true;
                        // The tip hides itself after 5 seconds.
                        MainHandler.getHandler().postDelayed(tipHelper.hideRunnable, 5000L);
                        String today;
                        try {
                            Date date = new Date();
                            today = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(date);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            today = null;
                        }
                        String[] keys = DetailPreferences.getKeys("anthology_series_info_id");
                        // With 50 or more stored records, all of them are deleted before writing.
                        // This bounds the storage, but other shows lose their last-shown day and
                        // may show the tip again.
                        if (keys != null && keys.length >= 50) {
                            int length = keys.length;
                            for (int index = 0; index < length; index++) {
                                DetailPreferences.remove("anthology_series_info_id", keys[index]);
                            }
                        }
                        DetailPreferences.putString("anthology_series_info_id", "anthology_series_info_id" + SeriesTipUtil.getShowId(tipHelper.activity), today);
                    }
                }
            }
            // Runs whenever the tips switch is on, even when no tip was shown above.
            SeriesTipUtil.checkTips((Activity) mView.getContext(), null, null);
        }
        bindAutoStat();
        // Gives seriesAdapter back its last items after a rebind; it is redrawn only if it is the
        // adapter on screen.
        List<ComponentItem> items = this.seriesItems;
        if (items != null && this.seriesAdapter != null) {
            this.seriesAdapter.setItems(items);
            if (this.seriesAdapter == mView.getRecyclerView().getAdapter()) {
                this.seriesAdapter.refresh();
            }
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (!this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().register(this);
        }
    }

    @Override
    public boolean isDataChanged() {
        return this.mModel.isDataChanged();
    }

    @Subscribe(eventType = {"kubus://player/notify/on_active_play_continuously"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivePlayContinuous(Event event) {
        ComponentItem componentItem;
        if (event != null && (event.data instanceof ComponentItem) && (componentItem = (ComponentItem) event.data) != null && AnthologyActivityHelperProvider.INS.checkInterceptClick(componentItem)) {
            this.anthologyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(ComponentItem componentItem, View view) {
        if (AnthologyActivityHelperProvider.INS.checkInterceptClick(componentItem)) {
            this.anthologyAdapter.notifyDataSetChanged();
            return;
        }
        HashMap<String, Object> map = new HashMap<>(3);
        MiscUtils.putLevelPosition(componentItem, map, "action_level", "action_view", view);
        map.put("action_item", componentItem);
        map.put("targetScope", "container");
        this.mService.invokeService("doAction", map);
        if (DetailFeatureSwitches.enableScrollOnClick()) {
            ItemValue property = componentItem.getProperty();
            if (property instanceof AnthologyItemValue) {
                AnthologyItemValue anthologyItemValue = (AnthologyItemValue) property;
                if (!(anthologyItemValue == null || anthologyItemValue.getBaseItemData() == null || anthologyItemValue.getBaseItemData().getAction() == null)) {
                    String value = anthologyItemValue.getBaseItemData().getAction().getValue();
                    if (!TextUtils.isEmpty(value)) {
                        updatePlayingVideo(value, true);
                    }
                }
            }
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if (DetailUtil.isInvalid(this.mData)) {
            return false;
        }
        // On a video change: the cleared-vid flag resets, the adapters refresh if a sales item was
        // selected, and the helper status clears. The model takes the new id, the next-video data
        // is re-sent, and the highlight moves; updatePlayingVideo skips it when the id is
        // unchanged.
        if ("videoChanged".equals(type)) {
            AnthologyAdapter anthologyAdapter = this.anthologyAdapter;
            if (anthologyAdapter != null) {
                anthologyAdapter.vidCleared = false;
            }
            AnthologyActivityHelperProvider instance = AnthologyActivityHelperProvider.INS;
            if (instance.hasSalesSelected(this.mData)) {
                refreshAdapters();
            }
            instance.clearStatus(this.mData);
            String videoId = (String) map.get("videoId");
            if (this.mModel != null) {
                this.mModel.setCurPlayingVideoId(videoId);
                notifyNextVideoData();
                if (this.anthologyAdapter != null) {
                    updatePlayingVideo(videoId, true);
                }
            }
            return true;
        } else if ("detail_anthology_activity_key".equals(type)) {
            AnthologyActivityHelperProvider.INS.clearOldAdapterVid(this.anthologyAdapter, map, null);
            refreshAdapters();
            // Only when no episode is marked playing: it scrolls to the first item whose type
            // equals anthologyType, taken from the message or defaulting to 10116. If nothing
            // matches, the index stays -1 and scrollToPosition ignores it.
            if (!(this.anthologyAdapter == null || this.mModel == null || !TextUtils.isEmpty(this.anthologyAdapter.curPlayingVideoId))) {
                int anthologyType = 10116;
                if (!(map == null || map.get("anthologyType") == null)) {
                    // The message value must be an Integer; another type throws a
                    // ClassCastException here.
                    anthologyType = (Integer) map.get("anthologyType");
                }
                List anthologyInfoList = this.mModel.getAnthologyInfoList();
                boolean empty = DetailUtil.isEmpty(anthologyInfoList);
                int targetIndex = -1;
                if (!empty) {
                    ArrayList items = new ArrayList<>(anthologyInfoList);
                    for (int index = 0; index < items.size(); index++) {
                        ComponentItem item = (ComponentItem) items.get(index);
                        if (item != null && item.getType() == anthologyType) {
                            targetIndex = index;
                            break;
                        }
                    }
                }
                scrollToPosition(200L, targetIndex);
            }
            return true;
        } else if ("detail_anthology_activity_clear_vid".equals(type)) {
            AnthologyAdapter adapter = this.anthologyAdapter;
            if (adapter != null) {
                adapter.vidCleared = true;
            }
        } else if ("kubus://detailpage/notification/on_responsive_changed".equals(type)) {
            handleOnResponsiveChanged(mView.getRecyclerView(), this.anthologyAdapter);
        } else if ("detail_notify_force_scroll_to_video".equals(type)) {
            // Sets the playing id and refreshes both adapters; this branch does not request a
            // scroll itself.
            AnthologyAdapter adapter = this.anthologyAdapter;
            if (adapter != null) {
                adapter.curPlayingVideoId = (String) map.get("videoId");
                refreshAdapters();
            }
            return true;
        }
        return false;
    }

    @Subscribe(eventType = {"detail_anthology_refresh_ui_type"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onReceiveRefreshUI(Event event) {
        if (this.anthologyAdapter != null && this.mData != null) {
            this.anthologyAdapter.curPlayingVideoId = DetailUtil.getPlayingVideoId(this.mData);
            this.anthologyAdapter.refresh();
        }
    }

    @Override
    public void onResponsiveChanged() {
        if (DetailUtil.isResponsive()) {
            super.onResponsiveChanged();
            handleOnResponsiveChanged(mView.getRecyclerView(), this.anthologyAdapter);
        }
    }

    @Subscribe(eventType = {"kubus://player/notify/on_svip_play_continuously"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onSVIPPlayContinuous(Event event) {
        ComponentItem componentItem;
        if (event != null && (event.data instanceof ComponentItem) && (componentItem = (ComponentItem) event.data) != null && AnthologyActivityHelperProvider.INS.checkInterceptClick(componentItem)) {
            this.anthologyAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(eventType = {"kubus://player/notify/on_tidbits_play_continuously"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onTidbitsPlayContinuous(Event event) {
        ComponentItem componentItem;
        if (event != null && (event.data instanceof ComponentItem) && (componentItem = (ComponentItem) event.data) != null && AnthologyActivityHelperProvider.INS.checkInterceptClick(componentItem)) {
            this.anthologyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks only the decoration at index 0 and compares it by identity with the cached instances:
     * type 0 wants the picture decoration, every other type the normal one. On a mismatch all
     * decorations are cleared before adding. Example: switching from type 0 to 2 finds the picture
     * decoration, clears it and adds the normal one.
     */
    public final void updateItemDecoration(RecyclerView recyclerView, int type) {
        RecyclerView.ItemDecoration itemDecoration;
        if (recyclerView.getItemDecorationCount() == 0) {
            itemDecoration = null;
        } else {
            itemDecoration = recyclerView.getItemDecorationAt(0);
        }
        if (itemDecoration == null) {
            if (type == 0) {
                recyclerView.addItemDecoration(getPictureDecoration());
            } else {
                recyclerView.addItemDecoration(getNormalDecoration());
            }
        } else if (type == 0) {
            if (itemDecoration != getPictureDecoration()) {
                DetailUtils.clearItemDecorations(mView.getRecyclerView());
                recyclerView.addItemDecoration(getPictureDecoration());
            }
        } else if (itemDecoration != getNormalDecoration()) {
            DetailUtils.clearItemDecorations(mView.getRecyclerView());
            recyclerView.addItemDecoration(getNormalDecoration());
        }
    }

    /**
     * Used when model and view already exist; the other constructor builds them from the root
     * view.
     */
    public AnthologyPresenter(AnthologyContract$Model model, AnthologyContract$View view, IService service, String tag) {
        super(model, view, service, tag);
    }
}
