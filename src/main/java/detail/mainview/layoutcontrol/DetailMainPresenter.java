package detail.mainview.layoutcontrol;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.youku.detail.constant.MainViewNestedScrollState;
import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenConfig;
import com.youku.newdetail.centerplugin.liveguide.LiveGuideDataInfo;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityDataInfo;
import com.youku.newdetail.centerplugin.recommendwatch.RecommendWatchDataInfo;
import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.oneplayer.PlayerContext;

import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import app.main.arch.component.vip.guide.VipGuideState;
import app.main.arch.component.vip.guide.presenter.BaseComponentPresenter;
import app.main.detail.centerplugin.ComponentBaseView;
import app.main.detail.centerplugin.adguide.presenter.AdGuidePresenter;
import app.playend.recommend.PlayEndRecommendMgr;
import app.player.control2.PlayControlUiBean;
import shared.modules.detail.reach.info.ReachDataInfo;
import detail.common.util.DetailViewUtils;

/**
 * The state of a detail page's main view: whether the head panel under the player is expanded or
 * collapsed, whether the "play" bar shows over it, the tab layout, and the center plugin (the
 * strip between the player and the tabs that shows recommend-watch, live guide, reach activity
 * or VIP guide data). The views themselves are in {@link DetailMainViewController}.
 */
public class DetailMainPresenter implements DetailViewListener {

    private static final String TAG = "detail.main";

    public final ActivityData2 activityData;
    public final ActivityData2 presenterContext;
    public final IPropertyProvider propertyProvider;
    public final PresenterProvider presenterProvider;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PlayerContext playerContext;

    /** The views of the main view, under the names its users know it by. */
    public DetailMainViewController viewHolder;
    public DetailMainViewController viewController;
    public DetailMainViewController layoutManager;

    public MainViewNestedScrollState scrollState = MainViewNestedScrollState.EXPANDED;
    public MainViewNestedScrollState featureOptScrollState = MainViewNestedScrollState.COLLAPSED;
    /** Whether the video plays (the play bar hidden); null before the first call. */
    public Boolean playingState;
    public int screenMode;
    public int tabIndex = -1;
    public int anchorPosition = -1;
    public boolean isScreenLocked;
    public boolean isVideoStart;
    public boolean waitingRealStart;
    public boolean showNcrView;
    public boolean isGrayUiMode;
    public boolean isNeedShowVipPanelOnPlayFail;
    public boolean tabVipPanelShown;

    // the center plugin
    public boolean centerPluginShown;
    public boolean centerPluginReported;
    public String requestedVid;
    public String currentShowId;
    public String currentCenterPluginVid;
    public Object pendingRecommendTask;
    public ComponentBaseView centerPluginPresenter;
    public RecommendWatchDataInfo recommendWatchDataInfo;
    public ReachActivityDataInfo reachActivityDataInfo;
    public LiveGuideDataInfo liveGuideDataInfo;
    public String liveGuideVid;
    public ZalvaVoDataInfo zalvaVoDataInfo;
    public DoubleElevenConfig doubleElevenConfig;
    public ReachDataInfo reachDataInfo;
    public BaseComponentPresenter zalvaVoPresenter;
    public AdGuidePresenter adGuidePresenter;

    // data other parts of the page leave here
    public PlayControlUiBean playControlUi;
    public Object controlUiBean;
    public Object bottomBarConfig;
    public Object tipsData;
    public Object playtimeModel;
    public PlayEndRecommendMgr playEndRecommendMgr;
    public Object reservationDelegate;
    public View reservationView;

    public DetailMainPresenter(ActivityData2 activityData) {
        this.activityData = activityData;
        this.presenterContext = activityData;
        this.propertyProvider = activityData == null ? null : activityData.getPropertyProvider();
        this.presenterProvider = activityData == null ? null : activityData.getPresenterProvider();
        if (propertyProvider != null) {
            this.playerContext = propertyProvider.getPlayerContext();
            View rootView = propertyProvider.getRootView();
            if (rootView != null) {
                this.viewHolder = new DetailMainViewController(this, rootView);
                this.viewController = viewHolder;
                this.layoutManager = viewHolder;
            }
        }
    }

    public void logDetail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }

    private FragmentActivity activity() {
        return propertyProvider == null ? null : propertyProvider.getActivity();
    }

    // ---- play bar and head panel ----

    /** Hides the play bar while the video plays, shows it otherwise; force redoes an unchanged state. */
    public void setPlayingState(boolean playing, boolean force) {
        if (!force && playingState != null && playingState == playing) {
            return;
        }
        playingState = playing;
        if (viewHolder == null) {
            return;
        }
        if (playing) {
            viewHolder.hidePlayButton();
        } else if (scrollState == MainViewNestedScrollState.COLLAPSED) {
            viewHolder.showPlayButton();
        }
    }

    public void setPlayingState(Boolean playing, boolean force) {
        setPlayingState(playing != null && playing, force);
    }

    /** Expands (expand true) or collapses the head panel under the player. */
    public void updateNestedScroll(boolean expand, boolean animate) {
        switchNestedScrollState(expand ? MainViewNestedScrollState.EXPANDED : MainViewNestedScrollState.COLLAPSED,
                animate, null);
    }

    public void switchNestedScrollState(MainViewNestedScrollState state, boolean animate, Runnable onDone) {
        if (state == null) {
            return;
        }
        scrollState = state;
        if (viewHolder != null) {
            if (state == MainViewNestedScrollState.EXPANDED) {
                viewHolder.hidePlayButton();
            }
            viewHolder.updateCenterPluginMargin();
            viewHolder.updateLayoutMargins();
            viewHolder.updateContentSurveyHolder();
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    /** Opens (EXPANDED) or closes the center plugin strip. */
    public void updateFeatureScrollState(MainViewNestedScrollState state) {
        if (state == null || state == featureOptScrollState) {
            return;
        }
        featureOptScrollState = state;
        if (viewHolder != null) {
            viewHolder.updateLayoutMargins();
        }
    }

    /** The head panel's height when collapsed: the status bar and the play bar. */
    public int getCollapsedHeight(Resources res) {
        int statusBar = 0;
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBar = res.getDimensionPixelSize(id);
        }
        return statusBar + (int) (48 * res.getDisplayMetrics().density);
    }

    /** A dark status bar over the player, the page background colour over the play bar. */
    public void updateStatusBarColor(boolean overPlayer) {
        FragmentActivity activity = activity();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(overPlayer ? Color.BLACK : DetailViewUtils.getPrimaryBackgroundColor());
        }
    }

    public String getPlayTitle() {
        return propertyProvider == null ? null : propertyProvider.getTitle();
    }

    public void onBackClick() {
        FragmentActivity activity = activity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
        if (screenMode != 0 && viewHolder != null) {
            viewHolder.hidePlayButton();
        }
    }

    public void onVideoStart() {
        isVideoStart = true;
        waitingRealStart = false;
        setPlayingState(true, false);
    }

    // ---- tabs ----

    public void setTabLayoutVisible(boolean visible) {
        if (viewHolder != null && viewHolder.tabLayoutContainer != null) {
            viewHolder.tabLayoutContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            viewHolder.updateLayoutMargins();
        }
    }

    /** The bottom of the tab layout in the page, 0 without one. */
    public int getTabLayoutBottom() {
        return viewHolder == null || viewHolder.tabLayoutContainer == null ? 0 : viewHolder.tabLayoutContainer.getBottom();
    }

    /** The VIP bar under the tabs, shown when playing failed for want of VIP rights. */
    public void showTabVipPanel() {
        tabVipPanelShown = true;
        if (viewHolder != null && viewHolder.topSuspendLayout != null) {
            viewHolder.topSuspendLayout.setVisibility(View.VISIBLE);
            viewHolder.updateLayoutMargins();
        }
    }

    public void hideTabVipPanel() {
        tabVipPanelShown = false;
        if (viewHolder != null && viewHolder.topSuspendLayout != null) {
            viewHolder.topSuspendLayout.setVisibility(View.GONE);
            viewHolder.updateLayoutMargins();
        }
    }

    /** Lays the page out again after a position (anchor, reservation view) changed. */
    public void refreshPosition() {
        if (viewHolder != null) {
            viewHolder.updateLayoutMargins();
            viewHolder.updateContentSurveyHolder();
        }
    }

    public void refresh() {
        refreshPosition();
        if (zalvaVoPresenter != null) {
            zalvaVoPresenter.refresh();
        }
    }

    // ---- the center plugin ----

    public ComponentBaseView getCenterPluginPresenter() {
        return centerPluginPresenter;
    }

    private void layoutCenterPlugin() {
        if (viewHolder != null && viewHolder.centerPluginLayout != null) {
            handler.post(new CenterPluginLayoutRunnable(this, viewHolder.centerPluginLayout));
        }
    }

    /**
     * Applies a page response's guide data at once: the campaign config, live guide, VIP guide,
     * recommend-watch, ad guide (reach data) and reach activity. A guide shows when any is present.
     */
    public void updateGuideData(DoubleElevenConfig config, LiveGuideDataInfo liveGuide, ZalvaVoDataInfo zalvaVo,
                                RecommendWatchDataInfo recommendWatch, ReachDataInfo reachData,
                                ReachActivityDataInfo reachActivity) {
        doubleElevenConfig = config;
        reachDataInfo = reachData;
        liveGuideDataInfo = liveGuide;
        if (liveGuide != null) {
            liveGuideVid = currentCenterPluginVid;
        }
        zalvaVoDataInfo = zalvaVo;
        if (zalvaVo == null) {
            zalvaVoPresenter = null;
        }
        recommendWatchDataInfo = recommendWatch;
        reachActivityDataInfo = reachActivity;
        centerPluginShown = liveGuide != null || zalvaVo != null || recommendWatch != null
                || reachData != null || reachActivity != null;
        logDetail("updateGuideData shown=" + centerPluginShown);
        layoutCenterPlugin();
    }

    public void updateRecommendWatch(RecommendWatchDataInfo info, boolean fromResponse) {
        recommendWatchDataInfo = info;
        centerPluginShown = info != null;
        logDetail("updateRecommendWatch fromResponse=" + fromResponse);
        layoutCenterPlugin();
    }

    public void updateReachActivity(ReachActivityDataInfo info, boolean fromResponse) {
        reachActivityDataInfo = info;
        centerPluginShown = info != null;
        logDetail("updateReachActivity fromResponse=" + fromResponse);
        layoutCenterPlugin();
    }

    public void updateLiveGuide(LiveGuideDataInfo info, boolean fromResponse) {
        liveGuideDataInfo = info;
        if (fromResponse) {
            liveGuideVid = currentCenterPluginVid;
        }
        centerPluginShown = info != null;
        layoutCenterPlugin();
    }

    public void updateZalvaVoView(ZalvaVoDataInfo info) {
        zalvaVoDataInfo = info;
        if (info == null) {
            zalvaVoPresenter = null;
        }
        layoutCenterPlugin();
    }

    /** The VIP guide's state, or null without a guide. */
    public VipGuideState getZalvaVoComponentData() {
        if (zalvaVoDataInfo == null || zalvaVoDataInfo.getData() == null) {
            return null;
        }
        VipGuideState state = new VipGuideState();
        state.state = zalvaVoDataInfo.getData().getIntValue("state");
        return state;
    }

    /** The VIP guide asks the head panel to stay open. */
    public boolean isVipExpandRequired() {
        return zalvaVoDataInfo != null && featureOptScrollState == MainViewNestedScrollState.COLLAPSED;
    }

    /** Shows a waiting VIP guide once the video runs without an ad before it. */
    public void checkZalvaVoShowTaskByNonAD() {
        if (zalvaVoDataInfo != null && isVideoStart && adGuidePresenter == null) {
            updateFeatureScrollState(MainViewNestedScrollState.EXPANDED);
        }
    }

    public void innerHideZalvaVo(boolean animate, boolean clearData) {
        if (clearData) {
            zalvaVoDataInfo = null;
            zalvaVoPresenter = null;
        }
        updateFeatureScrollState(MainViewNestedScrollState.COLLAPSED);
    }

    public void clearCenterPlugin() {
        centerPluginPresenter = null;
        recommendWatchDataInfo = null;
        reachActivityDataInfo = null;
        liveGuideDataInfo = null;
        centerPluginShown = false;
        if (viewHolder != null && viewHolder.centerPluginLayout != null) {
            viewHolder.centerPluginLayout.removeAllViews();
        }
        updateFeatureScrollState(MainViewNestedScrollState.COLLAPSED);
    }

    /** The page is left: pending work of the main view is dropped. */
    public void release3() {
        handler.removeCallbacksAndMessages(null);
        pendingRecommendTask = null;
    }
}
