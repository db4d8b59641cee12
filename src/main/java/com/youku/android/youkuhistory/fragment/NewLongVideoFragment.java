/*
 * Shows play history as a pageable list of PlayHistoryInfo entries and folded short-video entries
 * (ShortVideoItem), with pull-to-refresh, a delete mode, an optional bottom ad and a date label
 * that follows scrolling. onViewCreated builds the views, loads the first page through
 * HistoryManager and registers a local broadcast receiver. Query results are posted to the UI
 * thread, replace dataList and go to the adapter, and a result whose source is the database also
 * triggers a request for HD thumbnails. The receiver edits dataList in place when playback
 * elsewhere adds or removes entries, and sets dataChanged so onResume can push the list to the
 * adapter if it was not applied at once. isReloading, hasMore and pageNum are shared by the
 * refresh, load-more and query paths, and the static isDeleting flag blocks a second delete while
 * one is running.
 */
package com.youku.android.youkuhistory.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.env.AppEnv;
import app.evnelor.util.EvneLorUtils;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import arch.render.WrappedLinearLayoutManager;

import app.core.service.ServiceLocator;
import app.platform.service.api.ui.ToastUtil2;
import ad.weex.util.AdHelper;
import upload.core.util.AdUtils2;
import app.history.ui.LongVideoAdHelper;
import app.history.adapter.HistoryAdapter;
import history.ui.callbacks.CancelDialogClickListener;
import history.ui.callbacks.LongVideoClearClickListener;
import history.ui.callbacks.LongVideoDeleteCallback;
import history.ui.callbacks.LongVideoLoadMoreListener;
import history.ui.callbacks.LongVideoPlayHistoryListener;
import history.ui.callbacks.LongVideoRefreshListener;
import history.ui.callbacks.LongVideoScrollListener;
import history.ui.callbacks.LongVideoThumbCallback;
import app.history.data.HistoryManager;
import app.history.data.LiveInfoCache;
import app.api.ApiConfig;
import app.core.http.HttpDispatcher;
import app.playhistory.HistoryDeleter;
import app.playhistory.model.ShortVideoItem;
import app.core.resource.util.DimenUtils;
import app.main.service.api.task.TaskScheduler;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.style.PixelStyleParser;
import app.core.net.util.NetworkUtils;

import com.hihonor.youku.video.R;
import com.youku.android.youkuhistory.activity.HistoryActivity;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.renvomex.searchsdk.network.HttpIntent;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKSmartRefreshFooter;
import com.youku.widget.YKRecyclerView;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Most methods use activity, which is set only when the host is a HistoryActivity.
 */
public class NewLongVideoFragment extends HistoryGenericFragment {
    /**
     * Static, so every instance shares it. While it is true, a delete click does nothing except
     * send the tracking event. It is set before a partial delete starts.
     */
    public static boolean isDeleting;
    public HistoryActivity activity;
    public YKRecyclerView recyclerView;
    public YKPageErrorView errorView;
    public View emptyLayout;
    public TextView selectAllButton;
    public TextView deleteButton;
    public TextView collectDateView;
    public LinearLayout deleteBar;
    public HistoryAdapter adapter;
    public YKSmartRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Backing list for the adapter. Each query result or failure replaces it, and historyReceiver
     * edits it in place. The empty-state and title-bar checks treat null and empty alike as "no
     * history".
     */
    public List<Object> dataList;
    /**
     * Set by refreshList and cleared when a query succeeds, fails or finishRefreshing runs. While
     * it is true, refreshList ignores further requests.
     */
    public boolean isReloading = false;
    /**
     * Page passed to the next query. refreshList resets it to 1, and a result advances it to the
     * nextPage it reports unless that value is -1.
     */
    public int pageNum = 1;
    /**
     * Last hasMore reported by a query. showContent re-enables load-more only while this is true.
     */
    public boolean hasMore = true;
    public View adContainer;
    public LongVideoAdHelper adManager;
    /**
     * True while the ad listener reports the ad as shown. During that time showError shows content
     * instead of the error page.
     */
    public boolean adShowing;
    public LongVideoAdHelper.LongVideoListener adListener = null;
    /**
     * Ad switch computed once in onCreate. It is also passed to the adapter and read by
     * updateDateLabel.
     */
    public boolean velroRaEnabled;
    /**
     * Read from the arguments and then from the saved state, so a saved value wins after
     * recreation. It decides whether the delete bar is visible.
     */
    public boolean isDeleteMode;
    /**
     * Set when historyReceiver edits dataList. onResume, or the receiver itself, then pushes the
     * list to the adapter and clears it.
     */
    public boolean dataChanged = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other kind of host leaves activity null.
        if (context != null && (context instanceof HistoryActivity)) {
            this.activity = (HistoryActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments give the initial delete mode, and savedInstanceState below overrides
            // it when present.
            this.isDeleteMode = bundle.getBoolean("isDeleteMode");
            bundle.getBoolean("isHengShu");
        }
        // Ads are on only when neither elder mode nor adolescent mode is active and the NOVEL_AD
        // experiment is hit. Otherwise adManager and adListener stay null, and the adapter
        // receives a null listener.
        boolean enabled = !ServiceFacade.isElderModeInContext(this.activity) && !ServiceFacade.isAdolescentMode(this.activity) && TaskScheduler.hitAbTest("NOVEL_AD");
        this.velroRaEnabled = enabled;
        if (enabled) {
            this.adManager = LongVideoAdHelper.getInstance(this.activity);
            this.adListener = new LongVideoAdHelper.LongVideoListener() {
                @Override
                public void onAdStateChanged(int onAction) {
                    // Ad callbacks can arrive after the page is gone, so they return early once
                    // the activity is finishing or destroyed or the fragment is detached.
                    if (NewLongVideoFragment.this.isActivityInvalid()) {
                        return;
                    }
                    // One action code marks the ad as showing and another clears the mark. Any
                    // other code leaves adShowing unchanged but still re-evaluates the
                    // placeholder.
                    if (1044 == onAction) {
                        NewLongVideoFragment.this.adShowing = true;
                    } else if (1050 == onAction) {
                        NewLongVideoFragment.this.adShowing = false;
                    }
                    // Recomputes whether loading text, empty text or content is shown, because
                    // showError depends on adShowing.
                    NewLongVideoFragment.this.showLoadingOrEmpty();
                }

                @Override
                public void onAdDismissed() {
                    if (NewLongVideoFragment.this.isActivityInvalid()) {
                        return;
                    }
                    NewLongVideoFragment.this.adShowing = false;
                    NewLongVideoFragment.this.showLoadingOrEmpty();
                }
            };
        }
        boolean debug = AppEnv.debug;
        // Starts empty so that adapter construction in onViewCreated and the size checks see a
        // list before the first query returns.
        this.dataList = new ArrayList();
        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("isHengShu");
            this.isDeleteMode = savedInstanceState.getBoolean("isDeleteMode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yk_history_fragment_history_catch, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is non-null here because onCreateView returned the inflated layout.
        this.recyclerView = (YKRecyclerView) getView().findViewById(R.id.history_recyclerview);
        RelativeLayout filterBar = (RelativeLayout) getView().findViewById(R.id.history_bar_filter);
        this.errorView = (YKPageErrorView) getView().findViewById(R.id.history_no_data_view);
        this.emptyLayout = getView().findViewById(R.id.history_empty_layout);
        YKSmartRefreshFooter footer = (YKSmartRefreshFooter) getView().findViewById(R.id.one_arch_footer);
        this.adContainer = getView().findViewById(R.id.bottom_ad_container);
        this.collectDateView = (TextView) getView().findViewById(R.id.main_collectDate);
        // The column spacing is unboxed to int and applied to both sides of the date label, but
        // only when its layout params support margins.
        int leftMarginNum = (Integer) PixelStyleParser.getInstance().getValue(this.activity, "youku_column_spacing");
        ViewGroup.LayoutParams params = this.collectDateView.getLayoutParams();
        if (params != null && (params instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = leftMarginNum;
            ((ViewGroup.MarginLayoutParams) params).rightMargin = leftMarginNum;
            this.collectDateView.setLayoutParams(params);
        }
        this.refreshLayout = (YKSmartRefreshLayout) getView().findViewById(R.id.history_recyclerview_refresh_layout);
        this.refreshLayout.setVisibility(View.VISIBLE);
        // Pull-to-refresh tuning: drag rate 0.5 and header trigger rate 0.2 set how far the list
        // must be pulled. Pulling down during a refresh and overscroll bounce are turned off, and
        // the footer follows the list once loading finishes.
        this.refreshLayout.mDragRate = 0.5f;
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.mEnableFooterFollowWhenLoadFinished = true;
        this.refreshLayout.setHeaderTriggerRate(0.2f);
        this.refreshLayout.mAblePullingDownWhenRefreshing = false;
        this.refreshLayout.mEnableOverScrollBounce = false;
        this.recyclerView.setVisibility(View.VISIBLE);
        this.layoutManager = new WrappedLinearLayoutManager(this.activity);
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter takes the ad listener and flag prepared in onCreate, so it has to be built
        // after onCreate.
        this.adapter = new HistoryAdapter(this.activity, this.dataList, this.adListener, this.velroRaEnabled);
        if (this.recyclerView.getRecycledViewPool() != null) {
            // Keeps up to 10 detached rows of view type 0 in the pool for reuse while scrolling.
            this.recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        }
        this.recyclerView.setAdapter(this.adapter);
        // updateDateLabel reads positions from layoutManager, so this vertical manager has to be
        // the one attached to the list.
        this.recyclerView.addOnScrollListener(new LongVideoScrollListener(this));
        this.adapter.playHistoryListener = new LongVideoPlayHistoryListener(this);
        if (AdUtils2.isPreloadEnabled()) {
            // Optional helpers are created by class name with the list and a page tag. If the
            // class or constructor is absent or throws, the exception is printed and the list
            // works without the helper.
            try {
                Class<?> clazz = Class.forName("com.youku.feed2.preload.smallvideo.ShortVideoSimpleBoostFunction");
                Constructor<?> constructor = clazz.getDeclaredConstructor(RecyclerView.class, String.class);
                constructor.setAccessible(true);
                constructor.newInstance(this.recyclerView, "page_history");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same pattern for a second helper that takes only the RecyclerView. It runs whether or
        // not preloading is enabled.
        try {
            Class<?> clazz2 = Class.forName("com.youku.player2.util.TurboDelegate");
            Constructor<?> delegateConstructor = clazz2.getDeclaredConstructor(RecyclerView.class);
            delegateConstructor.setAccessible(true);
            delegateConstructor.newInstance(this.recyclerView);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.refreshLayout.mRefreshListener = new LongVideoRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(new LongVideoLoadMoreListener(this));
        // Must run after the adapter exists, because delete mode reads the adapter's selection. On
        // first use it also inflates the delete bar stub.
        updateDeleteBar();
        showContent();
        // The first load shows the loading overlay, and pageNum is still 1 at this point.
        loadHistory(true);
        // adManager is non-null only when ads were enabled in onCreate.
        if (this.adManager != null && this.adContainer != null) {
            this.adManager.onAction(this.adContainer, null, 1050, this.adListener);
        }
        try {
            // Listens for three local actions: a history update, clearing short videos and
            // deleting short videos. A registration failure is swallowed so the page still opens;
            // onDestroy unregisters the receiver.
            IntentFilter actionFilter = new IntentFilter();
            actionFilter.addAction("com.youku.phone.history.update");
            actionFilter.addAction("com.youku.phone.history.clearShortVideo");
            actionFilter.addAction("com.youku.phone.history.deleteShortVideo");
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.historyReceiver, actionFilter);
        } catch (Throwable e3) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The values are written before super, so they are in the bundle that onCreate reads back.
        outState.putBoolean("isHengShu", true);
        outState.putBoolean("isDeleteMode", this.isDeleteMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setEditMode(boolean isEditMode, boolean clearHistory) {
        // Switches adapter edit mode, and clearHistory also drops the current selection. Only the
        // adapter is refreshed; the delete bar, refresh state and ad container are left to
        // setAllSelected.
        if (this.adapter != null) {
            this.adapter.editMode = isEditMode;
            if (clearHistory) {
                this.adapter.clearSelection();
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAllSelected(boolean deleteMode) {
        // Enters or leaves delete mode and mirrors the flag to the host activity. Pull-to-refresh
        // is disabled while deleting, which keeps a reload from replacing the list under a
        // selection. The delete bar is updated, and the bottom ad is hidden in delete mode.
        this.isDeleteMode = deleteMode;
        this.activity.deleteMode = this.isDeleteMode;
        if (this.adapter != null) {
            this.adapter.editMode = deleteMode;
            if (deleteMode) {
                this.refreshLayout.setEnabled(false);
            } else {
                this.refreshLayout.setEnabled(true);
            }
            this.adapter.notifyDataSetChanged();
            updateDeleteBar();
        }
        if (this.adContainer != null) {
            // The ad container's visibility follows isDeleteMode even when the adapter is null.
            this.adContainer.setVisibility(this.isDeleteMode ? View.GONE : View.VISIBLE);
        }
    }

    public final void showLoadingOrEmpty() {
        // The global loading overlay takes priority, so loading text shows even when data exists.
        // Once the overlay is dismissed, an empty list shows the no-history tip without a retry
        // handler, and a non-empty list shows content.
        if (AdHelper.isLoadingShowing()) {
            showError(false, 2, "加载中,请稍候");
        } else if (this.dataList == null || this.dataList.size() == 0) {
            showErrorRes(false, 2, R.string.history_list_tips3);
        } else {
            showContent();
        }
    }

    public final void showContent() {
        // Hides the empty/error layout and re-enables refresh. Load-more is turned back on only
        // while hasMore is true, so a fully loaded list stays closed to load-more.
        this.emptyLayout.setVisibility(View.GONE);
        this.refreshLayout.setEnableRefresh(true);
        if (this.hasMore) {
            this.refreshLayout.setEnableLoadMore(true);
        }
    }

    public final void initDeleteBar() {
        // A ViewStub can be inflated only once, after which it leaves the hierarchy. Callers
        // therefore check deleteBar for null first, as updateDeleteBar does.
        View deleteCollectionView = ((ViewStub) getView().findViewById(R.id.history_delete_collection_view_stub)).inflate();
        this.deleteButton = (TextView) deleteCollectionView.findViewById(R.id.history_delete_btn);
        this.selectAllButton = (TextView) deleteCollectionView.findViewById(R.id.history_selected_all_btn);
        // setCompoundDrawables needs explicit bounds, so the icon gets a square of
        // resource_size_24 and is placed above the text.
        Drawable selectAllDrawable = getContext().getResources().getDrawable(R.drawable.history_all_select);
        int width = DimenUtils.getPixelSize(R.dimen.resource_size_24);
        selectAllDrawable.setBounds(0, 0, width, width);
        this.selectAllButton.setCompoundDrawables(null, selectAllDrawable, null, null);
        this.deleteBar = (LinearLayout) deleteCollectionView.findViewById(R.id.history_delete_collection);
        updateDeleteIcon(false);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewLongVideoFragment fragment = NewLongVideoFragment.this;
                // Reads the adapter's live selection at click time.
                List<Object> deleteHistoryList = fragment.adapter.selectedItems;
                // A click during a running delete skips everything except the tracking event
                // below.
                if (!NewLongVideoFragment.isDeleting) {
                    boolean hasShortVideo = false;
                    boolean deleteAll;
                    if (deleteHistoryList != null && !deleteHistoryList.isEmpty()) {
                        HistoryAdapter historyAdapter = fragment.adapter;
                        if (historyAdapter != null && historyAdapter.data != null) {
                            if (DebugConfig.isDebugMode()) {
                                Object[] logArgs = new Object[1];
                                StringBuilder sb = MiscUtils.newBuilder("deleteHistoryList.size():");
                                MiscUtils.appendSizeAndText(deleteHistoryList, sb, " , mAdapter.getData().size():");
                                logArgs[0] = MiscUtils.appendSizeToString(fragment.adapter.data, sb);
                                Logger2.logVerbose("NewLongVideoFragment", logArgs);
                            }
                            // Deleting everything is detected by count. For example, 5 selected of
                            // 5 adapter items opens the confirmation dialog, while 3 of 5 deletes
                            // right away. An empty selection also takes the direct path.
                            if (deleteHistoryList.size() == fragment.adapter.data.size()) {
                                deleteAll = true;
                            } else {
                                deleteAll = false;
                            }
                        } else {
                            deleteAll = false;
                        }
                    } else {
                        deleteAll = false;
                    }
                    // One callback object serves both paths; it carries the selected list and
                    // whether everything was chosen.
                    LongVideoDeleteCallback deleteCallback = new LongVideoDeleteCallback(fragment, deleteHistoryList, deleteAll);
                    if (deleteAll) {
                        // The full-clear confirmation passes the delete callback to its yes
                        // listener. isDeleting is not set on this path before the dialog appears.
                        YKCommonDialog clearDialog = new YKCommonDialog(fragment.activity, "dialog_a1");
                        TextView titleView = clearDialog.titleView;
                        if (titleView != null) {
                            titleView.setText("确定删除全部观看历史记录吗？");
                        }
                        TextView messageView = clearDialog.messageView;
                        if (messageView != null) {
                            messageView.setText("将删除全部记录（包括多端和短视频记录），删除以后不可恢复哦");
                        }
                        TextView yesButton = clearDialog.yesButton;
                        if (yesButton != null) {
                            yesButton.setText("删除");
                            clearDialog.yesButton.setOnClickListener(new LongVideoClearClickListener(fragment, clearDialog, deleteCallback));
                        }
                        TextView noButton = clearDialog.noButton;
                        if (noButton != null) {
                            noButton.setText("取消");
                            clearDialog.noButton.setOnClickListener(new CancelDialogClickListener(fragment, clearDialog));
                        }
                        clearDialog.show();
                    } else {
                        // Set before the request starts so that repeated taps are ignored; the
                        // loading overlay is then shown.
                        NewLongVideoFragment.isDeleting = true;
                        AdHelper.showLoading(fragment.activity);
                        ArrayList<PlayHistoryInfo> deleteList = new ArrayList<>();
                        // Only PlayHistoryInfo items are sent. A ShortVideoItem is not added, but
                        // it makes the request carry videoType=2, and items of any other type are
                        // dropped. Example: [info A, short series, info B] sends A and B with
                        // videoType=2.
                        for (Object element : deleteHistoryList) {
                            if (element instanceof PlayHistoryInfo) {
                                deleteList.add((PlayHistoryInfo) element);
                                continue;
                            }
                            if (element instanceof ShortVideoItem) {
                                hasShortVideo = true;
                            }
                        }
                        if (hasShortVideo) {
                            HashMap<String, String> shortDeleteParams = MiscUtils.newParamMap("videoType", "2");
                            HistoryDeleter.deleteHistory(fragment.activity, deleteList, shortDeleteParams, deleteCallback);
                        } else {
                            HistoryDeleter.deleteHistory(fragment.activity, deleteList, null, deleteCallback);
                        }
                    }
                }
                // Tracks every tap, including taps ignored while a delete is running.
                AdUtils2.track("delete", "a2h0a.8166713.delete.1");
            }
        });
        // Reports the TextView to accessibility services as a Button, so it is announced as one.
        ViewCompat.setAccessibilityDelegate(this.deleteButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String name = Button.class.getName();
                info.setClassName(name);
            }
        });
        this.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing on an empty list. If every item is already selected, the tap clears
                // the selection. Otherwise only items not yet in selectedItems are passed to
                // selectItem; for example, with 2 of 4 selected, the other 2 are added.
                if (NewLongVideoFragment.this.dataList != null && NewLongVideoFragment.this.dataList.size() != 0) {
                    List<Object> allItems = NewLongVideoFragment.this.dataList;
                    if (NewLongVideoFragment.this.adapter.selectedItems.containsAll(allItems)) {
                        NewLongVideoFragment.this.adapter.clearSelection();
                        NewLongVideoFragment.this.adapter.notifyDataSetChanged();
                        AdUtils2.track("cancelall", "a2h0a.8166713.cancelall.1");
                        return;
                    }
                    for (Object tmpObj : allItems) {
                        if (!NewLongVideoFragment.this.adapter.selectedItems.contains(tmpObj)) {
                            NewLongVideoFragment.this.adapter.selectItem(tmpObj);
                        }
                    }
                    NewLongVideoFragment.this.adapter.notifyDataSetChanged();
                    AdUtils2.track("all", "a2h0a.8166713.all.1");
                }
            }
        });
        ViewCompat.setAccessibilityDelegate(this.selectAllButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String name = Button.class.getName();
                info.setClassName(name);
            }
        });
    }

    public final boolean isActivityInvalid() {
        // Guard for the ad callbacks, query callbacks, showErrorRes and the receiver. It is true
        // once the activity is missing, finishing or destroyed, or the fragment is no longer
        // added.
        return this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed() || !isAdded();
    }

    public final void finishRefreshing() {
        // Ends a refresh cycle. An empty list shows a toast, the selection is cleared, the overlay
        // is dismissed, and isReloading is reset so refreshList accepts the next request.
        if (this.dataList == null || this.dataList.size() == 0) {
            ToastUtil2.showToast("还未观看任何视频");
        }
        if (this.adapter != null) {
            this.adapter.clearSelection();
            this.adapter.notifyDataSetChanged();
        }
        AdHelper.dismissLoading();
        this.refreshLayout.finishRefresh();
        this.isReloading = false;
    }

    @Override
    public void onResume() {
        // Before super.onResume, applies edits the receiver made while the fragment was not
        // resumed, then realigns the date label.
        if (this.dataChanged && this.adapter != null) {
            this.dataChanged = false;
            this.adapter.setData(this.dataList);
            updateDateLabel();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dismisses any loading overlay and unregisters the receiver. The shared live-info cache
        // is cleared after super.onDestroy.
        AdHelper.dismissLoading();
        try {
            LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.historyReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onDestroy();
        LiveInfoCache.INSTANCE.dataCache.clear();
    }

    public final void loadHistory(boolean showLoading) {
        boolean debug = AppEnv.debug;
        // The overlay is skipped when the activity is finishing.
        if (showLoading && !this.activity.isFinishing()) {
            AdHelper.showLoading(this.activity);
        }
        // Requests page pageNum. View work in both callbacks is posted with runOnUiThread, so it
        // runs on the main thread whichever thread delivers the result.
        HistoryManager.INSTANCE.queryHistory(this.activity, this.pageNum, true, true, new HistoryManager.HistoryCallback() {
            @Override
            public void onHistoryLoaded(final String from, List<PlayHistoryInfo> list, final List<Object> items, final boolean hasMore, int nextPage) {
                int currentPage = NewLongVideoFragment.this.pageNum;
                boolean isLog = AppEnv.debug;
                if (!NewLongVideoFragment.this.isActivityInvalid()) {
                    // hasMore and pageNum are updated before the UI work is posted. A nextPage of
                    // -1 keeps the current page.
                    NewLongVideoFragment.this.hasMore = hasMore;
                    if (nextPage != -1) {
                        NewLongVideoFragment.this.pageNum = nextPage;
                    }
                    NewLongVideoFragment.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean deleting = NewLongVideoFragment.isDeleting;
                            // This call still sees the previous list; loadHdImages below runs it
                            // again once dataList holds the new items.
                            NewLongVideoFragment.this.showLoadingOrEmpty();
                            NewLongVideoFragment.this.dataList = items;
                            // The adapter is given an empty list first and then the new items, so
                            // it passes through an empty state before showing the new rows.
                            NewLongVideoFragment.this.adapter.setData(new ArrayList());
                            NewLongVideoFragment.this.adapter.setData(NewLongVideoFragment.this.dataList);
                            NewLongVideoFragment.this.isReloading = false;
                            AdHelper.dismissLoading();
                            // Only a result from the source "data_from_db" requests HD thumbnails;
                            // any other source ends the refresh directly.
                            NewLongVideoFragment.loadHdImages(NewLongVideoFragment.this, "data_from_db".equals(from));
                            // When hasMore is true, load-more is reopened and its spinner ended.
                            // When false, the footer is marked as having no more data.
                            if (hasMore) {
                                NewLongVideoFragment.this.refreshLayout.setNoMoreData(false);
                                NewLongVideoFragment.this.refreshLayout.finishLoadMore();
                                return;
                            }
                            NewLongVideoFragment.this.refreshLayout.setNoMoreData(true);
                            NewLongVideoFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    });
                }
            }

            @Override
            public void onHistoryFailed(String source, String msg, String url) {
                boolean isLog = AppEnv.debug;
                if (!NewLongVideoFragment.this.isActivityInvalid()) {
                    NewLongVideoFragment.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NewLongVideoFragment newLongVideoFragment = NewLongVideoFragment.this;
                            // A failure empties both the list and the adapter, and updateTitleBar
                            // then turns the edit button off.
                            newLongVideoFragment.dataList = new ArrayList();
                            newLongVideoFragment.updateTitleBar();
                            if (newLongVideoFragment.adapter != null) {
                                newLongVideoFragment.adapter.setData(new ArrayList());
                                newLongVideoFragment.adapter.notifyDataSetChanged();
                            }
                            AdHelper.dismissLoading();
                            newLongVideoFragment.refreshLayout.finishRefresh();
                            newLongVideoFragment.isReloading = false;
                            String tag = ToastUtil2.tag;
                            // Offline shows the no-network error with a retry that calls
                            // refreshList. Other failures fall back to the loading text or the
                            // empty tip.
                            if (!NetworkUtils.isNetworkAvailable()) {
                                newLongVideoFragment.showErrorRes(true, 1, R.string.history_no_network);
                                return;
                            }
                            newLongVideoFragment.showContent();
                            newLongVideoFragment.showLoadingOrEmpty();
                        }
                    });
                }
            }
        });
    }

    public static void loadHdImages(final NewLongVideoFragment fragment, boolean syncData) {
        // Runs on the UI thread after a load. It refreshes the visible state, then either requests
        // HD images for the loaded PlayHistoryInfo items or ends the refresh.
        fragment.showContent();
        fragment.showLoadingOrEmpty();
        // A null list skips both the request and finishRefreshing, so isReloading is left as it
        // is.
        if (fragment.dataList != null) {
            fragment.updateTitleBar();
            if (syncData) {
                StringBuilder videoidsStr = new StringBuilder("");
                // Collects the video ids of PlayHistoryInfo entries only, each followed by a
                // comma: ids a and b give "a,b,". ShortVideoItem rows add nothing, and a list with
                // no PlayHistoryInfo ends the refresh without a request.
                int size = fragment.dataList.size();
                for (int i = 0; i < size; i++) {
                    if (fragment.dataList.get(i) instanceof PlayHistoryInfo) {
                        videoidsStr.append(((PlayHistoryInfo) fragment.dataList.get(i)).videoId);
                        videoidsStr.append(",");
                    }
                }
                String videoids = videoidsStr.toString();
                if (videoids.length() > 0) {
                    // Trims the comma-joined id string before it goes into the vids parameter.
                    String videoids2 = MiscUtils.trimChars(videoids, 1, 0);
                    HttpDispatcher httpDispatcher = ServiceLocator.get(HttpDispatcher.class, true);
                    StringBuilder net_url = new StringBuilder().append(ApiConfig.baseUrl);
                    // Timestamp in whole seconds, for example 12345678 ms gives "12345". The same
                    // t goes into the signature and the _t_ parameter.
                    long time = System.currentTimeMillis();
                    String t = String.valueOf((time / 1000) + 0);
                    // The signature input is built from the HTTP method, the request path and t,
                    // then hashed with md5; the hash is passed with the _s_ prefix to
                    // appendOptionalParam.
                    String md5 = MiscUtils.appendKey(MiscUtils.joinParts("GET", ":", "/openapi-wireless/videos/batch/hd", ":", t), ":", "YOUR_API_SECRET");
                    String tag = ToastUtil2.tag;
                    String md52 = EvneLorUtils.md5(md5);
                    StringBuilder relative_path = MiscUtils.newBuilderWith("/openapi-wireless/videos/batch/hd", "?");
                    MiscUtils.appendParams(relative_path, ApiConfig.commonParams, "&_t_=", t, "&e=");
                    // When appendOptionalParam returns false, an operator parameter is appended
                    // instead.
                    if (!MiscUtils.appendOptionalParam(relative_path, "md5", "&_s_=", md52)) {
                        MiscUtils.appendParam(relative_path, "&operator=");
                    }
                    // The network parameter is added only when not on Wi-Fi.
                    if (!MiscUtils.isWifiConnected()) {
                        MiscUtils.appendNetwork(relative_path, "&network=");
                    }
                    // The URL is the base URL, the path with common parameters, fields=vid|imghd
                    // and the id list. LongVideoThumbCallback handles the response for this
                    // fragment.
                    String net_url2 = net_url.append(relative_path.toString()).append("&fields=vid|imghd&vids=").append(videoids2).toString();
                    HttpIntent dispathIntent = new HttpIntent(net_url2, true);
                    httpDispatcher.dispatch(dispathIntent, new LongVideoThumbCallback(fragment));
                    return;
                }
                // No ids to request, so the refresh ends here.
                fragment.finishRefreshing();
                return;
            }
            fragment.finishRefreshing();
        }
    }

    public final void updateDeleteBar() {
        // Both branches inflate the stub first when needed, so later visibility calls have a bar.
        // With nothing selected, the delete button is disabled, greyed and given the unselected
        // icon; with a selection it is only re-enabled.
        if (this.isDeleteMode) {
            if (this.deleteBar == null) {
                initDeleteBar();
            }
            this.deleteBar.setVisibility(View.VISIBLE);
            if (this.adapter.selectedItems.size() == 0) {
                this.deleteButton.setEnabled(false);
                this.deleteButton.setTextColor(ContextCompat.getColor(this.activity, R.color.yk_history_color_delete_icon_disable));
                updateDeleteIcon(false);
                return;
            }
            this.deleteButton.setEnabled(true);
            return;
        }
        if (this.deleteBar == null) {
            initDeleteBar();
        }
        this.deleteBar.setVisibility(View.GONE);
    }

    public final void updateDeleteIcon(boolean needChange) {
        // Picks the selected or unselected delete icon and sizes it to resource_size_24.
        // deleteButton must already be set, so this runs from initDeleteBar after the button is
        // found.
        if (this.activity != null && this.activity.getResources() != null) {
            Drawable drawable = null;
            if (needChange) {
                drawable = this.activity.getResources().getDrawable(R.drawable.history_del_select);
            } else {
                drawable = this.activity.getResources().getDrawable(R.drawable.history_del_unselect);
            }
            int width = DimenUtils.getPixelSize(R.dimen.resource_size_24);
            drawable.setBounds(0, 0, width, width);
            this.deleteButton.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * isReloading is cleared once the asynchronous query delivers its result or fails, so calls
     * made while a query is still running are ignored.
     */
    public static void refreshList(NewLongVideoFragment fragment, boolean showLoading) {
        // A refresh restarts at page 1 and resets the footer, and load-more stays off while
        // offline. The query is started without its own overlay because one was shown here when
        // requested.
        if (!fragment.isReloading) {
            fragment.isReloading = true;
            if (showLoading && !fragment.activity.isFinishing()) {
                AdHelper.showLoading(fragment.activity);
            }
            fragment.pageNum = 1;
            if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
                fragment.refreshLayout.setEnableLoadMore(true);
            } else {
                fragment.refreshLayout.setEnableLoadMore(false);
            }
            fragment.refreshLayout.setNoMoreData(false);
            fragment.refreshLayout.finishLoadMore();
            fragment.loadHistory(false);
        }
    }

    public final void updateDateLabel() {
        // Shows the section title of the first visible row above the list. The label is hidden
        // when the first fully visible row is 0, when it is 1 with ads enabled, or when the title
        // is empty. For example, first visible 7 and first complete 8 show getSectionTitle(7) if
        // it is non-empty.
        if (this.layoutManager != null && this.collectDateView != null) {
            int topPos = this.layoutManager.findFirstVisibleItemPosition();
            int firstPos = this.layoutManager.findFirstCompletelyVisibleItemPosition();
            if (this.velroRaEnabled && firstPos == 1) {
                DebugModule.hideView(this.collectDateView);
            } else if (firstPos == 0) {
                DebugModule.hideView(this.collectDateView);
            } else if (!TextUtils.isEmpty(this.adapter.getSectionTitle(topPos))) {
                DebugModule.showView(this.collectDateView);
                this.collectDateView.setText(this.adapter.getSectionTitle(topPos));
            } else {
                DebugModule.hideView(this.collectDateView);
            }
        }
    }

    public final void updateTitleBar() {
        // Enables the host's edit button only when there is history to edit.
        if (this.dataList == null || this.dataList.size() == 0) {
            this.activity.updateEditButton(false);
        } else {
            this.activity.updateEditButton(true);
        }
    }

    public final void showError(boolean retry, int contentErrorType, String errorMsg) {
        // While an ad is showing, content is shown instead of the error page. Otherwise the error
        // view gets a retry handler only when retry is true, the empty layout appears, and refresh
        // and load-more stay off until showContent runs.
        if (!this.adShowing) {
            if (retry) {
                this.errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
                    @Override
                    public void clickRefresh(int type) {
                        NewLongVideoFragment.refreshList(NewLongVideoFragment.this, false);
                    }
                });
            } else {
                this.errorView.setOnRefreshClickListener(null);
            }
            this.errorView.showError(errorMsg, contentErrorType);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.refreshLayout.setEnableRefresh(false);
            this.refreshLayout.setEnableLoadMore(false);
            return;
        }
        showContent();
    }

    public final void showErrorRes(boolean retry, int contentErrorType, int errorMsgRes) {
        // Resolves the message through the activity's resources, so it does nothing once the
        // activity is invalid.
        if (!isActivityInvalid()) {
            showError(retry, contentErrorType, this.activity.getResources().getString(errorMsgRes));
        }
    }

    /**
     * Keeps dataList in step with playback elsewhere. It acts only when the page is live, the list
     * is non-empty and the adapter exists, so broadcasts that arrive before the first load are
     * dropped.
     */
    public BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NewLongVideoFragment.this.isActivityInvalid()) {
                NewLongVideoFragment fragment = NewLongVideoFragment.this;
                if (fragment.dataList != null && !fragment.dataList.isEmpty() && fragment.adapter != null && intent != null) {
                    String action = intent.getAction();
                    int actionType = -1;
                    // Dispatches on the action's hash code with an equals check in each branch, so
                    // only exact action strings get a type: 0 for delete short videos, 1 for
                    // clear, 2 for update. Anything else stays -1 and is ignored.
                    int hashCode = action.hashCode();
                    if (hashCode != -558696170) {
                        if (hashCode != -479110560) {
                            if (hashCode == -363658379 && action.equals("com.youku.phone.history.update")) {
                                actionType = 2;
                            }
                        } else if (action.equals("com.youku.phone.history.clearShortVideo")) {
                            actionType = 1;
                        }
                    } else if (action.equals("com.youku.phone.history.deleteShortVideo")) {
                        actionType = 0;
                    }
                    if (actionType == 0) {
                        // Only in series mode: the first ShortVideoItem gets its cover images
                        // replaced by those of the first 3 entries in delList at most, preferring
                        // hdImg over img. For example, 5 entries give 3 images and 2 entries give
                        // 2. Any exception is printed and leaves the item unchanged.
                        if (fragment.adapter.shortSeriesMode) {
                            ShortVideoItem update = null;
                            Iterator<Object> it6 = fragment.dataList.iterator();
                            while (it6.hasNext()) {
                                Object tmpItem5 = it6.next();
                                if (tmpItem5 instanceof ShortVideoItem) {
                                    update = (ShortVideoItem) tmpItem5;
                                    break;
                                }
                            }
                            if (update != null) {
                                try {
                                    ArrayList deleteList = intent.getParcelableArrayListExtra("delList");
                                    int count = 3;
                                    if (deleteList.size() <= 3) {
                                        count = deleteList.size();
                                    }
                                    List<String> mImages2 = new ArrayList<>();
                                    for (int i = 0; i < count; i++) {
                                        PlayHistoryInfo videoInfo = (PlayHistoryInfo) deleteList.get(i);
                                        if (videoInfo != null) {
                                            mImages2.add(i, !TextUtils.isEmpty(videoInfo.hdImg) ? videoInfo.hdImg : videoInfo.img);
                                        }
                                    }
                                    update.images = mImages2;
                                    // dataChanged leaves the adapter update to onResume; this
                                    // action does not apply it at once.
                                    fragment.adapter.shortSeriesMode = true;
                                    fragment.dataChanged = true;
                                    if (DebugConfig.isDebugMode()) {
                                        Logger2.logVerbose("NewLongVideoFragment", "onReceive delete");
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (actionType == 1) {
                        // Removes the first ShortVideoItem and leaves series mode only if one was
                        // found. The change waits for onResume.
                        if (fragment.adapter.shortSeriesMode) {
                            ShortVideoItem updateItem2 = null;
                            Iterator<Object> it5 = fragment.dataList.iterator();
                            while (it5.hasNext()) {
                                Object shortItem = it5.next();
                                if (shortItem instanceof ShortVideoItem) {
                                    updateItem2 = (ShortVideoItem) shortItem;
                                    it5.remove();
                                    break;
                                }
                            }
                            if (updateItem2 != null) {
                                fragment.adapter.shortSeriesMode = false;
                                fragment.dataChanged = true;
                            }
                            if (DebugConfig.isDebugMode()) {
                                Logger2.logVerbose("NewLongVideoFragment", "onReceive clear");
                            }
                        }
                    } else if (actionType == 2) {
                        // The update payload must be a PlayHistoryInfo; anything else skips
                        // straight to the apply step.
                        Serializable bundle = intent.getSerializableExtra("playHistoryInfo");
                        if (bundle != null && (bundle instanceof PlayHistoryInfo)) {
                            PlayHistoryInfo info = (PlayHistoryInfo) bundle;
                            if (DebugConfig.isDebugMode()) {
                                StringBuilder sb = MiscUtils.newBuilder("onReceive update, ogcVideo: ");
                                sb.append(info.ogcVideo);
                                sb.append(" ,title: ");
                                sb.append(info.title);
                                sb.append(" ,img: ");
                                sb.append(info.img);
                                sb.append(" ,hdImg: ");
                                sb.append(info.hdImg);
                                sb.append(" ,videoId: ");
                                sb.append(info.videoId);
                                sb.append(" ,showId: ");
                                sb.append(info.showId);
                                sb.append(",hasSeries: ");
                                sb.append(fragment.adapter.shortSeriesMode);
                                Logger2.logVerbose("NewLongVideoFragment", sb.toString());
                            }
                            int ogcVideo = info.ogcVideo;
                            // ogcVideo 1 drops the existing entry and puts the new one on top.
                            // With merge-by-show, the first PlayHistoryInfo whose showId or
                            // videoId matches is removed; otherwise only a videoId match counts.
                            // With an empty videoId and no merge, nothing is removed.
                            if (ogcVideo == 1) {
                                if (info.isNeedMergeWithShowId()) {
                                    Iterator<Object> it = fragment.dataList.iterator();
                                    while (it.hasNext()) {
                                        Object tmpItem = it.next();
                                        if (tmpItem instanceof PlayHistoryInfo) {
                                            PlayHistoryInfo historyItem = (PlayHistoryInfo) tmpItem;
                                            if (!TextUtils.isEmpty(info.showId) && info.showId.equals(historyItem.showId)) {
                                                it.remove();
                                                break;
                                            }
                                            if (!TextUtils.isEmpty(info.videoId) && info.videoId.equals(historyItem.videoId)) {
                                                it.remove();
                                                break;
                                            }
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(info.videoId)) {
                                    Iterator<Object> it2 = fragment.dataList.iterator();
                                    while (it2.hasNext()) {
                                        Object tmpItem2 = it2.next();
                                        if ((tmpItem2 instanceof PlayHistoryInfo) && info.videoId.equals(((PlayHistoryInfo) tmpItem2).videoId)) {
                                            it2.remove();
                                            break;
                                        }
                                    }
                                }
                                // Added at index 0 whether or not an old copy was found.
                                fragment.dataList.add(0, info);
                                fragment.dataChanged = true;
                                if (DebugConfig.isDebugMode()) {
                                    Logger2.logVerbose("NewLongVideoFragment", "onReceive updateLongVideo");
                                }
                            } else if (ogcVideo == 0) {
                                // Outside series mode, a short video already in the list moves to
                                // the top and series mode stays off.
                                if (!fragment.adapter.shortSeriesMode) {
                                    boolean isShortVideo = false;
                                    Iterator<Object> it3 = fragment.dataList.iterator();
                                    while (it3.hasNext()) {
                                        Object tmpItem3 = it3.next();
                                        if (!(tmpItem3 instanceof PlayHistoryInfo)) {
                                            continue;
                                        }
                                        PlayHistoryInfo historyItem = (PlayHistoryInfo) tmpItem3;
                                        if (!TextUtils.isEmpty(info.videoId) && info.videoId.equals(historyItem.videoId)) {
                                            it3.remove();
                                            isShortVideo = true;
                                            break;
                                        }
                                    }
                                    if (isShortVideo) {
                                        fragment.dataList.add(0, info);
                                        fragment.adapter.shortSeriesMode = false;
                                        fragment.dataChanged = true;
                                        if (DebugConfig.isDebugMode()) {
                                            Logger2.logVerbose("NewLongVideoFragment", "onReceive updateShortVideo");
                                        }
                                    } else {
                                        // Fold the latest short video into a new short video series entry
                                        PlayHistoryInfo lastShortInfo = null;
                                        // Takes the first standalone short video (ogcVideo 0) out
                                        // of the list, and its cover becomes the second image. For
                                        // example, a new video N and an old short S give images
                                        // [N, S]; with no S, the series has one image.
                                        Iterator<Object> it4 = fragment.dataList.iterator();
                                        while (it4.hasNext()) {
                                            Object tmpItem4 = it4.next();
                                            if (!(tmpItem4 instanceof PlayHistoryInfo)) {
                                                continue;
                                            }
                                            PlayHistoryInfo historyItem = (PlayHistoryInfo) tmpItem4;
                                            if (historyItem.ogcVideo == 0) {
                                                it4.remove();
                                                lastShortInfo = historyItem;
                                                break;
                                            }
                                        }
                                        ShortVideoItem updateItem = new ShortVideoItem();
                                        ArrayList<String> mImages = new ArrayList<>();
                                        // Each cover prefers hdImg and falls back to img when
                                        // hdImg is empty.
                                        mImages.add(0, !TextUtils.isEmpty(info.hdImg) ? info.hdImg : info.img);
                                        if (lastShortInfo != null) {
                                            mImages.add(1, !TextUtils.isEmpty(lastShortInfo.hdImg) ? lastShortInfo.hdImg : lastShortInfo.img);
                                        }
                                        updateItem.images = mImages;
                                        updateItem.title = "看过的短视频";
                                        updateItem.subtitle = "包含多个短视频内容";
                                        // Stamped with the current time and placed first.
                                        updateItem.time = System.currentTimeMillis();
                                        fragment.dataList.add(0, updateItem);
                                        fragment.adapter.shortSeriesMode = true;
                                        fragment.dataChanged = true;
                                        if (DebugConfig.isDebugMode()) {
                                            Logger2.logVerbose("NewLongVideoFragment", "onReceive createShortSeries");
                                        }
                                    }
                                } else {
                                    // In series mode, the series entry is taken out, the new cover
                                    // is moved or added to the front, and the entry goes back to
                                    // the top. For example, images [a, b, c] with cover b become
                                    // [b, a, c], and cover d gives [d, a, b, c].
                                    ShortVideoItem updateItem = null;
                                    Iterator<Object> it3 = fragment.dataList.iterator();
                                    while (it3.hasNext()) {
                                        Object tmpItem3 = it3.next();
                                        if (tmpItem3 instanceof ShortVideoItem) {
                                            updateItem = (ShortVideoItem) tmpItem3;
                                            it3.remove();
                                            break;
                                        }
                                    }
                                    String shortImg = !TextUtils.isEmpty(info.hdImg) ? info.hdImg : info.img;
                                    // A series entry with null or empty images goes back with its
                                    // images unchanged.
                                    if (updateItem != null && updateItem.images != null && !updateItem.images.isEmpty()) {
                                        if (updateItem.images.contains(shortImg)) {
                                            updateItem.images.remove(shortImg);
                                            updateItem.images.add(0, shortImg);
                                        } else {
                                            updateItem.images.add(0, !TextUtils.isEmpty(info.hdImg) ? info.hdImg : info.img);
                                        }
                                    }
                                    // With no series entry in the list, the handler returns here
                                    // and skips the apply step.
                                    if (updateItem == null) {
                                        return;
                                    }
                                    updateItem.time = System.currentTimeMillis();
                                    fragment.dataList.add(0, updateItem);
                                    fragment.adapter.shortSeriesMode = true;
                                    fragment.dataChanged = true;
                                    if (DebugConfig.isDebugMode()) {
                                        Logger2.logVerbose("NewLongVideoFragment", "onReceive updateShortSeries");
                                    }
                                }
                            }
                        }
                        // Only update actions reach this step. When the remote switch (default
                        // "1") is on and the fragment is resumed, the edited list goes to the
                        // adapter at once. Otherwise dataChanged stays set for onResume.
                        if ("1".equals(AdUtils2.getConfig("middle_play_config", "enableOptUpdateHistoryInfo", "1")) && fragment.isResumed()) {
                            HistoryAdapter historyAdapter = fragment.adapter;
                            if (historyAdapter != null && fragment.dataChanged) {
                                historyAdapter.setData(fragment.dataList);
                                fragment.updateDateLabel();
                                fragment.dataChanged = false;
                            }
                        }
                    }
                }
            }
        }
    };
}
