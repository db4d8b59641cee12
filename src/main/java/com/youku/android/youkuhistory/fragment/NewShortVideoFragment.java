/*
 * Shows the user's short-video play history as a paged pull-to-refresh list with a selectable
 * delete mode. onViewCreated wires the views and adapter and starts loadHistory, whose callback
 * replaces historyList, hands it to the adapter and calls loadHdVideos, which for database results
 * sends a signed batch request for HD thumbnails. The loading flag and pageNumber are shared by
 * refreshData, the refresh and load-more listeners and the query callbacks. A local broadcast
 * moves an updated item to the top of historyList, either at once or deferred through
 * pendingUpdate to onResume. Delete mode shows a lazily inflated bar whose buttons select all or
 * delete the adapter's selection.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.NetworkUtils;
import app.common.util.UrlEncoder;
import app.common.helpers.MiscUtils;

import app.core.debug.api.config.DebugConfig;
import app.playhistory.HistoryDeleter;
import upload.core.util.AdUtils2;
import app.history.adapter.HistoryAdapter2;
import app.history.data.HistoryManager;
import app.history.data.LiveInfoCache;
import history.ui.callbacks.ShortVideoCancelClickListener;
import history.ui.callbacks.ShortVideoClearClickListener;
import history.ui.callbacks.ShortVideoDeleteCallback;
import history.ui.callbacks.ShortVideoLoadMoreListener;
import history.ui.callbacks.ShortVideoPlayHistoryListener;
import history.ui.callbacks.ShortVideoRefreshListener;
import history.ui.callbacks.ShortVideoScrollListener;
import history.ui.callbacks.ShortVideoThumbCallback;
import app.log3.Logger2;
import arch.render.WrappedLinearLayoutManager;
import ad.weex.util.AdHelper;
import app.api.ApiConfig;
import app.core.http.HttpDispatcher;
import app.core.resource.util.DimenUtils;
import app.core.service.ServiceLocator;
import app.platform.service.api.ui.ToastUtil2;
import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;
import com.youku.android.youkuhistory.activity.ShortVideoHistoryActivity;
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
import java.util.Iterator;
import java.util.List;

public class NewShortVideoFragment extends HistoryGenericFragment {
    /**
     * Static, so it is shared by every instance. It is set just before a partial delete starts,
     * and while it is true the delete button only sends its tracking event.
     */
    public static boolean deleteInProgress = false;

    public HistoryAdapter2 adapter;
    public ShortVideoHistoryActivity activity;
    public TextView collectDateView;
    public LinearLayout deleteContainer;
    public TextView deleteButton;
    public LinearLayoutManager layoutManager;
    /**
     * Guards refreshData against starting a second load. finishRefreshAndReset and the failure
     * callback clear it. The first load in onViewCreated calls loadHistory directly, so it never
     * sets this flag.
     */
    public boolean loading = false;
    public YKSmartRefreshLayout refreshLayout;
    public View emptyLayout;
    public YKPageErrorView errorView;
    public boolean deleteMode;
    /**
     * Page passed to the history query. refreshData resets it to 1, and the success callback
     * overwrites it with the returned page unless that page is -1.
     */
    public int pageNumber = 1;
    /**
     * Set by the broadcast receiver when an update could not be shown at once. onResume then
     * pushes historyList to the adapter and clears it.
     */
    public boolean pendingUpdate = false;
    public YKRecyclerView recyclerView;
    public TextView selectAllButton;
    public View bottomAdContainer;
    /**
     * Last hasMore value from the query. showContent re-enables load-more only while this is true.
     */
    public boolean hasMoreData = true;
    /**
     * Items from the last query, replaced as a whole on each result. It starts as an empty list in
     * onCreate, and that list is also the adapter's first data.
     */
    public List<PlayHistoryInfo> historyList;
    public List<PlayHistoryInfo> normalVideoList;
    public List<PlayHistoryInfo> filteredHistoryList = new ArrayList<>();

    /**
     * Static helper called after each query result. showContent runs first and showLoadingOrEmpty
     * may then switch straight back to the loading or empty view. Nothing happens when historyList
     * is null.
     */
    public static void loadHdVideos(final NewShortVideoFragment fragment,
                                    final boolean fromDb) {
        fragment.showContent();
        fragment.showLoadingOrEmpty();

        if (fragment.historyList != null) {
            fragment.updateActivityHasData();

            // Thumbnails are requested only when the result source was "data_from_db". Other
            // sources go straight to finishRefreshAndReset below.
            if (fromDb) {
                StringBuilder idBuilder = new StringBuilder("");
                int size = fragment.historyList.size();
                // each step appends the video id plus "," and returns the next index
                for (int i = 0; i < size;
                     i = MiscUtils.appendAndIncrement(idBuilder, fragment.historyList.get(i).videoId, ",", i, 1)) {
                }
                // For ids "a" and "b" the loop builds "a,b,". The trailing comma is trimmed off
                // before the ids go into the vids parameter. An empty list gives an empty string
                // and skips the request.
                String joinedIds = idBuilder.toString();
                if (joinedIds.length() > 0) {
                    final String ids = MiscUtils.trimEnd(joinedIds, 1, 0);
                    HttpDispatcher dispatcher = ServiceLocator.getService(HttpDispatcher.class, true);
                    StringBuilder urlBuilder = new StringBuilder().append(ApiConfig.baseUrl);
                    // Timestamp in whole seconds since the epoch. The same value goes into both
                    // the signature and the _t_ parameter, so they match.
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000L + 0L);
                    // request signature: md5 of "GET:path:timestamp:secret"
                    String signSource = MiscUtils.appendAndToString(
                            MiscUtils.concat("GET", ":", "/openapi-wireless/videos/batch/hd", ":", timestamp), ":",
                            "YOUR_API_SECRET");
                    String sign = UrlEncoder.md5(signSource);
                    // The query is the API path plus "?", the common parameters, _t_ and e. Then
                    // comes the md5 signature, or the operator parameter when appendSignature
                    // returns false, and the network parameter unless it is reported missing.
                    StringBuilder queryBuilder = MiscUtils.newBuilderWith("/openapi-wireless/videos/batch/hd", "?");
                    MiscUtils.appendAll(queryBuilder, ApiConfig.commonParams, "&_t_=", timestamp, "&e=");
                    if (!MiscUtils.appendSignature(queryBuilder, "md5", "&_s_=", sign)) {
                        MiscUtils.appendOperator(queryBuilder, "&operator=");
                    }
                    if (!MiscUtils.isNetworkTypeMissing()) {
                        MiscUtils.appendNetworkType(queryBuilder, "&network=");
                    }
                    // Full URL is the base URL, the query built above, and then the fields and
                    // comma-joined vids. ShortVideoThumbCallback receives the response, and this
                    // path returns without calling finishRefreshAndReset.
                    String url = urlBuilder.append(queryBuilder.toString()).append("&fields=vid|imghd&vids=").append(ids)
                            .toString();
                    dispatcher.request(new HttpIntent(url, true), new ShortVideoThumbCallback(fragment));
                    return;
                }

                fragment.finishRefreshAndReset();
                return;
            }

            fragment.finishRefreshAndReset();
        }
    }

    /**
     * The boolean argument only decides whether a loading dialog is shown. loadHistory is then
     * called with false, so this is the only dialog for this refresh. Calls made while a load is
     * in progress are ignored.
     */
    public static void refreshData(NewShortVideoFragment fragment, boolean loading) {
        if (!fragment.loading) {
            fragment.loading = true;

            if (loading && !fragment.activity.isFinishing()) {
                AdHelper.showLoading(fragment.activity);
            }

            fragment.pageNumber = 1;

            // Load-more is only allowed with a network connection. The footer's no-more-data state
            // is reset because the list restarts from page 1.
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

    /**
     * Toggles only the adapter's edit flag. A cancel also drops the current selection. Unlike
     * setAllSelected, it leaves the refresh layout, the delete bar and the ad container unchanged.
     */
    @Override
    public void setEditMode(boolean editMode, boolean isCancel) {
        if (adapter != null) {
            adapter.editMode = editMode;

            if (isCancel) {
                adapter.clearSelection();
            }

            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Puts the fragment and its activity into or out of delete mode. While in delete mode,
     * pull-to-refresh is disabled and the bottom ad container is hidden. The refresh layout and
     * delete bar are only updated when the adapter exists.
     */
    @Override
    public void setAllSelected(boolean deleteMode) {
        this.deleteMode = deleteMode;
        activity.deleteMode = this.deleteMode;
        if (adapter != null) {
            adapter.editMode = this.deleteMode;
            if (deleteMode) {
                refreshLayout.setEnabled(false);
            } else {
                refreshLayout.setEnabled(true);
            }
            adapter.notifyDataSetChanged();
            updateDeleteBarVisibility();
        }

        if (bottomAdContainer != null) {
            bottomAdContainer.setVisibility(this.deleteMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Keeps only non-null items whose ogcVideo is 1, and only while the remote setting
     * "force_show_normal_video" parses as true. The setting defaults to "true" and counts as true
     * if reading it throws. It is read again for every item, and an empty input gives an empty
     * list.
     */
    public final List<PlayHistoryInfo> filterNormalVideos(List<PlayHistoryInfo> list) {
        ArrayList<PlayHistoryInfo> result = new ArrayList<>();
        for (PlayHistoryInfo info : list) {
            boolean isForceShow;
            try {
                String v = AdUtils2.getConfig(
                        "android_usercenter_config",
                        "force_show_normal_video",
                        "true"
                );
                isForceShow = Boolean.parseBoolean(v);
            } catch (Exception e) {
                e.printStackTrace();
                isForceShow = true;
            }

            boolean isOgc = (info != null && info.ogcVideo == 1);
            if (isForceShow && isOgc) {
                result.add(info);
            }
        }
        return result;
    }



    /**
     * Hides the empty/error layout and re-enables refresh. It never disables load-more itself, so
     * a no-more-data state set by showErrorView stays until hasMoreData is true.
     */
    public final void showContent() {
        emptyLayout.setVisibility(View.GONE);

        refreshLayout.setEnableRefresh(true);
        if (hasMoreData) {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    /**
     * Inflates the delete bar from its ViewStub. A ViewStub can be inflated only once, so
     * updateDeleteBarVisibility calls this only while deleteContainer is still null. Both buttons
     * get a 24dp square icon drawn above their text.
     */
    public final void initDeleteBar() {
            View view = ((ViewStub) this.getView().findViewById(R.id.history_delete_collection_view_stub)).inflate();
            this.deleteButton = (TextView) view.findViewById(R.id.history_delete_btn);
            this.selectAllButton = (TextView) view.findViewById(R.id.history_selected_all_btn);
            Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.history_all_select);
            int imgSize = DimenUtils.getDimen(R.dimen.resource_size_24);
            drawable.setBounds(0, 0, imgSize, imgSize);
            this.selectAllButton.setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
            this.deleteContainer = (LinearLayout) view.findViewById(R.id.history_delete_collection);
            this.updateDeleteIcon(false);
            this.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Deletion works on the adapter's selected items. For example, 5 selected out
                    // of 5 rows in the adapter counts as deleting everything.
                    final List<PlayHistoryInfo> deleteHistoryList = NewShortVideoFragment
                            .this.adapter.selectedItems;

                    if (!NewShortVideoFragment.deleteInProgress) {
                        final boolean isAll;
                        if (deleteHistoryList != null && !deleteHistoryList.isEmpty() &&
                            NewShortVideoFragment.this.adapter != null &&
                            NewShortVideoFragment.this.adapter.data != null) {

                            if (DebugConfig.isDebug()) {
                                StringBuilder builder = MiscUtils.newBuilder("deleteHistoryList.size():");
                                MiscUtils.appendListSize(deleteHistoryList, builder, " , mAdapter.getData().size():");
                                Logger2.debug(
                                        "NewShortFragment",
                                        new Object[] {
                                            MiscUtils.appendSizeAndBuild(
                                                    NewShortVideoFragment.this.adapter.data, builder)
                                        });
                            }

                            isAll = deleteHistoryList.size() == NewShortVideoFragment
                                    .this.adapter.data.size();
                        } else {
                            isAll = false;
                        }

                        ShortVideoDeleteCallback observer = new ShortVideoDeleteCallback(NewShortVideoFragment.this,
                                                                                deleteHistoryList,
                                                                                isAll);




                        // Deleting everything needs confirmation. The dialog's yes button gets the
                        // same observer that a direct delete would use, and deleteInProgress is
                        // not set on this path.
                        if (isAll) {
                            final YKCommonDialog dialog = new YKCommonDialog(NewShortVideoFragment.this.activity,
                                                                          "dialog_a1");

                            if (dialog.titleView != null) {
                                dialog.titleView.setText("确定删除全部短视频观看记录吗？");
                            }


                            if (dialog.messageView != null) {
                                dialog.messageView.setText("将删除全部短视频观看记录，删除以后不可恢复哦");
                            }

                            if (dialog.yesButton != null) {
                                dialog.yesButton.setText("删除");
                                dialog.yesButton.setOnClickListener(new ShortVideoClearClickListener(NewShortVideoFragment.this, dialog, observer));
                            }

                            if (dialog.noButton != null) {
                                dialog.noButton.setText("取消");
                                dialog.noButton.setOnClickListener(new ShortVideoCancelClickListener(NewShortVideoFragment.this, dialog));
                            }

                            dialog.show();

                        } else {
                            // Partial deletes start at once. The flag blocks repeated clicks, and
                            // the loading dialog stays up while HistoryDeleter works with the
                            // observer.
                            NewShortVideoFragment.deleteInProgress = true;
                            AdHelper.showLoading(NewShortVideoFragment.this.activity);
                            HistoryDeleter.delete(NewShortVideoFragment.this.activity, deleteHistoryList, null, observer);
                        }
                    }

                    // Sent on every click, even when a delete was already in progress or only the
                    // dialog was shown.
                    AdUtils2.track("delete","a2h0a.8166713.delete.1");
                }
            });

            // Reports the TextView as a Button to accessibility services, so screen readers
            // announce it as a button.
            ViewCompat.setAccessibilityDelegate(this.deleteButton, new AccessibilityDelegateCompat() {

                @Override
                public void onInitializeAccessibilityNodeInfo(View host,
                                                              AccessibilityNodeInfoCompat info) {
                    super
                            .onInitializeAccessibilityNodeInfo(host, info);
                    info.unwrap().setClassName(Button.class.getName());
                }

            });
            this.selectAllButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Select-all works as a toggle over historyList, not the adapter's data. If
                    // every item is already selected, it clears the selection. Otherwise it adds
                    // only the missing items: for 3 items with 1 selected, the other 2 are added.
                    // An empty list does nothing.
                    List<PlayHistoryInfo> allItems = NewShortVideoFragment.this.historyList;

                    if (allItems == null || allItems.size() == 0) {
                        return;
                    }

                    List<PlayHistoryInfo> selectedAllItems = NewShortVideoFragment.this.historyList;
                    if (NewShortVideoFragment.this.adapter.selectedItems
                            .containsAll(selectedAllItems)) {
                        NewShortVideoFragment.this.adapter.clearSelection();
                        com.youku.android.youkuhistory.fragment.NewShortVideoFragment.this
                                .adapter.notifyDataSetChanged();
                        AdUtils2.track("cancelall","a2h0a.8166713.cancelall.1");
                    } else {
                        for (PlayHistoryInfo item : selectedAllItems) {
                            if (!NewShortVideoFragment.this.adapter.selectedItems
                                    .contains(item)) {
                                NewShortVideoFragment.this.adapter.selectItem(item);
                            }
                        }

                        NewShortVideoFragment.this.adapter
                                .notifyDataSetChanged();

                        AdUtils2.track("all","a2h0a.8166713.all.1");
                    }
                }

            });
            ViewCompat.setAccessibilityDelegate(this.selectAllButton, new AccessibilityDelegateCompat() {

                @Override
                public void onInitializeAccessibilityNodeInfo(View host,
                                                              AccessibilityNodeInfoCompat info) {
                    super
                            .onInitializeAccessibilityNodeInfo(host, info);
                    String className = Button.class.getName();
                    info.unwrap().setClassName(className);
                }

            });
    }

    /**
     * True when there is no host activity, the activity is finishing or destroyed, or the fragment
     * is detached. Async callbacks check it before touching views.
     */
    public final boolean isActivityInvalid() {
        return this.activity == null || this.activity.isFinishing()
               || this.activity.isDestroyed() || !this.isAdded();
    }

    /**
     * Ends a load: it shows a "no videos watched yet" toast for an empty list, drops any
     * selection, dismisses the loading dialog, stops the refresh animation and clears the loading
     * guard.
     */
    public final void finishRefreshAndReset() {
        if (this.historyList == null || this.historyList.size() == 0) {
            ToastUtil2.show("还未观看任何视频");
        }

        if (this.adapter != null) {
            this.adapter.clearSelection();
            this.adapter.notifyDataSetChanged();
        }

        AdHelper.dismissLoading();
        this.refreshLayout.finishRefresh();
        this.loading = false;
    }

    public final void loadHistory(boolean showDialog) {
        if (showDialog && !this.activity.isFinishing()) {
            AdHelper.showLoading(this.activity);
        }

        // Requests page pageNumber. The callbacks may arrive off the main thread, so view work is
        // posted with runOnUiThread, while hasMoreData and pageNumber are written first on the
        // callback's thread.
        HistoryManager.instance.queryHistory(this.activity, this.pageNumber,
                                             false, false, new HistoryManager.HistoryCallback() {
            @Override
            public void onHistoryLoaded(final String source,
                                        final List<PlayHistoryInfo> items,
                                        List<Object> history,
                                        final boolean hasMore,
                                        int pageNumber) {
                if (isActivityInvalid()) {
                    return;
                }

                NewShortVideoFragment.this.hasMoreData = hasMore;

                if (pageNumber != -1) {
                    NewShortVideoFragment.this.pageNumber = pageNumber;
                }

                NewShortVideoFragment.this.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Runs before historyList is replaced, so it reflects the previous list.
                        // loadHdVideos checks the state again with the new items.
                        NewShortVideoFragment.this.showLoadingOrEmpty();

                        NewShortVideoFragment.this.historyList = items;
                        NewShortVideoFragment.this.normalVideoList = NewShortVideoFragment.this.filterNormalVideos(NewShortVideoFragment.this.historyList);
                        NewShortVideoFragment.this.filteredHistoryList = NewShortVideoFragment.this.filterNormalVideos(NewShortVideoFragment.this.historyList);
                        // The adapter first receives a fresh empty list and then historyList
                        // itself, so the adapter and the fragment share one list instance. The
                        // broadcast receiver relies on this when it edits historyList in place.
                        NewShortVideoFragment.this.adapter.setData(new ArrayList<PlayHistoryInfo>());

                        filteredHistoryList.clear();

                        NewShortVideoFragment.this.adapter.setData(historyList);
                        AdHelper.dismissLoading();

                        boolean fromDb = "data_from_db".equals(source);

                        NewShortVideoFragment.loadHdVideos(NewShortVideoFragment.this, fromDb);

                        // With no further pages the footer switches to its no-more-data state.
                        // Otherwise load-more is reset and may run again.
                        if (hasMore) {
                            NewShortVideoFragment.this.refreshLayout.setNoMoreData(false);
                            NewShortVideoFragment.this.refreshLayout.finishLoadMore();
                        } else {
                            NewShortVideoFragment.this.refreshLayout.setNoMoreData(true);
                            NewShortVideoFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
            }

            @Override
            public void onHistoryFailed(String code, String message, String extra) {
                if (isActivityInvalid()) {
                    return;
                }

                NewShortVideoFragment.this.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // On failure the list becomes empty, the edit button is turned off, the
                        // adapter is cleared and the loading state is ended. Without a connection,
                        // the error view offers a reload that calls refreshData. Otherwise the
                        // normal empty state is shown.
                        NewShortVideoFragment.this.historyList = new ArrayList<>();
                        NewShortVideoFragment.this.updateActivityHasData();
                        if (NewShortVideoFragment.this.adapter != null) {
                            NewShortVideoFragment.this.adapter.setData(new ArrayList<PlayHistoryInfo>());
                            NewShortVideoFragment.this.adapter.notifyDataSetChanged();
                        }

                        AdHelper.dismissLoading();
                        NewShortVideoFragment.this.refreshLayout.finishRefresh();
                        NewShortVideoFragment.this.loading = false;

                        if (!NetworkUtils.isConnected()) {
                            NewShortVideoFragment.this.showErrorResource(true, 1, R.string.history_no_network);
                        } else {
                            NewShortVideoFragment.this.showContent();
                            NewShortVideoFragment.this.showLoadingOrEmpty();
                        }
                    }

                });
            }

        });
    }

    /**
     * Keeps the floating date header in step with scrolling. It is hidden when the first row is
     * fully visible, meaning the list is at the top. Otherwise it shows the adapter's date header
     * for the first visible position, or is hidden if that header is empty.
     */
    public final void updateDateHeader() {
        if (layoutManager != null && collectDateView != null) {
            int position = layoutManager.findFirstVisibleItemPosition();

            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                DebugModule.hideView(collectDateView);
            } else if (!TextUtils.isEmpty(adapter.getDateHeader(position))) {
                DebugModule.showView(collectDateView);
                collectDateView.setText(adapter.getDateHeader(position));
            } else {
                DebugModule.hideView(collectDateView);
            }
        }
    }

    /**
     * Swaps the selected or unselected delete icon at 24dp above the text. deleteButton must
     * already exist, so this only works after initDeleteBar.
     */
    public final void updateDeleteIcon(boolean isSelected) {
            Drawable drawable = (isSelected ? this.getContext().getResources().getDrawable(R.drawable.history_del_select)
                                            : this.getContext().getResources().getDrawable(R.drawable.history_del_unselect));
            int imgSize = DimenUtils.getDimen(R.dimen.resource_size_24);
            drawable.setBounds(0, 0, imgSize, imgSize);
            this.deleteButton.setCompoundDrawables((Drawable) null, drawable, (Drawable) null, (Drawable) null);
    }

    /**
     * Both branches inflate the bar on first use, so the call from onViewCreated always creates
     * it. With nothing selected the button is disabled, greyed and shows the unselected icon. A
     * non-empty selection only re-enables it and leaves the colour and icon as they are.
     */
    public final void updateDeleteBarVisibility() {
        if (this.deleteMode) {
            if (this.deleteContainer == null) {
                this.initDeleteBar();
            }

            this.deleteContainer.setVisibility(View.VISIBLE);
            if (this.adapter.selectedItems.size() == 0) {
                this.deleteButton.setEnabled(false);
                this.deleteButton.setTextColor(ContextCompat.getColor(this.activity, R.color.yk_history_color_delete_icon_disable));
                this.updateDeleteIcon(false);
            } else {
                this.deleteButton.setEnabled(true);
            }
        } else {
            if (this.deleteContainer == null) {
                this.initDeleteBar();
            }

            this.deleteContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the activity enable its edit button only when there is at least one history item.
     */
    public final void updateActivityHasData() {
        if (this.historyList != null && this.historyList.size() != 0) {
            this.activity.updateEditButton(true);
        } else {
            this.activity.updateEditButton(false);
        }
    }

    /**
     * Chooses the visible state in priority order: the loading message (type 2, no reload) while
     * the loading dialog shows, then the list content if there are items, then the empty-list tip.
     */
    public final void showLoadingOrEmpty() {
        if (AdHelper.isLoadingShowing()) {
            this.showErrorView(false, 2, "加载中,请稍候");
        } else if (this.historyList != null && this.historyList.size() != 0) {
            this.showContent();
        } else {
            this.showErrorResource(false, 2, R.string.history_list_tips3);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // activity is set only for that host type. Under any other host it stays null, and
        // isActivityInvalid then returns true.
        if (context != null && (context instanceof ShortVideoHistoryActivity)) {
            this.activity = ((ShortVideoHistoryActivity) context);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();

        if (args != null) {
            // Delete mode comes from the arguments first, and a saved state, when present,
            // overrides it.
            this.deleteMode = args.getBoolean("isDeleteMode");
            args.getBoolean("isHengShu");
        }

        // Both lists are created here so that onViewCreated can hand a non-null historyList to the
        // adapter.
        this.normalVideoList = new ArrayList<>();
        this.historyList = new ArrayList<>();
        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("isHengShu");
            this.deleteMode = savedInstanceState.getBoolean("isDeleteMode");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.yk_history_fragment_history_short_video_catch, container,
                                     false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Dismisses any loading dialog still shown. Unregistering is wrapped in a catch-all so a
        // receiver that was never registered does not crash teardown.
        AdHelper.dismissLoading();

        try {
            LocalBroadcastManager.getInstance(this.activity)
                    .unregisterReceiver(this.historyUpdateReceiver);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        super.onDestroy();
        // Clears the shared LiveInfoCache singleton's data cache when this fragment is destroyed.
        LiveInfoCache.INSTANCE.dataCache.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Applies a broadcast update that arrived while the fragment was not resumed.
        if (this.pendingUpdate && this.adapter != null) {
            this.pendingUpdate = false;
            this.adapter.setData(this.historyList);
            this.updateDateHeader();
        }

        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean("isHengShu", true);
        // Saved so that onCreate can restore delete mode after recreation.
        outState.putBoolean("isDeleteMode", this.deleteMode);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        this.recyclerView = (YKRecyclerView) this.getView().findViewById(R.id.history_recyclerview);
        this.errorView = (YKPageErrorView) this.getView().findViewById(R.id.history_no_data_view);
        this.emptyLayout = this.getView().findViewById(R.id.history_empty_layout);
        final YKSmartRefreshFooter footer = (YKSmartRefreshFooter) this.getView().findViewById(R.id.one_arch_footer);
        this.bottomAdContainer = this.getView().findViewById(R.id.bottom_ad_container);
        this.collectDateView = (TextView) this.getView().findViewById(R.id.main_collectDate);
        // Sets the date header's left and right margins to the column spacing style value, but
        // only when its layout params support margins.
        int spacing = (Integer) PixelStyleParser.getInstance().getValue(this.activity, "youku_column_spacing");
        ViewGroup.LayoutParams lp = this.collectDateView.getLayoutParams();
        if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
            margin.leftMargin = spacing;
            margin.rightMargin = spacing;

            this.collectDateView.setLayoutParams(lp);
        }

        this.refreshLayout = (YKSmartRefreshLayout) this.getView().findViewById(R.id.history_recyclerview_refresh_layout);
        this.refreshLayout.setVisibility(View.VISIBLE);
        // Refresh behaviour is fixed up front. Pulling down again during a refresh is blocked, the
        // footer follows the content once loading finishes, and over-scroll bounce is turned off.
        this.refreshLayout.mDragRate = 0.5f;
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setHeaderTriggerRate(0.2f);
        this.refreshLayout.mAblePullingDownWhenRefreshing = false;
        this.refreshLayout.mEnableFooterFollowWhenLoadFinished = true;
        this.refreshLayout.mEnableOverScrollBounce = false;
        this.recyclerView.setVisibility(View.VISIBLE);
        this.layoutManager = new WrappedLinearLayoutManager((Context) this.activity);
        this.layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter starts with the empty historyList from onCreate and is filled by the query
        // callback.
        this.adapter = new HistoryAdapter2(this.activity, this.historyList, null, false);

        if (this.recyclerView.getRecycledViewPool() != null) {

            this.recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 10);
        }

        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new ShortVideoScrollListener(this));
        this.adapter.playHistoryListener = (new ShortVideoPlayHistoryListener(this));
        // The optional helpers are created by reflection and attach to the recycler view. Any
        // failure, such as a missing class, is caught and printed, so the list still works without
        // them.
        if (AdUtils2.isPreloadEnabled()) {
            try {
                Class clz = Class.forName("com.youku.feed2.preload.smallvideo.ShortVideoSimpleBoostFunction");
                Constructor ct = clz.getDeclaredConstructor(RecyclerView.class, String.class);
                ct.setAccessible(true);
                ct.newInstance(this.recyclerView, "page_history");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Class clz = Class.forName("com.youku.player2.util.TurboDelegate");
            Constructor ct = clz.getDeclaredConstructor(RecyclerView.class);
            ct.setAccessible(true);
            ct.newInstance(this.recyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setup order matters. The listeners are attached after the adapter,
        // updateDeleteBarVisibility inflates the delete bar before the first load, and the first
        // load shows its own loading dialog.
        this.refreshLayout.mRefreshListener = (new ShortVideoRefreshListener(this));
        this.refreshLayout.setOnLoadMoreListener(new ShortVideoLoadMoreListener(this));
        this.updateDeleteBarVisibility();
        this.showContent();
        this.loadHistory(true);
        try {
            // The receiver is registered last, and a registration failure is ignored silently.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.youku.phone.history.update");
            LocalBroadcastManager.getInstance(this.activity)
                    .registerReceiver(this.historyUpdateReceiver, filter);
        } catch (Throwable e) {
        }
    }

    /**
     * Does nothing once the activity is invalid, because the message text is read from the
     * activity's resources.
     */
    public final void showErrorResource(boolean showReload, int type, int messageId) {
        if (this.isActivityInvalid()) {
            return;
        }

        this.showErrorView(showReload, type, this.activity.getResources().getString(messageId));
    }

    /**
     * With showReload, the error view's reload calls refreshData without a dialog. Otherwise any
     * old reload listener is removed. Showing the error disables both refresh and load-more until
     * showContent runs.
     */
    public final void showErrorView(boolean showReload, int type, String message) {
        if (showReload) {
            this.errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {

                @Override
                public void clickRefresh(int refreshType) {
                    NewShortVideoFragment.refreshData(NewShortVideoFragment.this, false);
                }
            });
        } else {
            this.errorView.setOnRefreshClickListener(null);
        }

        this.errorView.showError(message, type);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Handles single-item history updates. Only a PlayHistoryInfo extra with ogcVideo 0 and a
     * non-empty video id counts, and updates are ignored while historyList is empty or the adapter
     * is missing.
     */
    public BroadcastReceiver historyUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (isActivityInvalid()) {
                return;
            }

            if (historyList == null || historyList.isEmpty() ||
                NewShortVideoFragment.this.adapter == null) {
                return;
            }

            if (intent == null) {
                return;
            }

            Serializable serializable = intent.getSerializableExtra("playHistoryInfo");

            if (serializable == null || !(serializable instanceof PlayHistoryInfo)) {
                return;
            }

            PlayHistoryInfo info = (PlayHistoryInfo) serializable;

            if (info.ogcVideo != 0 || TextUtils.isEmpty(info.videoId)) {
                return;
            }

            // Removes the first entry with the same video id, then puts the new item on top. For
            // example, updating B in [A, B, C] gives [B', A, C], and an unknown id simply grows
            // the list by one.
            Iterator<PlayHistoryInfo> iterator = historyList.iterator();
            while (iterator.hasNext()) {
                PlayHistoryInfo history = iterator.next();
                if (history instanceof PlayHistoryInfo &&
                    info.videoId.equals(history.videoId)) {
                    iterator.remove();
                    break;
                }
            }

            historyList.add(0, info);
            pendingUpdate = true;
            // The update is shown at once only when the "enableOptUpdateHistoryInfo" setting is
            // "1" (the default) and the fragment is resumed. Otherwise pendingUpdate stays set and
            // onResume applies it.
            if ("1".equals(AdUtils2.getConfig(
                    "middle_play_config",
                    "enableOptUpdateHistoryInfo",
                    "1"
            )) && isResumed() && (NewShortVideoFragment.this.adapter != null)) {
                adapter.setData(historyList);
                updateDateHeader();
                pendingUpdate = false;
            }
        }
    };
}
