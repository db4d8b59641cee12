/*
 * Builds a two-column live-room list panel inside a FrameLayout. The constructor inflates the
 * layout, wires the refresh, scroll and click listeners, and immediately requests page 1 with 20
 * items. loadData checks connectivity and the trust entity's default tab, then sends an
 * asynchronous request whose callbacks are built around a DalteLixLoader carrying loadCallback;
 * that callback ends the refresh spinner and, on the main thread, shows the empty state when
 * shownIds is empty. bindFollowList renders a follow-list header through a GaiaX template and
 * inserts it at adapter position 0, with delegates that turn template events into navigation, a
 * dialog and tracking. The listener classes in this package read and write the public fields
 * directly.
 */
package daltelix.list;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dago.widgetlib.view.morelive.MyFollowLiveDialog;
import com.youku.live.dago.widgetlib.view.morelive.bean.MoreLiveTrustEntity;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.alarm.ILiveAlarm;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.pages.IDagoLivePlaybackManangerInterface;
import com.youku.live.dsl.usertrack.IUserTracker;

import app.core.net.util.NetworkUtils;
import app.core.common.util.DensityUtils;
import app.core.template.event.gesture.GaiaXEvent;
import app.core.template.event.gesture.GaiaXTrackEvent;
import app.main.live.room.player.util.LiveUtils;
import daltelix.data.ZalbeZoFailureCallback;
import daltelix.data.ZalbeZoSuccessCallback;
import daltelix.data.DalteLixLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DalteLixListView extends FrameLayout {

    /**
     * Sent as the liveId request parameter and reported as both roomid and liveid in follow-list
     * tracking.
     */
    public long roomId = 0;
    /**
     * Reported as screenid in follow-list tracking and handed to the follow dialog; it defaults to
     * 0 and is only read in this class.
     */
    public long liveId;
    /**
     * Reported as biz_type in follow-list tracking; defaults to 0 and is only read here.
     */
    public int bizType;
    /**
     * Lets loadCallback post view updates onto the main thread whatever thread delivers the
     * result.
     */
    public Handler mainHandler;
    /**
     * ScrollListener requests pageNumber + 1 near the end of the list, while RefreshListener
     * always requests page 1.
     */
    public int pageNumber = 1;
    /**
     * Updated by ScrollListener on every scroll event and compared with the item count when
     * scrolling stops.
     */
    public int lastVisiblePosition;
    /**
     * Gates load-more in ScrollListener; while false, reaching the end sends no request.
     */
    public boolean hasMore  = true;
    /**
     * When this set is empty after a load result, the empty state replaces the list.
     */
    public Set<String> shownIds;
    /**
     * errorLayout and dalteLixLayout are shown alternately: a missing network or an empty result
     * shows the error panel and hides the list, and a load with network does the reverse.
     */
    public View errorLayout;
    public View dalteLixLayout;
    public ImageView errorImage;
    public TextView errorText;
    public ImageView returnButton;
    public YKSmartRefreshLayout refreshLayout;
    public RecyclerView listView;
    public View headerView;
    public TextView headerTitle;
    /**
     * Host view the follow-list template renders into; it lives inside headerView.
     */
    public View followContainer;
    public DalteLixAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Optional; the return button and a tap on dalteLixLayout both call it, and while it is null
     * those taps do nothing.
     */
    public OnReturnClickListener returnClickListener;
    /**
     * Supplies the default tab whose liveGroupId is requested and the optional header title; when
     * it is null, loadData sends nothing.
     */
    public MoreLiveTrustEntity trustEntity;

    public DalteLixListView(Context context, long roomId, MoreLiveTrustEntity trustEntity) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());
        shownIds = new HashSet<>();
        this.roomId = roomId;
        this.trustEntity = trustEntity;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout directly, so the lookups below
        // search it.
        inflater.inflate(R.layout.dago_more_live_list_layout, this);
        errorLayout = findViewById(R.id.layout_err);
        errorImage = (ImageView) findViewById(R.id.iv_err);
        errorText = (TextView) findViewById(R.id.tv_err);
        dalteLixLayout = findViewById(R.id.layout_more_live);
        // A tap on the list container itself also goes to the return listener, just like the
        // return button below.
        dalteLixLayout.setOnClickListener(new CloseClickListener(this));
        returnButton = (ImageView) findViewById(R.id.iv_more_live_return);
        returnButton.setOnClickListener(new ReturnClickListener(this));
        refreshLayout = (YKSmartRefreshLayout) findViewById(R.id.sr_more_live_refresh);
        refreshLayout.setVisibility(View.VISIBLE);
        // Dragging moves the header at half the finger's speed, and a pull of a fifth of the
        // header height is enough to trigger a refresh.
        refreshLayout.mDragRate = 0.5f;
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; further pages come from ScrollListener rather than from
        // a load-more footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setHeaderTriggerRate(0.2f);
        refreshLayout.mAblePullingDownWhenRefreshing = false;
        refreshLayout.mEnableOverScrollBounce = false;
        // Each pull runs RefreshListener, which reloads page 1.
        refreshLayout.mRefreshListener = new RefreshListener(this);
        listView = (RecyclerView) findViewById(R.id.cv_more_live_list);
        // SpaceItemDecoration's even/odd span check assumes this span count of two.
        layoutManager = new GridLayoutManager(context, 2);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new SpaceItemDecoration());
        listView.addOnScrollListener(new ScrollListener(this));
        String spma = "a2h08";
        String spmb = "22398590";
        // The spm prefix built here is a2h08.22398590, the same prefix hard-coded in the
        // follow-list tracking parameters below.
        adapter = new DalteLixAdapter(context,  "page_youkulive_daltelix",  spma + "." + spmb);
        // Inflated with listView as parent only for layout params and not attached; bindFollowList
        // later hands it to the adapter.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.dago_more_live_header_layout, listView, false);
        followContainer = headerView.findViewById(R.id.layout_follow_container);
        headerTitle = headerView.findViewById(R.id.tv_more_live_header);
        headerTitle.setTypeface(Typeface.DEFAULT_BOLD);
        listView.setAdapter(adapter);
        // The first request fires during construction; trustEntity is assigned above, and without
        // it this load would return right after switching the panels.
        loadData(pageNumber, 20);
    }

    /**
     * Joins spm as spmAB.spmC.spmD and scm as scmAB.scmC.bizSource_screenId from the report, for
     * example spmAB a2h08.22398590, spmC followlist, spmD 1 give a2h08.22398590.followlist.1. Both
     * roomid and liveid take the report's liveId. A null report sends nothing, and a missing key
     * is concatenated as the text null.
     */
    public static void reportClick(DalteLixListView view, int position, JSONObject report) {
        if (report != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("spm", report.getString("spmAB") + "." + report.getString("spmC") + "." + report.getString("spmD"));
            params.put("biz_type", report.getString("bizType"));
            params.put("scm",
                    report.getString("scmAB") + "." + report.getString("scmC") + "." + report.getString("bizSource")
                    + "_" + report.getString("screenId"));
            params.put("roomid", report.getString("liveId"));
            params.put("liveid", report.getString("liveId"));
            params.put("screenid", report.getString("screenId"));
            Dsl.getService(IUserTracker.class).track4Click("page_youkulive_daltelix", "page_youkulive_daltelix", params);
        }
    }

    /**
     * Replaces the list with the error panel, the empty-result image and its message; loadCallback
     * calls it on the main thread.
     */
    public static void showEmptyState(DalteLixListView view) {
        view.errorLayout.setVisibility(View.VISIBLE);
        view.dalteLixLayout.setVisibility(View.GONE);
        view.errorImage.setImageResource(R.drawable.ykn_error_empty);
        view.errorText.setText("抱歉，当前没有发现更多精彩直播～");
    }

    /**
     * Uses the same parameter mapping as reportClick but records an exposure, once for each
     * follow-list item event passed in by the track delegate.
     */
    public static void reportShow(DalteLixListView view, int position, JSONObject report) {
        if (report != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("spm", report.getString("spmAB") + "." + report.getString("spmC") + "." + report.getString("spmD"));
            params.put("biz_type", report.getString("bizType"));
            params.put("scm",
                    report.getString("scmAB") + "." + report.getString("scmC") + "." + report.getString("bizSource")
                    + "_" + report.getString("screenId"));
            params.put("roomid", report.getString("liveId"));
            params.put("liveid", report.getString("liveId"));
            params.put("screenid", report.getString("screenId"));
            Dsl.getService(IUserTracker.class).track4Show("page_youkulive_daltelix", "page_youkulive_daltelix", params);
        }
    }

    /**
     * An empty content string, unparseable JSON, any missing level of data.data.follow, or an
     * empty anchors array hides the header instead of rendering it.
     */
    public static void bindFollowList(DalteLixListView owner, View container, String content) {
        if (TextUtils.isEmpty(content)) {
            owner.headerView.setVisibility(View.GONE);
        } else {
            JSONObject follow = null;
            JSONArray anchors;
            try {
                // A missing level throws inside the try, which leaves anchors null and sends
                // control to the hiding branch below.
                follow = JSON.parseObject(content).getJSONObject("data").getJSONObject("data").getJSONObject("follow");
                anchors = follow.getJSONArray("anchors");
            } catch (Exception e) {
                anchors = null;
            }
            if (follow != null && anchors != null && anchors.size() > 0) {
                container.setVisibility(View.VISIBLE);
                LoadType type = LoadType.ASYNC_NORMAL;
                // The template width is the list width minus 56dp; for example, a 1080px view at
                // 3x density gives 1080 - 168 = 912px, and the height is left open.
                Float width = (float) (owner.getWidth() - DensityUtils.dpToPx(56.0f));
                GaiaX.m_2 params = new GaiaX.m_2("yk-live-follow-list", "", "yk-live", container.getContext(), container,
                        follow, new render.size.data.FloatTemplateData<>(width, null), null);
                params.j = false;
                params.k = false;
                params.a(type);
                params.v = null;
                params.x = 0;
                // These delegates route the template's click and exposure events back into this
                // class's navigation and tracking.
                params.o_4 = owner.getIEventDelegate();
                params.p = owner.getTrackDelegate3();
                GaiaX.i().e(params);
                MoreLiveTrustEntity trustEntity = owner.trustEntity;
                // The title is shown only when the trust entity carries a non-empty title;
                // otherwise it is hidden while the follow list still shows.
                if (trustEntity != null && !TextUtils.isEmpty(trustEntity.title)) {
                    owner.headerTitle.setVisibility(View.VISIBLE);
                    owner.headerTitle.setText(owner.trustEntity.title);
                } else {
                    owner.headerTitle.setVisibility(View.GONE);
                }
                owner.headerView.setVisibility(View.VISIBLE);
                DalteLixAdapter adapter = owner.adapter;
                // Giving the header to the adapter and notifying an insert at 0 shifts every list
                // item down by one position.
                adapter.headerView = owner.headerView;
                adapter.notifyItemInserted(0);
            } else {
                owner.headerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null disables both the return button and the
     * container tap.
     */
    public void setOnReturnClickListener(OnReturnClickListener listener) {
        this.returnClickListener = listener;
    }

    /**
     * num is the page number and count is the page size sent with the request. With no network it
     * shows the network error panel and stops; otherwise it shows the list and then returns
     * silently if trustEntity or its default tab is missing. A missing request factory or request
     * reports an empty string to the loader's callback at once, which ends the refresh and may
     * show the empty state.
     */
    public final void loadData(int num, int count) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            errorLayout.setVisibility(View.VISIBLE);
            dalteLixLayout.setVisibility(View.GONE);
            errorImage.setImageResource(R.drawable.ykn_error_net);
            errorText.setText("你的网络好像不太给力呦~");
            return;
        }
        dalteLixLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        if (trustEntity == null) {
            return;
        }
        MoreLiveTrustEntity.TabItem tabItem = trustEntity.getDefaultItem();
        if (tabItem == null) {
            return;
        }
        // A fresh loader per call carries loadCallback to the success and failure callbacks built
        // from it below.
        DalteLixLoader loader = new DalteLixLoader(getContext());
        loader.callback = loadCallback;
        long liveGroupId = tabItem.liveGroupId;
        String ckey = null;
        try {
            ckey = Dsl.getService(IDagoLivePlaybackManangerInterface.class)
                    .getCkeyInfoForRoomSwitchList(loader.context, null);
        } catch (Throwable e) {
            // the ckey is optional; the request goes out without it
        }
        // Normalised to empty so that the check below leaves the key out instead of sending null.
        if (ckey == null) {
            ckey = "";
        }
        HashMap<String, String> params = new HashMap<>();
        // roomId goes out under the key liveId, and all numbers are sent as decimal strings; for
        // example, page 2 of 20 gives pageNumber=2 and pageSize=20.
        params.put("liveId", "" + roomId);
        params.put("liveGroupId", liveGroupId + "");
        params.put("pageNumber", num + "");
        params.put("pageSize", count + "");
        if (!TextUtils.isEmpty(ckey)) {
            params.put("ckey", ckey);
        }
        IRequestFactory factory = Dsl.getService(IRequestFactory.class);
        if (factory == null) {
            if (loader.callback != null) {
                loader.callback.onResult("");
            }
        } else {
            IRequest request = factory.createRequestWithMtop("mtop.youku.live.platform.zalbeZo", "2.0", params,
                    true, false);
            if (request == null) {
                if (loader.callback != null) {
                    loader.callback.onResult("");
                }
            } else {
                // Both outcomes are handled by callbacks constructed with the loader, which holds
                // loadCallback.
                request.async(new ZalbeZoSuccessCallback(loader), new ZalbeZoFailureCallback(loader));
            }
        }
    }

    /**
     * Ignores the result text. It stops the refresh animation on the calling thread, then posts
     * the empty-state check to the main thread, where an empty shownIds switches to the error
     * panel.
     */
    public DalteLixLoader.LoadCallback loadCallback = new DalteLixLoader.LoadCallback() {
        @Override
        public void onResult(String result) {
            refreshLayout.finishRefresh();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (shownIds.isEmpty()) {
                        showEmptyState(DalteLixListView.this);
                    }
                }
            });
        }

    };

    /**
     * Handles exposures from the follow-list template. A more-item event records a show with a
     * fixed spm, roomId as roomid and liveid, and liveId as screenid. A follow-list item event
     * passes its action.report and index to reportShow. Other event types are ignored, and parsing
     * exceptions are printed and swallowed.
     */
    private GaiaX.l_2 getTrackDelegate3() {
        return new GaiaX.l_2() {
            @Override
            public void a(GaiaXTrackEvent event) {
                if ("more-item".equals(event.type)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("spm", "a2h08.22398590.followlist.more");
                    params.put("roomid", roomId + "");
                    params.put("liveid", roomId + "");
                    params.put("screenid", liveId + "");
                    params.put("biz_type", bizType + "");
                    Dsl.getService(IUserTracker.class)
                            .track4Show("page_youkulive_daltelix", "page_youkulive_daltelix", params);
                } else if ("yk-live-follow-list-item".equals(event.type)) {
                    JSONObject report;
                    try {
                        if (event.data != null &&
                            event.data.getJSONObject("action") != null) {
                            report = event.data.getJSONObject("action").getJSONObject("report");
                            reportShow(DalteLixListView.this, event.index, report);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Handles clicks from the follow-list template; a null event or any other action does nothing.
     */
    private GaiaX.d_2 getIEventDelegate() {
        return new GaiaX.d_2() {
            @Override
            public void onEvent(GaiaXEvent event) {
                if (event == null) {
                    return;
                }
                // The more entry opens the follow dialog with this room's ids and records a click
                // with the same fixed parameters as the more-item exposure.
                if ("more-item".equals(event.action)) {
                    MyFollowLiveDialog followLiveDialog = new MyFollowLiveDialog(getContext());
                    followLiveDialog.spm = "a2h08.22398590.followlist.more";
                    followLiveDialog.roomId = roomId;
                    followLiveDialog.liveId = liveId;
                    followLiveDialog.show();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("spm", "a2h08.22398590.followlist.more");
                    params.put("roomid", roomId + "");
                    params.put("liveid", roomId + "");
                    params.put("screenid", liveId + "");
                    params.put("biz_type", bizType + "");
                    Dsl.getService(IUserTracker.class)
                            .track4Click("page_youkulive_daltelix", "page_youkulive_daltelix", params);
                } else if ("head-img".equals(event.action)) {
                    // Navigates to action.value and then reports action.report, with a missing
                    // position counted as 0. Navigation runs first, so an exception there skips
                    // the report and raises an alarm carrying the exception message instead of
                    // propagating.
                    try {
                        if (event.data != null &&
                            event.data.getJSONObject("action") != null) {
                            Context context = getContext();
                            Nav nav = new Nav(context);
                            nav.k(event.data.getJSONObject("action").getString("value"));
                            int position = event.position != null ? event.position : 0;
                            reportClick(DalteLixListView.this, position, event.data.getJSONObject("action").getJSONObject("report"));

                        }
                    } catch (Exception e) {
                        Dsl.getService(ILiveAlarm.class).alarm(
                                "ykl_moreliveview",
                                "1001",
                                "nav err : " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Spaces the two-column grid: even span indexes get 6dp on the outer left and 3dp inside, and
     * odd ones the reverse, so neighbouring cards sit 3 + 3 = 6dp apart, matching the outer edges.
     * Every item gets 6dp on top and nothing below.
     */
    public static class SpaceItemDecoration extends  RecyclerView.ItemDecoration {
        public SpaceItemDecoration(){

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            if (layoutParams.getSpanIndex() % 2 == 0) {
                outRect.left = LiveUtils.dpToPx(AppContextUtils.getAppContext(), 6.0f);
                outRect.right = LiveUtils.dpToPx(AppContextUtils.getAppContext(), 3.0f);
            } else {
                outRect.left = LiveUtils.dpToPx(AppContextUtils.getAppContext(), 3.0f);
                outRect.right = LiveUtils.dpToPx(AppContextUtils.getAppContext(), 6.0f);
            }
            outRect.top = LiveUtils.dpToPx(AppContextUtils.getAppContext(), 6.0f);
            outRect.bottom = LiveUtils.dpToPx(AppContextUtils.getAppContext(), 0.0f);
        }
    }

    /**
     * Close callback fired by both ReturnClickListener and CloseClickListener.
     */
    public interface OnReturnClickListener {

        // The host dialog dismisses itself when the list asks to be closed.
        void onReturnClick();

    }

}
