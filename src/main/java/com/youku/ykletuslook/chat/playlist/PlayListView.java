/*
 * PlayListView shows a watch-together room's playlist in a RecyclerView and loads it page by page.
 * bindPlaylist fills the adapter from preloaded items, or requests page 0 when there are none, and
 * picks a grid or list layout from the first item's anthology type. It then asks for the next
 * page. loadPlaylistPage sends each page either to the anthology (episode) requests, when the room
 * has a show id and hasMore is set, or to the room playlist request. The anthology callback calls
 * loadPlaylistPage again, so those pages chain on their own. The fields pageIndex, loading,
 * firstPage and hasMore are shared between these paths and their async callbacks, while
 * RoomInfoManager holds the room-wide series, session and show id.
 */
package com.youku.ykletuslook.chat.playlist;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.NetworkUtils;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.core.detail.ui.anthology.list.decoration.SpaceItemDecoration;
import app.seltenex.util.SelteNexUtils;
import app.core.screen.state.ScreenHelper;
import app.core.room.ui.stats.StatsReporter;
import app.cyvano.playlist.AnthologyDialog;
import app.cyvano.playlist.FullSpanSizeLookup;
import app.cyvano.playlist.PlaylistAdapter;
import app.cyvano.playlist.PlaylistLongPressHandler;
import app.cyvano.playlist.PlaylistSelectHandler;
import app.cyvano.playlist.PlaylistLoadCallback;
import app.cyvano.playlist.PlaylistSimpleLoadCallback;
import app.cyvano.playlist.SeasonButtonClickListener;
import app.cyvano.playlist.TitleClickListener;
import app.seltenex.request.mtop.SelteNexRequests;
import app.seltenex.request.callback.AnthologyCallback;
import app.seltenex.request.callback.PlaylistCallback;
import app.seltenex.request.callback.SeriesCallback;
import app.room.service.RoomConfigs;
import app.room.service.RoomUtils;

import com.hihonor.youku.video.R;
import com.youku.pagecanvas.player.AnthologyDataBean;
import com.youku.pagecanvas.player.AnthologyDataDo;
import com.youku.pagecanvas.player.PlaylistEntity;
import com.youku.pagecanvas.player.SeriesDataBean;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKTextView;
import com.youku.widget.YKRecyclerView;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykheyui.ui.view.CustomInsetLayout;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.network.vo.PlaylistGetResponseDO;
import com.youku.ykletuslook.room.manager.RoomInfoManager;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 一起看直播间，播放列表
 */
public class PlayListView extends CustomInsetLayout implements View.OnClickListener {
    /**
     * Casts the current layout params to MarginLayoutParams, so the view must already have
     * margin-capable params from its parent or the cast fails.
     */
    public static void applyBottomMargin(PlayListView view, int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    /**
     * Passed as the defStyle argument by the two-argument constructor.
     */
    public static final int defaultValue = 0;

    /**
     * 播放列表单页大小
     */
    private static final int PL_PAGE_SIZE = 30;

    /**
     * Video id to highlight. getIndex compares it with each item's video id to find the scroll
     * target.
     */
    public String curVideoId;
    /**
     * Expected total item count. The room playlist branch of loadPlaylistPage keeps requesting
     * while the adapter holds fewer items than this. bindPlaylist sets it from RoomInfoManager's
     * playlist size, and each anthology result sets it to the adapter's item count.
     */
    public int counts;
    public YKTextView summaryTitle;
    public ImageView refreshImageView;
    public YKPageErrorView alarmImageView;
    public YKRecyclerView recyclerView;
    public PlaylistAdapter adapter;
    public Context context;
    public Activity hostActivity;
    public ConstraintLayout hintLayout;

    // 当前请求的页码
    public int pageIndex = 0;

    /**
     * Set to true before a request goes out and back to false in the callbacks. bindPlaylist skips
     * its next-page prefetch while it is true. loadPlaylistPage itself does not check it.
     */
    public volatile boolean loading = false;
    public View ownerHintView;

    /**
     * 是否为首页数据, true时加载结果替换现有列表
     */
    public volatile boolean firstPage = true;

    // 页面刷新更新播放列表
    public PlayListUpdateListener updateListener;

    /**
     * 是否有更多集,默认有更多
     */
    public volatile boolean hasMore = true;

    // 默认剧集数据缓存
    public HashMap<String, List<PlaylistEntity>> seriesPlaylistCache = new HashMap<>();
    /**
     * Series tabs last given to setSeriesTabList. bindPlaylist hides the series tab when this list
     * is non-null and empty.
     */
    public List<SeriesDataBean> seriesTabList;
    public TextView seriesTabText;
    /**
     * Raw anthology beans kept alongside the playlist entities built from them and handed to the
     * update listener. loadAnthologyPage clears them whenever it loads an explicit show id.
     */
    public ArrayList<AnthologyDataBean> anthologyBeans = new ArrayList<>();
    /**
     * Selected series, or null when there are fewer than two tabs or none is marked current. It is
     * mirrored into RoomInfoManager.
     */
    public SeriesDataBean currentSeries;
    public View refreshArea;
    /**
     * Session that loadAnthologyPage uses when it is given an explicit show id. selectSeries sets
     * it from the chosen series.
     */
    public String currentSession;
    public View seriesTabIcon;
    public AnthologyDialog anthologyDialog;

    /**
     * Chosen in bindPlaylist from the first item: anthology type 14166 gives 0, and any other type
     * gives 1.
     */
    public int anthologyLayoutType = 0; // 0为网格布局, 1为列表布局

    // 是否切换了tab
    public boolean tabSelected;
    // 是否处理了tab变化
    public boolean tabSelectHandled;

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public PlayListView(Context context) {
        this(context, null);
    }

    /**
     * Delegates to the three-argument constructor with defStyle 0.
     */
    public PlayListView(Context context, AttributeSet attrs) {
        this(context, attrs, defaultValue);
    }

    /**
     * Keeps the context for resource lookups and network requests. Child views are only looked up
     * later, in onFinishInflate.
     */
    public PlayListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setUpdatePlayListListener(
            PlayListUpdateListener listener) {
        updateListener = listener;
    }

    public PlayListUpdateListener getUpdatePlayListener() {
        return updateListener;
    }

    public String getCurVideoId() {
        return curVideoId;
    }

    /**
     * Scans the adapter list in order and returns the first position whose video id equals
     * curVideoId. With no adapter or no match it returns 0. Example: for ids [a, b, c] and a
     * current id of c, the result is 2.
     */
    private int getIndex() {
        if (adapter == null) {
            return 0;
        } else {
            List<PlaylistEntity> playlist = adapter.playlist;
            int size = playlist.size();
            for (int i = 0; i < size; i++) {
                if (getCurVideoId().equals(playlist.get(i).getVideoId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Stores the count and refreshes the title. The title text does not include the count.
     */
    public void setCounts(int counts) {
        this.counts = counts;
        updateTitle();
    }

    /**
     * 跳转至某个集数
     *
     * @param id 某个集数
     */

    public void setCurVideoId(String id) {
        // The adapter receives the id so its holders can highlight the matching row. The list is
        // redrawn and scrolled to centre that row only when the id is non-empty.
        this.curVideoId = id;
        if (adapter != null) {
            adapter.currentVideoId = id;
            if (!TextUtils.isEmpty(curVideoId)) {
                adapter.notifyDataSetChanged();
                DetailUtils.scrollToPositionCentered(recyclerView, getIndex());
            }
        }
    }

    /**
     * Looks up all child views and creates the adapter. bindPlaylist, loadPlaylistPage and
     * showEmptyState use these views, so they must run after inflation. Before it, adapter is null
     * and loadPlaylistPage returns early.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // step1 标题
        setBackgroundColor(getResources().getColor(R.color.transparent));
        summaryTitle =
                (YKTextView) findViewById(R.id.title_view_id);
        updateTitle();

        // step2 刷新按鈕
        refreshImageView = findViewById(R.id.refresh_anthology);
        refreshImageView.setOnClickListener(this);

        // 刷新区域
        refreshArea = findViewById(R.id.refresh_area);
        refreshArea.setOnClickListener(this);
        // The refresh area is shown only to the room owner, and only in an interactive room.
        if (RoomUtils.isInteractiveRoom() && RoomInfoManager.getInstance().isRoomOwner()) {
            refreshArea.setVisibility(VISIBLE);
        } else {
            refreshArea.setVisibility(GONE);
        }

        // step2 当播放列表为空的页面提示
        alarmImageView =
                (YKPageErrorView) findViewById(R.id.add_movie_hint_icon);
        // Starts with the owner prompt visible. Later loads switch the prompt by role.
        alarmImageView.showError("去添加一个视频吧~",
                2);
        alarmImageView.setVisibility(VISIBLE);

        // step3 剧集列表视图
        recyclerView = (YKRecyclerView) findViewById(R.id.movie_list);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
        recyclerView.setClipToPadding(false);

        // step4 剧集列表无数据时的提示view
        hintLayout = (ConstraintLayout) findViewById(R.id.add_movie_hint);

        // The adapter is not attached to the RecyclerView here. bindPlaylist's preloaded path or a
        // non-append playlist result attaches it.
        adapter = new PlaylistAdapter();

        // This may still be null if setCurVideoId has not been called yet.
        adapter.currentVideoId = getCurVideoId();

        adapter.selectListener = new PlaylistSelectHandler(this);

        adapter.longPressListener = new PlaylistLongPressHandler(this);
    }

    /**
     * Needs at least two tabs to pick a series. It walks the tabs in order and takes the first one
     * whose isCurrent() is true. A null, empty or single-tab list, or no tab marked current, gives
     * null. Example: [A, B(current), C] selects B. The result is always pushed to RoomInfoManager.
     */
    public void setSeriesTabList(List<SeriesDataBean> tabList) {
        seriesTabList = tabList;
        if (tabList != null && tabList.size() != 0 &&
                tabList.size() != 1) {
            Iterator<SeriesDataBean> iterator = tabList.iterator();
            SeriesDataBean seriesDataBean;
            do {
                if (!iterator.hasNext()) {
                    this.currentSeries = null;
                    RoomInfoManager.getInstance().setCurrentSelectSeries(this.currentSeries);
                    return;
                }
                seriesDataBean = iterator.next();
            } while (!seriesDataBean.isCurrent());
            currentSeries = seriesDataBean;
            RoomInfoManager.getInstance().setCurrentSelectSeries(this.currentSeries);
        } else {
            this.currentSeries = null;
            RoomInfoManager.getInstance().setCurrentSelectSeries(this.currentSeries);

        }
    }

    /**
     * Always sets the same play-list string. counts is not shown.
     */
    public final void updateTitle() {
        if (summaryTitle != null) {
            summaryTitle.setText(getContext().getResources().getString(R.string.play_list));
        }
    }

    /**
     * If the selected series is not marked current and the tab change has not yet been handled,
     * this reads the room-wide selected series, updates the room's session and show id from it,
     * and reloads that series. It then stores the flag and clears tabSelectHandled for the next
     * change.
     */
    public void setTabSelect(boolean tabSelect) {
        if (this.currentSeries != null && !this.currentSeries.isCurrent() && !tabSelectHandled) {
            SeriesDataBean nowSeriesDataBean = RoomInfoManager.getInstance().getCurrentSelectSeries();
            RoomInfoManager.getInstance().setCurrentSession(nowSeriesDataBean.getSession());
            RoomInfoManager.getInstance().setCurrentShowid(nowSeriesDataBean.getShowId());
            this.selectSeries(nowSeriesDataBean);
        }
        this.tabSelected = tabSelect;
        this.tabSelectHandled = false;
    }

    /**
     * Does nothing until bindPlaylist has looked up seriesTabText. Setting firstPage makes the
     * next anthology result replace the list instead of appending, and page 0 is requested for the
     * series' show id.
     */
    public final void selectSeries(SeriesDataBean nowSeriesDataBean) {
        if (null != seriesTabText) {
            seriesTabText.setText(nowSeriesDataBean.getTitle());
            this.currentSeries = nowSeriesDataBean;
            this.currentSession = currentSeries.getSession();
            this.tabSelected = true;
            this.firstPage = true;
            this.loadAnthologyPage(0, nowSeriesDataBean.getShowId());
            ScreenHelper.updateScreenState(hostActivity);
        }
    }

    /**
     * 加载新剧集时候调整布局
     */
    public void bindPlaylist(View view, List<PlaylistEntity> items, boolean hasMore) {

        // Kept so the async playlist callbacks and showEmptyState can toggle the owner hint later.
        ownerHintView = view;
        // The owner hint shows only to the room owner when the room has no show id yet.
        if (!RoomInfoManager.getInstance().hasShowid() && RoomInfoManager.getInstance().isRoomOwner()) {
            if (null != view) {
                view.setVisibility(VISIBLE);
            }
        } else {
            if (null != view) {
                view.setVisibility(GONE);
            }
        }

        // 播放列表为空时请求接口, 否则直接设置
        if ((items == null || items.isEmpty())) {
            // With nothing preloaded, page 0 is fetched in replace mode. The adapter then stays
            // unattached until a playlist result attaches it.
            loadPlaylistPage(0, false); // 请求接口
        } else {
            // Preloaded path: attach the adapter and replace its contents with the given items.
            recyclerView.setAdapter(adapter);
            adapter.playlist.clear();
            adapter.playlist.addAll(items);
            adapter.notifyDataSetChanged(); // 更新列表
            setLayoutBottomMargin(0); // 调整底部边距
            // counts comes from the room's stored playlist, not from the size of items.
            counts = RoomInfoManager.getInstance().getPlayList().size();
            // The preloaded items are anthology page 1 (SelteNexActivity.requestAnthology), so the
            // prefetch below asks for page 2 (pageIndex + 1).
            pageIndex = 1;
            // The booleans are combined with AND, so once hasMore is false a later bind cannot set
            // it back to true.
            this.hasMore = hasMore & this.hasMore;
            // Only the first preloaded list is cached, under the current series' show id.
            // loadAnthologyPage later treats a cached show id as not a first load.
            if (currentSeries != null &&
                    seriesPlaylistCache.size() == 0) {
                seriesPlaylistCache.put(currentSeries.getShowId(), items);
            }

            if (items.size() != 0) {
                // Only the first item decides the layout, e.g. a first item of type 14166 selects
                // the 6-span grid.
                this.anthologyLayoutType =
                        items.get(0).getAnthologyType() == 14166 ?
                                0 : 1;
            }
        }

        // Existing decorations are removed first so that repeated binds do not stack spacing or
        // dividers.
        DetailUtils.removeItemDecorations(recyclerView);
        int type = anthologyLayoutType;
        // Six-span vertical grid. FullSpanSizeLookup decides each position's span.
        if (type == 0) {
            // 选集为网格布局时设置
            GridLayoutManager layoutManager = new GridLayoutManager(context, 6, RecyclerView.VERTICAL, false);
            int hSpacing = (int) context.getResources().getDimension(
                    R.dimen.detailbase_common_half_screen_margin_left);
            int rightSpacing = (int) context.getResources().getDimension(
                    R.dimen.detailbase_common_half_screen_margin_right);
            int vSpacing = (int) context.getResources().getDimension(
                    R.dimen.dim_7);

            layoutManager.setSpanSizeLookup(new FullSpanSizeLookup(this));

            // Equal left and right padding. With clipping to padding turned off, items scroll
            // through the padded area.
            recyclerView.setPadding(hSpacing, 0, hSpacing,
                    0);
            recyclerView.setClipToPadding(false);
            recyclerView.addItemDecoration(
                    new SpaceItemDecoration(context, 6, hSpacing, rightSpacing, 0, vSpacing));
            recyclerView.setLayoutManager(layoutManager);
        } else if (type == 1 || !RoomInfoManager.getInstance().hasShowid()) {
            // Add a divider decoration
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));
            // Reached for type 1, or for any type other than 0 when the room has no show id. A
            // type other than 0 or 1 with a show id keeps the previous layout manager.
            recyclerView.setLayoutManager(
                    new PrefetchLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

        // step6 绑定剧集信息
        seriesTabText = findViewById(R.id.series_tab_id);
        seriesTabIcon = findViewById(R.id.series_tab_icon_id);
        // Click listeners are set again on every bind, replacing the earlier ones.
        seriesTabText.setOnClickListener(new SeasonButtonClickListener(this));
        seriesTabIcon.setOnClickListener(new TitleClickListener(this));
        // The tab is shown when a current series exists and the tab list is null or non-empty. An
        // exposure event is reported each time this happens.
        if ((null == seriesTabList || !seriesTabList.isEmpty()) && null != currentSeries) {
            seriesTabText.setText(currentSeries.getTitle());
            seriesTabText.setVisibility(VISIBLE);
            seriesTabIcon.setVisibility(VISIBLE);

            StatisticsParam param = new StatisticsParam("page_cyvano_room_videolist")
                    .withSpm("a2h8d.19544203.videolist.season")
                    .withArgsRoomId(RoomInfoManager.getInstance().getRoomId());
            StatsReporter.reportEvent(param);
        } else {
            seriesTabText.setVisibility(GONE);
            seriesTabIcon.setVisibility(GONE);
        }
        updateTitle();

        final PlayListView self = this;
        final RecyclerView list = self.recyclerView;
        // The next page is requested only when the adapter is attached and no request is in
        // flight. Example: preloaded items set pageIndex to 1, so this requests page 2.
        if (!self.loading && list.getAdapter() != null) {
            self.loadPlaylistPage(self.pageIndex + 1, true);
        }

        // 定位到指定位置
        DetailUtils.scrollToPositionDelayed(self.recyclerView, self.getIndex(), 200L);
    }

    /**
     * 分页加载播放列表
     */
    public final void loadPlaylistPage(final int newPageIndex, final boolean append) {
        // pageIndex is updated before any early return, so later chained calls count from this
        // value.
        pageIndex = newPageIndex;
        if (adapter == null) {
            return;
        }

        // 第一页特殊处理
        if (newPageIndex == 0) {
            // Page 0 always starts from an empty list.
            adapter.playlist.clear();
            adapter.notifyDataSetChanged();
        }

        // When offline, the empty-state hint is shown and no request is made. loading is left
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showEmptyState();
        } else {
            if (RoomInfoManager.getInstance().hasShowid() &&
                    hasMore) {
                // The new anthology path passes a null show id, so loadAnthologyPage uses the
                // room's current show id and session. The legacy path requests the same page
                // through fetchAnthology.
                if (RoomConfigs.isNewAnthologyEnabled()) {
                    loadAnthologyPage(newPageIndex, null);
                } else {
                    loading = true;
                    SelteNexRequests.fetchAnthology(context,
                            RoomInfoManager.getInstance().getCurrentShowid(), newPageIndex,
                            RoomInfoManager.getInstance().getCurrentSession(),
                            new AnthologyCallback(true,
                                    new PlaylistSimpleLoadCallback(this)));
                }

            } else if (adapter.getItemCount() < getCounts() || adapter.getItemCount()
                    == 0) {
                // Falls back to the room playlist, PL_PAGE_SIZE items per page, while fewer items
                // are held than counts or the list is empty.
                loading = true;
                SelteNexRequests.fetchPlaylist(context,
                        RoomInfoManager.getInstance().getRoomId(), newPageIndex, PL_PAGE_SIZE,
                        new PlaylistCallback(new PlaylistCallback.PlaylistListener() {
                            @Override
                            public void onPlaylist(PlaylistGetResponseDO pgrdo) {
                                // A null response only clears the loading flag. The list and hints
                                // stay as they are.
                                if (pgrdo == null) {
                                    loading = false;
                                    return;
                                }
                                try {
                                    // May finish the host activity, depending on the result code.
                                    RoomUtils.finishIfRoomGone(pgrdo.resultCode,
                                            hostActivity);
                                    if (pgrdo.getResults() != null && !pgrdo.getResults().isEmpty()) {
                                        // Once results exist, viewers no longer see the owner
                                        // hint.
                                        if (!RoomInfoManager.getInstance().isRoomOwner()) {
                                            if (null != ownerHintView) {
                                                ownerHintView.setVisibility(GONE);
                                            }
                                        }
                                        // Append mode adds the page to the end of the list.
                                        // Replace mode swaps in the results, reveals the list and
                                        // sets the bottom margin.
                                        if (append) {
                                            adapter.playlist.addAll(pgrdo.getResults());
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            hintLayout.setVisibility(GONE);
                                            recyclerView.setVisibility(VISIBLE);
                                            if (RoomInfoManager.getInstance().isRoomOwner()) {
                                                // The owner gets a 74dp bottom margin and viewers
                                                // get none.
                                                int scrollHeight =
                                                        (int) DetailUtil.dpToPx(hintLayout.getContext(),
                                                                74.0F);
                                                ViewGroup.MarginLayoutParams layoutParams =
                                                        (ViewGroup.MarginLayoutParams) PlayListView.this.getLayoutParams();
                                                layoutParams.bottomMargin = scrollHeight;
                                                PlayListView.this.setLayoutParams(layoutParams);
                                            } else {
                                                applyBottomMargin(PlayListView.this, 0);
                                            }

                                            adapter.updatePlaylist(pgrdo.getResults());
                                            recyclerView.setAdapter(adapter);
                                        }

                                        // The listener must be a ChatRoomFragment, because it is
                                        // cast before it receives the full list and the anthology
                                        // beans.
                                        if (getUpdatePlayListener() != null) {
                                            ((ChatRoomFragment) getUpdatePlayListener()).onPlayListLoaded(
                                                    adapter.playlist,
                                                    anthologyBeans);
                                        }
                                    } else {
                                        // 无数据，显示添加视频提示
                                        if (adapter.playlist.size() != 0) {
                                            // An empty page while items are already shown means no
                                            // more pages, so the current list is kept.
                                            loading = false;
                                            return;
                                        }
                                        hintLayout.setVisibility(View.VISIBLE);
                                        // The empty hint uses an 80dp bottom margin. The owner
                                        // sees the add-a-video prompt with the owner hint, and
                                        // viewers see the ask-the-owner prompt.
                                        int scrollHeight =
                                                (int) DetailUtil.dpToPx(hintLayout.getContext(),
                                                        80.0F);
                                        ViewGroup.MarginLayoutParams layoutParams =
                                                (ViewGroup.MarginLayoutParams) PlayListView.this.getLayoutParams();
                                        layoutParams.bottomMargin = scrollHeight;
                                        PlayListView.this.setLayoutParams(layoutParams);
                                        if (RoomInfoManager.getInstance().isRoomOwner()) {
                                            alarmImageView.showError("去添加一个视频吧~",
                                                    2);
                                            if (null != ownerHintView) {
                                                ownerHintView.setVisibility(VISIBLE);
                                            }
                                        } else {
                                            alarmImageView.showError("快喊房主放片吧～",
                                                    2);
                                            if (null != ownerHintView) {
                                                ownerHintView.setVisibility(GONE);
                                            }
                                        }

                                        recyclerView.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    // Exceptions are only printed. The loading flag is still
                                    // cleared below.
                                    e.printStackTrace();
                                }
                                loading = false;
                            }

                            // On failure this checks whether the room is gone, then shows the
                            // empty state and clears the loading flag.
                            @Override
                            public void onError(JSONObject jsonObject) {
                                // 播放列表查询失败
                                RoomUtils.finishIfRoomGone(SelteNexRequests.getResultCode(
                                        jsonObject), hostActivity);
                                showEmptyState();
                                loading = false;
                            }
                        }));
            }
        }
    }

    /**
     * Shows the hint with an 80dp bottom margin and hides the list. The prompt text depends on the
     * role, but the owner hint is hidden in both cases.
     */
    public final void showEmptyState() {
        hintLayout.setVisibility(VISIBLE);
        setLayoutBottomMargin((int) DetailUtil.dpToPx(hintLayout.getContext(), 80.0F));
        if (RoomInfoManager.getInstance().isRoomOwner()) {
            alarmImageView.showError("去添加一个视频吧~", 2);
            if (null != ownerHintView) {
                ownerHintView.setVisibility(GONE);
            }
        } else {
            alarmImageView.showError("快喊房主放片吧～", 2);
            if (null != ownerHintView) {
                ownerHintView.setVisibility(GONE);
            }
        }
        recyclerView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // The refresh icon and the refresh area behave the same. The list is cleared and the
        // episodes of the room's show id are fetched again. Nothing happens when the show id is
        // empty or contains the text "null".
        if (v == refreshImageView || v == refreshArea) {
            String showId = RoomInfoManager.getInstance().getCurrentShowid();
            if (adapter != null && !TextUtils.isEmpty(showId) &&
                    !showId.contains("null")) {
                adapter.playlist.clear();
                adapter.notifyDataSetChanged();
                SelteNexRequests.fetchEpisode(context, showId,
                        "page", null,
                        new SeriesCallback(false, new PlaylistLoadCallback(this)));
            }

        }
    }

    /**
     * Read by loadPlaylistPage to decide whether the room playlist needs more pages.
     */
    public int getCounts() {
        return counts;
    }

    /**
     * 新选集加载方法
     */
    public final void loadAnthologyPage(final int apageIndex, final String showId) {
        // With a null or empty show id, this uses the room's show id and session with the
        // "component" type. With an explicit id, it uses that id, currentSession and the "page"
        // type, and clears anthologyBeans. A cached id is not treated as a first load.
        boolean firstLoad = true;
        loading = true;
        String currentShowId =
                TextUtils.isEmpty(showId) ? RoomInfoManager.getInstance().getCurrentShowid() :
                        showId;
        String session =
                TextUtils.isEmpty(showId) ? RoomInfoManager.getInstance().getCurrentSession() :
                        currentSession;
        String showType = TextUtils.isEmpty(showId) ? "component" : "page";
        if (!TextUtils.isEmpty(showId)) {
            // 该剧集已有缓存时不按首次加载处理
            if (seriesPlaylistCache.get(showId) != null) {
                firstLoad = false;
            }
            anthologyBeans.clear();
        }
        if (null != hintLayout) {
            hintLayout.setVisibility(View.GONE);
        }
        // No request is sent for an empty show id or one containing "null".
        if (!TextUtils.isEmpty(currentShowId) && !currentShowId.contains("null")) {
            SelteNexRequests.fetchEpisode(context, currentShowId, showType, session,
                    new SeriesCallback(firstLoad, new AnthologyCallback.AnthologyListener() {
                        @Override
                        public void onAnthologyLoaded(AnthologyDataDo anthologyDataDo) {
                            try {
                                if (anthologyDataDo != null) {
                                    // Converts each anthology bean into a playlist entity, in
                                    // order, and keeps the bean in anthologyBeans.
                                    List<PlaylistEntity> list = new ArrayList<>();
                                    List<AnthologyDataBean> anthologyList =
                                            anthologyDataDo.anthologyList;
                                    for (AnthologyDataBean anthologyDataBean : anthologyList) {
                                        PlaylistEntity playlistEntity = new PlaylistEntity();
                                        playlistEntity.setAnthologyType(anthologyDataDo.type);
                                        switch (anthologyDataDo.type) {
                                            // Type 14166 items take the stage text as title and
                                            // view type 2. All other types take the title and view
                                            // type 3.
                                            case 14166:
                                                // 幕选集属于网格布局，使用stage
                                                playlistEntity.setTitle(
                                                        anthologyDataBean.getStage());
                                                anthologyDataBean.setViewType(2);
                                                break;
                                            default:
                                                // 分集选集属于列表布局，使用title
                                                playlistEntity.setTitle(
                                                        anthologyDataBean.getTitle());
                                                anthologyDataBean.setViewType(3);
                                        }
                                        playlistEntity.setNumMark(anthologyDataBean.getMark());
                                        // An item with no action gets no video id, so it can never
                                        // match curVideoId.
                                        if (anthologyDataBean.getAction() != null) {
                                            playlistEntity.setVideoId(
                                                    anthologyDataBean.getAction().getValue());
                                        }
                                        playlistEntity.setCover(anthologyDataBean.getImg());
                                        playlistEntity.setEnableRecordScreen(true);
                                        playlistEntity.setLanguage(
                                                RoomInfoManager.getInstance().getLanguage());
                                        list.add(playlistEntity);
                                        anthologyBeans.add(anthologyDataBean);
                                    }
                                    // The returned session is stored room-wide, so the next page
                                    // request continues from it.
                                    RoomInfoManager.getInstance().setCurrentSession(anthologyDataDo.session);
                                    hasMore = anthologyDataDo.more;
                                    // The first result after selectSeries replaces the list. Later
                                    // results append to it.
                                    if (firstPage) {
                                        adapter.playlist.clear();
                                        adapter.playlist.addAll(list);
                                        firstPage = false;
                                    } else {
                                        adapter.playlist.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                    if (getUpdatePlayListener() != null) {
                                        ((ChatRoomFragment) getUpdatePlayListener()).onPlayListLoaded(
                                                adapter.playlist,
                                                anthologyBeans);
                                    }
                                    // counts follows the adapter, which keeps the playlist branch
                                    // of loadPlaylistPage from fetching while this many items are
                                    // loaded.
                                    counts = adapter.getItemCount();
                                    updateTitle();
                                } else {
                                    //获取选集数据失败
                                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR,
                                            "-100", "获取选集数据失败");
                                    // A failed load stops paging by clearing hasMore.
                                    hasMore = false;
                                }
                                loading = false;
                                // Chains the next page. Example: after page 0, pageIndex + 1 = 1
                                // is requested, and this continues while the room has a show id
                                // and hasMore stays true.
                                loadPlaylistPage(pageIndex + 1, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        }
    }

    /**
     * The host activity is used to finish the room when it is gone and to update the screen state.
     */
    public void setActivity(Activity roomActivity) {
        hostActivity = roomActivity;
    }

    /**
     * Like applyBottomMargin, this needs margin-capable layout params.
     */
    public final void setLayoutBottomMargin(int bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) PlayListView.this.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        PlayListView.this.setLayoutParams(layoutParams);
    }


    /**
     * Has no methods. Callers cast the listener to ChatRoomFragment to deliver loaded lists.
     */
    public interface PlayListUpdateListener {
    }
}
