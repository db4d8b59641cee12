/*
 * Shows one social circle page: it loads the circle's configuration over the network, then fills a
 * header, a tab bar and a pager of per-tab child fragments from it. requestCircleData sends the
 * request, and its callback parses the result into circleConfig and posts a message to mHandler;
 * handleMessage then either binds the views or shows the error view. circleConfig is the state
 * shared by the click handlers, the broadcast receiver, the publish flow and the read-task logic,
 * and several of them test it through static CircleConfig helpers before use. Broadcasts about
 * follow status and level-ups change circleConfig in place and rebind the header, while visibility
 * and selection changes are passed down to the pager's current child fragment.
 */
package com.youku.socialcircle.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import anet.channel.status.NetworkStatusHelper;

import app.common.helpers.MiscUtils;
import cms.callback.ResponseListener;
import app.core.arch.report.ReportUtils;
import app.log3.DisplayUtil;
import app.log3.IdGenerator;
import app.log3.ViewUtils;
import app.core.circle.adapter.CirclePagerAdapter;
import social.dialog.LevelUpReadyCallback;
import social.dialog.RecommendCircleDialog;
import app.core.circle.levelup.RecommendRequestCallback;
import social.dialog.UserLevelUpDialog;
import app.core.circle.listener.AddCircleListener;
import app.core.circle.listener.AppBarOffsetListener;
import app.core.circle.listener.PanelAnimListener;
import app.core.circle.listener.QuitCircleListener;
import app.core.circle.listener.RefreshListener;
import app.core.circle.listener.ShareCallback;
import app.core.circle.listener.TabClickListener;
import app.core.circle.loader.CircleFollowHelper;
import app.core.circle.view.DrawCacheRunnable;
import app.core.common.receiver.CircleActionReceiver;
import com.youku.uikit.utils.ActionListener;
import app.core.display.util.CornerUtils;
import app.core.common.event.EventMessage;
import app.core.common.utils.ReadTaskManager;
import c.q0.g4.util.AppUtils2;
import app.core.feed.interaction.FeedPublishSender;
import common.base.report.CommonParams;
import app.core.platform.api.config.ToastUtil2;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;
import brivorix.layer.BrivoRixLayerInfo;
import ad.weex.share.sdk.dialog.ShareDialog;
import ad.weex.share.sdk.action.ShareClickGuard;
import ad.weex.share.sdk.action.ShareListener;
import ad.weex.service.share.check.ToastHelper;
import app.base.device.info.SystemInfo2;
import app.core.theme.manager.ThemeManager4;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.data.Request;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.cmsui.CMSClassicsHeader;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.resource.widget.YKActionSheet;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKPageRefreshHeader;
import com.youku.resource.widget.YKTextView;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.socialcircle.data.CircleConfig;
import com.youku.socialcircle.data.CircleLevelUp;
import com.youku.socialcircle.data.SquareTab;
import com.youku.socialcircle.data.UploadActivityVO;
import com.youku.socialcircle.dialog.AlertDialog;
import com.youku.socialcircle.widget.SocialCircleDetailView;
import com.youku.socialcircle.widget.SocialCircleTabBar;
import com.youku.socialcircle.widget.SocialToolBarDrawCacheImageView;
import com.youku.uikit.base.BaseBean;
import com.youku.uikit.base.BasePlanetFragment;
import com.youku.uikit.net.CommonPreloader;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.IntentParams;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves as the error view's retry listener, the recommend dialog's and tab bar's
 * action listener, the pager's page listener and the CircleActionReceiver callback, so `this` is
 * handed to each of them.
 */
public class CircleContentFragment extends BasePlanetFragment
        implements YKPageErrorView.OnRefreshClickListener, ActionListener, ViewPager.OnPageChangeListener,
        CircleActionReceiver.Callback {

    /**
     * Picks white instead of the primary info color for the back, more and level icons, and
     * together with the account theme selects the dark contribution badge and the status bar text
     * color.
     */
    public boolean isDarkMode = false;

    public ConstraintLayout toolBarLayout;

    public ConstraintLayout toolBarContent;

    public View toolBarBackground;
    public SocialToolBarDrawCacheImageView toolBarDrawCache;

    public AppBarLayout appBarLayout;

    public SocialCircleTabBar tabBar;

    public ViewPager viewPager;

    public TUrlImageView sendPostAction;

    public YKTextView toolBarTitle;
    public TUrlImageView levelView;
    public YKIconFontTextView levelText, moreButton, backButton;
    public YKSmartRefreshLayout refreshLayout;

    public YKPageErrorView errorView;
    public SocialCircleDetailView detailView;
    public CirclePagerAdapter pagerAdapter;
    public YKActionSheet moreActionSheet;

    public View addCircleBottomPanel;

    /**
     * Created in onCreateView for three actions that are all routed to onReceive, and released in
     * onDestroy.
     */
    public BroadcastReceiver circleReceiver;
    public RecommendCircleDialog recommendDialog;
    public AlertDialog alertDialog;

    /**
     * topPostIds goes out with the next data request and is cleared once the success message is
     * handled; nodeKey becomes "HOT" the first time a request finds it empty; source selects the
     * toolbar layout and whether applyStatusBarStyle does anything.
     */
    public String topPostIds, nodeKey, source;
    public String circleId;

    public CircleConfig circleConfig;
    /**
     * Gates the add-circle bottom panel: both call sites of toggleAddCirclePanel pass it through
     * an AND, so while it is false the panel is only ever asked to hide.
     */
    public boolean followPending;
    /**
     * Stays -1 until onCreateView sets it from the status bar height and the tab bar dimension.
     */
    public int headerHeight = -1;
    public float scrollOffset;
    /**
     * Stamped just before the request is sent so the response callback can report the elapsed
     * milliseconds as "duration".
     */
    public long requestStartTime;

    /**
     * Private bus built in onCreate; openPublishPage posts the publish event on it and the lazily
     * created FeedPublishSender is bound to it.
     */
    public EventBus eventBus;
    public FeedPublishSender publishSender;

    /**
     * Returns null before onCreateView has assigned mRootView, so callers that run earlier must
     * handle a null view.
     */
    private View findView(int id) {
        View root = mRootView;
        if (root == null) {
            return null;
        }
        return root.findViewById(id);
    }

    /**
     * Before the first response fills circleConfig, falls back to report parameters built from
     * circleId and the circle type CircleConfig derives for that id.
     */
    @Override
    public ReportParams getPageReportParams() {
        if (circleConfig != null) {
            return circleConfig.getReportParams();
        }
        String circleType = CircleConfig.getCircleType(circleId);
        return CircleConfig.getReportParams(circleId, circleType);
    }

    /**
     * Invoked by the error view's retry button: starts the pull-to-refresh animation without
     * load-more and re-requests with fromRefresh true, which skips the connectivity check in
     * requestCircleData.
     */
    @Override
    public void clickRefresh(int index) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.autoRefreshNoLoad(0, 1000, refreshLayout.mReboundInterpolator, refreshLayout.mReboundDuration);
        requestCircleData(true);
    }

    /**
     * Recolors the header icons, then shows the level badge and its number only when the user both
     * has a contribution and follows the circle; with either missing, levelView and levelText are
     * hidden and nothing is tracked.
     */
    public final void refreshContributionView() {
        int resId = isDarkMode ? R.color.white : R.color.ykn_primary_info;
        int color = ContextCompat.getColor(mContext, resId);
        CollectionUtils.setIconsColor(color, backButton, moreButton, levelText);

        boolean show = CircleConfig.hasContribution(circleConfig) && CircleConfig.hasFollowed(circleConfig);
        CollectionUtils.setViewsVisible(show, levelView, levelText);
        if (show) {
            // The dark badge image is used when either the fragment's own dark mode or the account
            // theme is dark.
            boolean isDark = isDarkMode || ThemeManager4.accountInfo.isDarkTheme();
            levelView.setImageUrl(circleConfig.getContributionUrl(isDark));
            levelText.setText(String.valueOf(circleConfig.currentUser.contribution.level));
            YKTrackerManager.Holder.INSTANCE.trackExposure(levelView, "",
                    ReportUtils.toTrackMap(circleConfig.currentUser.contribution.action.getReportExtend()),
                    "CIRCLE_ALL_TRACKER");
        }
    }

    /**
     * Stops the refresh animation and swaps between content and error: error true shows errorView
     * and the toolbar background and hides the list and publish button; false does the reverse,
     * with the publish button also requiring publishing to be enabled.
     */
    public final void updateRefreshState(boolean error) {
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.finishRefresh();
        CollectionUtils.setViewsVisible(!error, refreshLayout);
        CollectionUtils.setViewsVisible(CircleConfig.isPublishEnable(circleConfig) && !error, sendPostAction);
        CollectionUtils.setViewsVisible(error, errorView, toolBarBackground);
    }

    /**
     * Returns null when the tab bar reports no selection (a negative index) or an index beyond the
     * adapter's count.
     */
    public Fragment getCurrentTabFragment() {
        int currentIndex = tabBar.getCurrentTabIndex();
        if (currentIndex >= 0 && currentIndex < pagerAdapter.getCount()) {
            return pagerAdapter.getItem(currentIndex);
        }
        return null;
    }

    /**
     * Starts the configuration request; fromRefresh is true from onCreate and the retry button,
     * and it is carried through to handleMessage as msg.arg1 to decide whether to report the page
     * and fetch notices.
     */
    public final void requestCircleData(final boolean fromRefresh) {
        // Only non-refresh calls are checked here: when e() returns false the no_network toast is
        // shown, the refresh animation is stopped and no request is sent.
        if (!fromRefresh && !NetworkStatusHelper.e()) {
            CollectionUtils.showToast(R.string.no_network);
            if (refreshLayout == null) {
                return;
            }
            refreshLayout.finishRefresh();
            return;
        }

        // Reports the request start with the circle id before any parameter is built, so every
        // sent request has a matching start event.
        ReportParams reportParams = CommonParams.getReportParams();
        reportParams.withPageNameArg1("start")
                .withSpmCD("circle_request.start")
                .append("circle_id", circleId)
                .report(3);

        requestStartTime = System.currentTimeMillis();
        // Seeds ms_codes and a default bizKey; a non-empty token read next replaces that default
        // bizKey.
        Map<String, Object> params = MiscUtils.buildParamMap(16, "ms_codes", "2021060800", "bizKey", "community_circle");
        String token = ToastUtil2.getBxToken(null);
        if (!TextUtils.isEmpty(token)) {
            params.put("bizKey", token);
        }
        // The fallback is written back into the field, so later requests and the pager keep using
        // "HOT".
        if (TextUtils.isEmpty(nodeKey)) {
            nodeKey = "HOT";
        }
        params.put("cache", Boolean.TRUE);
        params.put("nodeKey", nodeKey);
        params.put("circleId", circleId);
        params.put("page", "1");
        params.put("index", "1");
        params.put("pageNo", "1");
        params.put("refresh", Boolean.TRUE);
        params.put("requestStrategy", 2L);
        params.put("session", "{}");
        params.put("pageSize", "10");
        // Carries the ids read in setArguments; after the first successful response handleMessage
        // resets the field to an empty string.
        params.put("topPostIds", topPostIds);

        CommonPreloader preloader = CommonPreloader.Holder.INSTANCE;
        // The inner map travels as one JSON string under "params", next to a system info string,
        // inside the outer data map.
        Map<String, Object> sysParams = MiscUtils.buildSingleParamMap(4, "ms_codes", "2021060800");
        sysParams.put("params", JSON.toJSONString(params));
        sysParams.put("system_info", new SystemInfo2().toString());
        Request.Builder builder = new Request.Builder();
        builder.requestId = IdGenerator.nextId();
        builder.apiName = "mtop.youku.columbus.ycp.query";
        builder.needEcode = false;
        builder.needSession = false;
        builder.sslEnabled = false;
        builder.dataParams = sysParams;
        builder.version = "1.0";
        // The callback always ends by sending exactly one message to mHandler, so view work
        // happens in handleMessage rather than here.
        preloader.preload(new Request(builder), true, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                // Defaults to an END message with RESPONSE_ERROR; only the path that parses a
                // config switches it to the success message.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_REQUEST_DATA_END;
                msg.arg1 = RESPONSE_ERROR;

                long requestDuration = System.currentTimeMillis() - requestStartTime;

                ReportParams reportParams = CommonParams.getReportParams()
                        .withPageNameArg1("end")
                        .withSpmCD("circle_request.end")
                        .append("circle_id", circleId)
                        .append("success", RESPONSE_ERROR)
                        .append("code", String.valueOf(RESPONSE_ERROR))
                        .append("duration", requestDuration);
                // Response details are added before the success check so failed responses are
                // reported with their code and message too.
                if (null != response) {
                    reportParams.append("domain", response.getJsonObject())
                            .append("code", response.getRetCode())
                            .append("msg", response.getRetMessage());
                }
                // A null or unsuccessful response is reported and the default error message is
                // sent unchanged.
                if (response == null || !response.isSuccess()) {
                    reportParams.report(3);
                    mHandler.sendMessage(msg);
                    return;
                }

                reportParams.append("success", RESPONSE_SUCCESS);
                // Only a node whose data holds a "config" object is used; any other shape falls
                // through to the "dataUnavailable" report below.
                Node node = DebugModule.parseNodeFromJson(response.getJsonObject());
                if (node != null && node.data != null && node.data.containsKey("config")) {
                    JSONObject configJson = node.getData().getJSONObject("config");

                    try {
                        // circleConfig is replaced here, on the callback path, before
                        // handleMessage reads it; the tags are then parsed from the same node.
                        circleConfig = JSON.toJavaObject(configJson, CircleConfig.class);
                        circleConfig.tags = SquareTab.parseSquareTab(node);
                        // Caches the circle type per circle, under a key such as "circle#42" for
                        // circle id 42.
                        LoginHelper.putString(CircleConfig.PREFS_NAME, "circle#" + circleId, circleConfig.getCircleType());
                        // Page properties are only updated while the fragment is visible.
                        if (mVisible) {
                            ReportParams params = circleConfig.getReportParams();
                            ReportParams.updatePageProperties(getActivity(), params);
                        }
                        msg.what = MSG_REQUEST_DATA_SUCCESS;
                        // arg1 becomes 1 for a refresh request and 0 otherwise; handleMessage
                        // reads 1 as fromRefresh.
                        msg.arg1 = fromRefresh ? RESPONSE_SUCCESS : RESPONSE_ERROR;
                        reportParams.report(3);

                        mHandler.sendMessage(msg);
                        return;
                    } catch (NumberFormatException e) {
                        reportParams.append("code", "dataUnavailable");
                        reportParams.report(3);
                        mHandler.sendMessage(msg);
                        e.printStackTrace();
                        return;
                    }
                }
                reportParams.append("code", "dataUnavailable");
                reportParams.report(3);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * arg1 values and handler message ids shared by the request callback and handleMessage.
     */
    private static final int RESPONSE_SUCCESS = 1;
    private static final int RESPONSE_ERROR = 0;
    private static final int RESPONSE_NO_NET = 1;
    private static final int RESPONSE_DATA_EMPTY = 2;
    private static final int MSG_REQUEST_DATA_SUCCESS = 1;
    private static final int MSG_REQUEST_DATA_END = 3;
    private static final int MSG_REPORT_OPEN_CIRCLE_PAGE = 5;

    /**
     * Runs the three posted messages: apply a loaded config, show the error state, or send the
     * delayed open-page broadcast.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REQUEST_DATA_SUCCESS: {
                // The success message's arg1 is 1 only for requests started with fromRefresh true.
                boolean fromRefresh = msg.arg1 == 1;
                // Nothing is bound once the activity is destroyed, but topPostIds is still cleared
                // below.
                if (!CollectionUtils.isActivityDestroyed(getActivity())) {
                    // A config without a circle or without tabs is turned into an END message with
                    // RESPONSE_ERROR, so the error view is shown instead.
                    if (circleConfig.circle != null &&
                            !CollectionUtils.isListEmpty(circleConfig.tags)) {
                        // Gives the tab index to open first for this circle and the pinned post
                        // ids; it is used only when the pager is filled for the first time.
                        int currentIndex = circleConfig.dispatchCircleId(circleId, topPostIds);
                        if (fromRefresh) {
                            // The page report and, when the fragment is visible, the notice fetch
                            // run only for refresh requests.
                            CommonParams.fromCircleConfig(circleConfig, "socialDetail")
                                    .report(1);
                            boolean isDdoVisibility = getUserVisibleHint();
                            if (isDdoVisibility) {
                                UserLevelUpDialog.fetchNoticeMessages(mContext, circleConfig);
                            }
                        }
                        if (getUserVisibleHint()) {
                            circleConfig.tryShowWishEgg(mContext);
                        }
                        // All header binding is skipped when detailView is null.
                        if (detailView != null) {
                            detailView.bindCircle(circleConfig, true);
                            detailView.updateStateAnimation();
                            toolBarTitle.setText(circleConfig.circle.name);

                            // The more button is shown if at least one of its sheet items, share
                            // or suggestion, is available; the quit item alone does not make it
                            // visible.
                            CollectionUtils.setViewsVisible(CircleConfig.hasSuggestion(circleConfig) || CircleConfig.hasShare(circleConfig), moreButton);
                            refreshContributionView();

                            YKTrackerManager tracker = YKTrackerManager.Holder.INSTANCE;
                            tracker.trackExposure(moreButton, "",
                                    new HashMap<>(circleConfig.getReportParams().withArg1("head_more").withSpmCD("head.more")),
                                    "CIRCLE_ALL_TRACKER");
                            tracker.trackExposure(sendPostAction, "",
                                    new HashMap<>(circleConfig.getReportParams().withArg1("button_fabu").withSpmCD("button.fabu")),
                                    "CIRCLE_ALL_TRACKER");
                        }
                        // Shows the join panel when a follow is pending and the loaded config says
                        // the user has not followed; otherwise it is asked to hide.
                        toggleAddCirclePanel(followPending && !CircleConfig.hasFollowed(circleConfig));

                        // The refresh header takes the circle's top background color only when one
                        // is set and the header is a CMSClassicsHeader.
                        if (refreshLayout != null && !TextUtils.isEmpty(circleConfig.circle.topBackgroundColor)
                                && refreshLayout.getRefreshHeader() instanceof CMSClassicsHeader) {
                            CMSClassicsHeader header = (CMSClassicsHeader) refreshLayout.getRefreshHeader();
                            header.setBgColor(circleConfig.circle.topBackgroundColor);
                        }
                        // Hides the error view and shows the list before the tabs are bound.
                        updateRefreshState(false);

                        // The tab bar gets the new tabs on every success, but the pager is filled
                        // only while it has no pages, so later refreshes keep the existing child
                        // fragments.
                        tabBar.setData(circleConfig.tags);
                        if (pagerAdapter.getCount() <= 0) {
                            pagerAdapter.setDataset(circleConfig.tags);
                            pagerAdapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(currentIndex);
                            tabBar.setCurrentTabIndex(currentIndex);
                            // ViewPager does not report selecting the item it already shows, so
                            // for a landing page opening on index 0 onPageSelected is called
                            // directly to run its tab and publish-button updates.
                            if ("LAND_PAGE".equals(source) && currentIndex == 0) {
                                onPageSelected(currentIndex);
                            }
                        }
                        // Read-task state: no task resumes the manager; a finished task stores
                        // today's date under the task key for this circle and resumes it;
                        // otherwise the task starts only if the user follows and the page is
                        // visible.
                        if (!CircleConfig.hasTask(circleConfig)) {
                            ReadTaskManager.getInstance().setPaused(false);
                        } else if (CircleConfig.hasFinishReadTask(circleConfig)) {
                            ReadTaskManager manager = ReadTaskManager.getInstance();
                            String date = CollectionUtils.getCurrentDate();
                            LoginHelper.putString("ykCommentPref", manager.getTaskKey(circleId), date);
                            manager.setPaused(false);
                        } else if (CircleConfig.hasFollowed(circleConfig) && getUserVisibleHint()) {//如果化有任务，开始
                            ReadTaskManager manager = ReadTaskManager.getInstance();
                            manager.startTask(circleId);
                            manager.setTaskState(0);
                        }
                    } else {
                        Message endMsg = mHandler.obtainMessage();
                        endMsg.what = MSG_REQUEST_DATA_END;
                        endMsg.arg1 = RESPONSE_ERROR;
                        mHandler.sendMessage(endMsg);
                    }
                }
                // Clearing the ids means later requests send an empty topPostIds value.
                topPostIds = "";

                // For a non-refresh success that reaches here with pages and a current tab, each
                // GenericFragment page receives an on_activity_refresh event on its own page bus
                // carrying the current SquareTab.
                if (msg.arg1 == RESPONSE_ERROR && pagerAdapter != null && pagerAdapter.getCount() > 0 && tabBar != null && tabBar.getCurrentTab() != null) {
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        Fragment fragment = pagerAdapter.getFragment(i);
                        if (fragment instanceof GenericFragment) {
                            EventMessage message = CollectionUtils.obtainEvent(((GenericFragment) fragment).getPageContext().getEventBus(),
                                    "kubus://social_circle/notification/on_activity_refresh");
                            SquareTab currentTab = tabBar.getCurrentTab();
                            Map<String, Object> eventParams = message.params;
                            if (eventParams != null) {
                                eventParams.put("squareTab", currentTab);
                            }
                            message.send();
                        }
                    }
                }
            }
            break;

            case MSG_REQUEST_DATA_END:
                // When e() returns false the arg1 is ignored and the no-network text is used; a
                // type matching none of the cases leaves errorText empty.
                int type = NetworkStatusHelper.e() ? msg.arg1 : RESPONSE_NO_NET;
                String errorText = "";
                switch (type) {
                    case RESPONSE_DATA_EMPTY:
                        errorText = CollectionUtils.getStringRes(R.string.yk_social_circle_error_text_data_empty);
                        break;
                    case RESPONSE_ERROR:
                        errorText = CollectionUtils.getStringRes(R.string.yk_social_circle_error_text_data_error);
                        break;
                    case RESPONSE_NO_NET:
                        errorText = CollectionUtils.getStringRes(R.string.yk_social_circle_error_text_no_net);
                        break;
                }
                // Switches to the error layout first, then wires the retry button to clickRefresh
                // before showing the message.
                updateRefreshState(true);
                errorView.setOnRefreshClickListener(this);
                errorView.showError(errorText, type);
                break;

            case MSG_REPORT_OPEN_CIRCLE_PAGE:
                // Sent one second after setPageSelected(true); skipped when circleId is empty.
                if (!TextUtils.isEmpty(circleId)) {
                    Intent reportIntent = MiscUtils.createIntent("com.youku.evnelor.action.PAGE_CUSTOM_TRIGGER",
                            "fragment_name", "SocialCircleFragment");
                    // For circleId "42" the parameter string is "{nodekey=42_circle};".
                    String paramJson = String.format("{nodekey=%s_circle};", circleId);
                    reportIntent.putExtra("fragment_param", paramJson);
                    reportIntent.putExtra("fragment_need_activity_param", false);
                    LocalBroadcastManager.getInstance(this.getContext()).sendBroadcast(reportIntent);
                }
                break;
        }
    }

    /**
     * Does nothing while the publish button is hidden, so a call from a follow broadcast with
     * refer "sendPost" opens the page only where publishing is shown.
     */
    public final void openPublishPage() {
        if (!CollectionUtils.isViewVisible(sendPostAction)) {
            return;
        }

        // The circle name is URI-encoded, so a name "A B" becomes "A%20B"; the token is this
        // fragment's hashCode.
        String url = UploadActivityVO.getPublishUrlBase() +
                "?source=circles&circleId=" + circleConfig.circle.id +
                "&circleName=" + Uri.encode(circleConfig.circle.name) + "&token=" + hashCode();
        Event event = new Event("kubus://feed/notification/publish_add");
        Map<String, Object> params = MiscUtils.buildSingleParamMap(8, "url", url);
        params.put("viewpager", viewPager);
        // Passes tab info with "HOT" and 11008 under the "tabId" and "insertBeforeModelType" keys
        // alongside the pager reference.
        MiscUtils.putTabInfo(params, "tabId", "HOT", 11008, "insertBeforeModelType");
        params.put("showMore", "0");
        event.data = params;
        // The sender is created on the fragment's own bus before the event is posted on that bus.
        if (publishSender == null) {
            publishSender = new FeedPublishSender(eventBus);
        }
        // Marks that a publish event was posted, which keeps onPause from cancelling
        // publishSender.
        publishPosted = true;
        eventBus.post(event);
    }

    public boolean publishPosted;

    /**
     * Scrolls the current tab's list to the top, expands the app bar with animation, then starts a
     * refresh that is handled by the RefreshListener set in onCreateView.
     */
    public void reloadCircle() {
        int currentIndex = tabBar.getCurrentTabIndex();
        if (currentIndex >= 0 && currentIndex < pagerAdapter.getCount()) {
            Fragment currentFragment = pagerAdapter.getItem(currentIndex);
            if (currentFragment instanceof GenericFragment) {
                RecyclerView recyclerView = ((GenericFragment) currentFragment).getRecyclerView();
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
        appBarLayout.setExpanded(true, true);
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.autoRefresh();
    }

    /**
     * Shows or hides the join panel with a 300 ms slide; the panel is inflated from its ViewStub
     * on the first show only.
     */
    public final void toggleAddCirclePanel(boolean show) {
        int visible = show ? View.VISIBLE : View.GONE;
        // Java binds && tighter than ||: this returns when hiding a panel that was never inflated,
        // or when the inflated panel already has the requested visibility.
        if (!show && addCircleBottomPanel == null || addCircleBottomPanel != null && visible == addCircleBottomPanel.getVisibility()) {
            return;
        }

        if (show) {
            // After the first inflation the stub has replaced itself with the panel, so this
            // lookup finds nothing and the existing panel is reused.
            ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.addCircleBottomPanelViewStub);
            if (viewStub != null && viewStub.inflate() != null) {
                addCircleBottomPanel = findView(R.id.addCircleBottomPanel);
                CollectionUtils.loadImage((TUrlImageView) findView(R.id.addCircleBottomIcon),
                        "https://cdn.example/icons/add_circle_bottom.png");
                CollectionUtils.bindClickListener(this, addCircleBottomPanel);
            }
            if (circleConfig != null) {
                YKTrackerManager.Holder.INSTANCE.trackExposure(addCircleBottomPanel, "",
                        new HashMap<>(circleConfig.getReportParams().withArg1("button_join").withSpmCD("button.join")),
                        "CIRCLE_ALL_TRACKER");
            }
            // The panel is made visible before the animation so the upward slide is seen; on hide
            // the visibility is left to PanelAnimListener, which receives both show and the target
            // visibility.
            addCircleBottomPanel.setVisibility(visible);
        }

        // The slide distance is 60 dp, e.g. 180 px at density 3: showing animates translationY
        // from 0 to -180 and hiding from -180 back to 0.
        float hiddenTransHeight = CornerUtils.dpToPx(60);
        float fromY = show ? 0f : -hiddenTransHeight;
        float toY = show ? -hiddenTransHeight : 0f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(addCircleBottomPanel, "translationY", fromY, toY).setDuration(300);
        animator.addListener(new PanelAnimListener(this, show, visible));
        animator.start();
    }

    /**
     * Only acts in immersive mode and not when embedded with source HOME_TAB_SQUARE; dark status
     * bar text is chosen only when neither the fragment nor the account theme is dark.
     */
    public void applyStatusBarStyle() {
        if (ViewUtils.isImmersive()) {
            if ("HOME_TAB_SQUARE".equals(source)) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            DisplayUtil.resetStatusBar(getActivity());
            DisplayUtil.setStatusBarDark(getActivity(), !isDarkMode && !ThemeManager4.accountInfo.isDarkTheme());
        }
    }

    /**
     * Handles two action strings and ignores all others.
     */
    @Override
    public void onAction(ActionEvent event) {
        switch (event.getAction()) {
            case "CircleRecommendDialog:dialogDismiss":
                if (detailView != null) {
                    detailView.updateStateAnimation();
                }
                break;

            case "com.youku.social/on_change_tab":
                // Events whose data is not a SquareTab are dropped; otherwise load-more follows
                // the newly selected tab's flag.
                SquareTab tab = (event.data instanceof SquareTab) ? (SquareTab) event.data : null;
                if (tab == null) {
                    return;
                }
                refreshLayout.setEnableLoadMore(tab.loadMoreEnable);
                break;
        }
    }

    /**
     * Clicks are ignored once the fragment is detached from its activity; ids are checked first,
     * then tagged text views from the more sheet.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (getActivity() == null) {
            return;
        }
        if (id == R.id.backBtn) {
            getActivity().onBackPressed();
        } else if (id == R.id.sendPostAction) {
            // Publishing needs a logged-in user with a loaded circle; a user who has not followed
            // is asked to join first through AddCircleListener instead of opening the publish
            // page.
            if (!Passport.isLogin()) {
                Passport.startLoginActivity(mContext);
            } else if (CircleConfig.hasCircle(circleConfig)) {
                if (!circleConfig.circle.followStatus) {
                    // The join prompt dialog is created once and reused on later clicks.
                    if (alertDialog == null) {
                        alertDialog = new AlertDialog(mContext);
                    }
                    AlertDialog dialog = alertDialog;
                    dialog.setTexts(getString(R.string.yk_social_dialog_add_title), getString(R.string.yk_social_dialog_add_message));
                    dialog.setButtons(getString(R.string.yk_social_dialog_add_positive), getString(R.string.yk_social_dialog_quit_circle_negative), new AddCircleListener(this));
                    dialog.show();
                } else {
                    openPublishPage();
                }
            }
        } else if (id == R.id.moreButton) {
            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                // A new sheet is built on each click, holding share, suggestion and quit items
                // only when the config allows each of them.
                moreActionSheet = new YKActionSheet();
                if (CircleConfig.hasShare(circleConfig)) {
                    moreActionSheet.addItem(990, "default", getString(R.string.yk_social_tall_back_share), this);
                }
                if (CircleConfig.hasSuggestion(circleConfig)) {
                    moreActionSheet.addItem(991, "default", getString(R.string.yk_social_tall_back_suggestion), this);
                }
                if (CircleConfig.hasFollowed(circleConfig)) {
                    moreActionSheet.addItem(992, "default", getString(R.string.yk_social_quit_circle), this);
                }
                moreActionSheet.show(getActivity().getSupportFragmentManager(), "circleMoreDialog");
            }
        } else if (id == R.id.addCircleBottomPanel) {
            if (!Passport.isLogin()) {
                Passport.startLoginActivity(mContext);
            } else {
                // Follows the circle with refer "addCircleBottom"; the resulting follow broadcast,
                // handled in onReceive, updates the page.
                CircleFollowHelper.Holder.INSTANCE.follow(circleId, "addCircleBottom", true, null);
            }
        } else if (id == R.id.levelView) {
            if (!Passport.isLogin()) {
                Passport.startLoginActivity(mContext);
            } else if (CircleConfig.hasContribution(circleConfig)) {
                DebugModule.reportActionClick(mContext, circleConfig.currentUser.contribution.action, null);
            }
        } else if (v instanceof YKTextView && v.getTag() instanceof Integer) {
            // Matches the view tag against the 990, 991 and 992 ids used when the more sheet was
            // built.
            switch ((Integer) v.getTag()) {
                case 990:
                    if (!CircleConfig.hasShare(circleConfig)) {
                        break;
                    }
                    circleConfig.getReportParams().withArg1("head_share").withSpmCD("head_share")
                            .report(0);
                    FragmentActivity hostActivity = getActivity();
                    IShareCallback callback = new ShareCallback(this);
                    // Sharing stops early when ToastHelper.canShare rejects the activity and share
                    // info.
                    ShareInfo shareInfo = circleConfig.shareInfo.toShareInfo();
                    if (!ToastHelper.canShare(hostActivity, shareInfo)) {
                        break;
                    }
                    // ignore share clicks within 1.5 s of the last one
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - ShareClickGuard.lastClickTime < 1500L) {
                        break;
                    }
                    // Only accepted clicks update the stored time: a last click at 10000 ms makes
                    // a click at 11200 ms be ignored and one at 11600 ms open the dialog.
                    ShareClickGuard.lastClickTime = currentTimeMillis;
                    ShareDialog dialog = new ShareDialog((Context) hostActivity, shareInfo, callback, (ShareListener) null);
                    dialog.shareListener = null;
                    dialog.show();
                    break;
                case 991:
                    if (!CircleConfig.hasSuggestion(circleConfig)) {
                        break;
                    }
                    circleConfig.getReportParams().withArg1("head_fankui").withSpmCD("head.fankui")
                            .report(0);
                    DebugModule.reportActionClick(mContext, ((BaseBean) circleConfig.suggestionBox).action, null);
                    break;
                case 992:
                    // The quit dialog is built new each time and handed to QuitCircleListener
                    // together with this fragment.
                    final AlertDialog dialog1 = new AlertDialog(mContext);
                    QuitCircleListener listener = new QuitCircleListener(this, dialog1);
                    dialog1.setTexts(getString(R.string.yk_social_dialog_quit_circle_title), "");
                    dialog1.setButtons(getString(R.string.yk_social_dialog_quit_circle_positive), getString(R.string.yk_social_dialog_quit_circle_negative), listener);
                    dialog1.show();
                    break;
            }
            // Whatever item was handled, the more sheet is dismissed.
            if (moreActionSheet != null) {
                moreActionSheet.dismiss();
            }
        }
    }

    /**
     * Reapplies icon colors and the badge image so they follow the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshContributionView();
    }

    /**
     * Creates the private event bus with logging and no-subscriber events turned off, then starts
     * the request with fromRefresh true, so no connectivity check is made and the first success
     * counts as a refresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = new EventBusBuilder()
                .logNoSubscriberMessages(false)
                .sendNoSubscriberEvent(false)
                .loggable(false)
                .name("circleActivity")
                .build();
        requestCircleData(true);
    }

    /**
     * Binds every view, wires listeners and the receiver, sizes the header by source, tunes the
     * refresh layout, and connects tab bar, pager and adapter.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_layout_social_landspace, container, false);

        refreshLayout = (YKSmartRefreshLayout) findView(R.id.pageRefresh);
        appBarLayout = (AppBarLayout) findView(R.id.main_appbar);
        viewPager = (ViewPager) findView(R.id.view_pager);
        levelView = (TUrlImageView) findView(R.id.levelView);
        levelText = (YKIconFontTextView) findView(R.id.levelText);
        moreButton = (YKIconFontTextView) findView(R.id.moreButton);
        toolBarTitle = (YKTextView) findView(R.id.toolBarTitle);
        detailView = (SocialCircleDetailView) findView(R.id.pageDetail);
        backButton = (YKIconFontTextView) findView(R.id.backBtn);
        // The tab bar lives inside the detail view, so detailView must be found before tabBar,
        // toolBarDrawCache and the pager wiring use it.
        tabBar = detailView.getSocialCircleTabBar();
        toolBarBackground = findView(R.id.toolBarBackground);
        errorView = (YKPageErrorView) findView(R.id.errorView);
        sendPostAction = (TUrlImageView) findView(R.id.sendPostAction);
        toolBarLayout = (ConstraintLayout) findView(R.id.tool_bar);
        toolBarContent = (ConstraintLayout) findView(R.id.tool_bar_content);
        toolBarDrawCache = (SocialToolBarDrawCacheImageView) findView(R.id.toolBarDrawingCache);
        if (toolBarDrawCache != null) {
            toolBarDrawCache.setTooBar(tabBar);
        }

        CollectionUtils.applyIconFont(levelText);
        CollectionUtils.bindClickListener(this, backButton, moreButton, levelView, sendPostAction);
        if (sendPostAction != null) {
            sendPostAction.setImageUrl(ThemeManager4.accountInfo.isDarkTheme()
                    ? "https://cdn.example/icons/send_post_dark.png"
                    : "https://cdn.example/icons/send_post_light.png");
        }

        detailView.setSource(source);
        // Routes three broadcast actions to onReceive; onDestroy releases it.
        circleReceiver = new CircleActionReceiver(this, getContext(),
                "com.youku.social/on_change_circle_follow_status",
                "com.youku.small.video.feed.LIKE_ACTION",
                "com.youku.uikit.service.CommunityACCSService.onData");

        int statusBarHeight = DeviceUtils.getStatusBarHeight();
        int toolBarSialHeight = CollectionUtils.getDimenPixelSize(R.dimen.yk_social_default_tab_bar_height);

        // Inside the home square tab the toolbar content is hidden and no status bar padding is
        // used; standalone, e.g. a 24 px status bar with 44 px tabs gives headerHeight 24 + 2 × 44
        // = 112.
        if ("HOME_TAB_SQUARE".equals(source)) {
            toolBarLayout.setPadding(0, 0, 0, 0);
            DebugModule.setViewVisibility(View.GONE, toolBarContent);
            headerHeight = toolBarSialHeight;
        } else {
            toolBarLayout.setPadding(0, statusBarHeight, 0, 0);
            DebugModule.setViewVisibility(View.VISIBLE, toolBarContent);
            headerHeight = statusBarHeight + 2 * toolBarSialHeight;
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        //下拉刷新部分
        if (refreshLayout != null) {
            if (refreshLayout.getRefreshHeader() instanceof CMSClassicsHeader) {
                YKPageRefreshHeader pageHeader = (CMSClassicsHeader) refreshLayout.getRefreshHeader();
                pageHeader.setVisibleHeight(ViewUtils.dpToPx(mContext, 300.0F));
                pageHeader.setBgImage(null);
            }
            // Refresh triggers at 0.37 of the header height and the drag may reach 1.5 times it;
            // load-more starts disabled and is switched per tab in onAction.
            refreshLayout.setHeaderTriggerRate(0.37f);
            refreshLayout.setHeaderHeight(CollectionUtils.getDimenSize(R.dimen.homepage_refreshing_height));
            refreshLayout.setHeaderMaxDragRate(1.5f);
            refreshLayout.mEnableFooterFollowWhenLoadFinished = true;
            refreshLayout.setNestedScrollingEnabled(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.mRefreshListener = new RefreshListener(this);
        }
        // Uses the child fragment manager so the tab pages belong to this fragment; the adapter
        // stays empty until the first successful config fills it.
        pagerAdapter = new CirclePagerAdapter(getActivity(), getChildFragmentManager());
        tabBar.setViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        tabBar.setOnTabClickListener(new TabClickListener(this));
        viewPager.addOnPageChangeListener(this);
        tabBar.setOutListener(this);
        return mRootView;
    }

    /**
     * Releases the receiver and both dialogs together; any of them may still be null if never
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CollectionUtils.releaseAll(circleReceiver, recommendDialog, alertDialog);
    }

    /**
     * On becoming visible, reports the page view and fetches notices; then the read task is paused
     * while hidden and started while visible, but only when shouldStartReadTask allows it,
     * otherwise it is resumed.
     */
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            updatePvStatics();
        }
        if (isVisible) {
            UserLevelUpDialog.fetchNoticeMessages(mContext, circleConfig);
        }
        if (!CircleConfig.shouldStartReadTask(circleConfig)) {
            ReadTaskManager.getInstance().setPaused(false);
            return;
        }
        if (isVisible) {
            ReadTaskManager manager = ReadTaskManager.getInstance();
            manager.startTask(circleId);
            manager.setTaskState(0);
        } else {
            ReadTaskManager.getInstance().setPaused(true);
        }
    }

    /**
     * A sender created for a publish that was never posted is cancelled and dropped when the page
     * pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (publishSender != null && !publishPosted) {
            publishSender.cancel();
            publishSender = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {
        // 滑动状态
    }

    /**
     * Keeps the tab bar in step with swipes, refreshes the toolbar cache, updates child selection
     * and shows the publish button per tab.
     */
    @Override
    public void onPageSelected(final int position) {
        // 选中事件回调
        tabBar.setCurrentTabIndex(position);
        SocialToolBarDrawCacheImageView drawCacheView = toolBarDrawCache;
        // The toolbar cache image is redrawn 100 ms later, and only while it is visible.
        if (drawCacheView.visible) {
            drawCacheView.postDelayed(new DrawCacheRunnable(drawCacheView), 100L);
        }
        // Deferred to the pager's queue: a child is marked selected only when this fragment is
        // selected and the child is at the new position, e.g. position 1 of three pages selects
        // page 1 and clears pages 0 and 2.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        if (pagerAdapter.getItem(i) instanceof BaseFragment) {
                            ((BaseFragment) pagerAdapter.getItem(i)).setPageSelected(mPageSelected && position == i);
                        }
                    }
                }
            }
        });
        // The publish button is changed only for a tab that exists and carries report parameters;
        // otherwise its current visibility stays.
        SquareTab tab = CircleConfig.getTab(circleConfig, position);
        if (tab != null && tab.reportParams != null) {
            CollectionUtils.setViewsVisible(CircleConfig.isPublishEnable(circleConfig) && tab.shouldShowAddButton, sendPostAction);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 滑动状态改变回调
    }

    /**
     * Handles the three broadcast actions this receiver was created with; intents without an
     * action are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "com.youku.small.video.feed.LIKE_ACTION":
                if (intent.getExtras() != null && intent.getExtras().getBoolean("operate")) {
                    return;
                }
                break;

            case "com.youku.social/on_change_circle_follow_status": {
                // Follow changes are applied only when the data map refers to this circle, has a
                // result other than "0" and carries an Integer op, and the config passes
                // isCircleFriendValid.
                if (!(intent.getSerializableExtra("data") instanceof HashMap)) {
                    return;
                }

                HashMap<String, Object> data = (HashMap<String, Object>) intent.getSerializableExtra("data");
                boolean invalid = data == null || !CircleConfig.isCircleFriendValid(circleConfig) || data.get("circleId") == null
                        || !((String) data.get("circleId")).equals(circleConfig.circle.id) ||
                        "0".equals(data.get("result")) || !data.containsKey("op") || !(data.get("op") instanceof Integer);
                if (invalid) {
                    return;
                }
                // Op 2 is handled as leaving the circle: it can reveal the join panel, replays the
                // state animation, pauses the read task and shows the quit toast.
                int op = AppUtils2.getIntValue2(data, "op", 0);
                toggleAddCirclePanel(followPending && op == 2);
                String refer = (String) data.get("refer");
                // The config is changed in place before the header is rebound.
                circleConfig.changeFollowStatus(op);
                detailView.bindCircle(circleConfig, false);
                if (op == 2) {
                    detailView.updateStateAnimation();
                }
                // Follow-up UI runs only while visible; the refer value tells which entry point
                // caused the follow.
                if (mVisible) {
                    if (op == 2) {
                        ReadTaskManager.getInstance().setPaused(true);
                        CollectionUtils.showToast(R.string.yk_social_has_quit);
                    } else if ("sendPost".equals(refer)) {
                        openPublishPage();
                    } else if ("addTips".equals(refer) || "socialDetail".equals(refer)
                            || "toolBar".equals(refer) || "addCircleBottom".equals(refer)) {
                        // The recommend dialog is created once, reported back to this fragment
                        // through onAction, and filled only when it is not already showing and the
                        // config has circle friend data.
                        if (recommendDialog == null) {
                            recommendDialog = new RecommendCircleDialog(mContext);
                        }
                        recommendDialog.actionListener = this;
                        if (!recommendDialog.isShowing()) {
                            RecommendCircleDialog dialog = recommendDialog;
                            CircleConfig config = circleConfig;
                            if (CircleConfig.hasCircleFriend(config)) {
                                dialog.circleConfig = config;
                                dialog.reportParams = config.getRecommendReportParams();
                                UserInfo info = Passport.getUserInfo();
                                if (info != null) {
                                    // Nickname and circle name are passed to truncate with limits
                                    // 12 and 6 before they are put into the title and description.
                                    dialog.titleView.setText(CollectionUtils.getStringRes(R.string.yk_social_welcome,
                                            RecommendCircleDialog.truncate(info.mNickName, 12)));
                                    SpannableStringBuilder builder = new SpannableStringBuilder();
                                    builder.append(CollectionUtils.getStringRes(R.string.yk_social_recommend_hello));
                                    dialog.appendStyledText(builder, String.valueOf(config.circleFriend.circleFriendTotal));
                                    builder.append(CollectionUtils.getStringRes(R.string.yk_social_recommend_unit));
                                    dialog.appendStyledText(builder,
                                            CollectionUtils.getStringRes(R.string.yk_social_recommend_friend,
                                                    RecommendCircleDialog.truncate(config.circle.name, 6)));
                                    dialog.descriptionView.setText(builder);
                                    // Requests recommendations for this circle;
                                    // RecommendRequestCallback receives the dialog to fill.
                                    HashMap<String, String> params = new HashMap<>(2);
                                    params.put("channelId", "1");
                                    params.put("circleId", dialog.circleConfig.circle.id);
                                    CollectionUtils.sendMtopRequest("mtop.youku.circle.recommend.get", params, "1.0", true,
                                            new RecommendRequestCallback(dialog));
                                    dialog.addCircleGuideIcon.setImageUrl("https://cdn.example/icons/recommend_friend.png");
                                }
                            }
                        }
                    }
                }
                // Runs after every accepted follow change, so the badge appears or disappears with
                // the new follow state.
                refreshContributionView();

                break;
            }

            case "com.youku.uikit.service.CommunityACCSService.onData":
                String biz = intent.getStringExtra("biz");
                String data = intent.getStringExtra("data");
                if ("COMMUNITY_USER_LEVEL_UP".equals(biz)) {
                    try {
                        // Level-up data is accepted only when its circle id and uid match this
                        // page and the current user; parse errors are caught and printed.
                        CircleLevelUp circleLevelUp = JSON.parseObject(data, CircleLevelUp.class);
                        if (circleLevelUp == null
                                || !TextUtils.equals(circleId, circleLevelUp.circleId)
                                || !TextUtils.equals(ReportParams.getUid(), circleLevelUp.uid)) {
                            return;
                        }
                        // The local level updates at once, and the dialog display is then gated by
                        // BrivoRix.
                        if (CircleConfig.hasContribution(circleConfig)) {
                            circleConfig.currentUser.contribution.level = circleLevelUp.level;
                            refreshContributionView();
                        }
                        // A fresh dialog is prepared with the level-up data, and its pending layer
                        // task is created on first use.
                        UserLevelUpDialog dialog = new UserLevelUpDialog(mContext);
                        dialog.circleConfig = circleConfig;
                        dialog.showLevelUp(circleLevelUp);
                        if (dialog.pendingTask == null) {
                            dialog.pendingTask = new BrivoRixLayerInfo("LAYER_ID_COMMUNITY_USER_LEVEL_UP",
                                    new LevelUpReadyCallback(dialog));
                        }
                        BrivoRixLayerInfo layerInfo = dialog.pendingTask;
                        // The dialog is opened through BrivoRix only for a layer that
                        // EvneLorUtils.isValidConfig accepts, and errors from tryOpen are caught.
                        if (EvneLorUtils.isValidConfig(layerInfo)) {
                            try {
                                BrivoRix.getInstance().tryOpen(layerInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarStyle();
    }

    /**
     * Clears pending preload tasks while holding the preloader instance's lock, then reloads so
     * the page is fetched again for the new account state.
     */
    @Override
    public void onUserLogin() {
        synchronized (CommonPreloader.Holder.INSTANCE) {
            CommonPreloader.preloadTasks.clear();
        }
        reloadCircle();
    }

    /**
     * Same as login: pending preload tasks are cleared under the preloader's lock before the page
     * is reloaded.
     */
    @Override
    public void onUserLogout() {
        synchronized (CommonPreloader.Holder.INSTANCE) {
            CommonPreloader.preloadTasks.clear();
        }
        reloadCircle();
    }

    /**
     * Reads the launch arguments; a serialized IntentParams is used when present, otherwise the
     * bundle itself is wrapped.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args == null) {
            return;
        }

        IntentParams params = (args.getSerializable("data_intent_params121") instanceof IntentParams) ?
                (IntentParams) args.getSerializable("data_intent_params121") : new IntentParams(args);
        // Defaults are circleId "0", source "LAND_PAGE" and an empty nodeKey; a non-empty
        // "postIds" wins over a single "postId".
        circleId = params.getString("circleId", "0");
        source = params.getString("source", "LAND_PAGE");
        String postIds = params.getString("postIds", "");
        if (!TextUtils.isEmpty(postIds)) {
            topPostIds = postIds;
        } else {
            topPostIds = params.getString("postId", "");
        }
        nodeKey = params.getString("nodeKey", "");
    }

    /**
     * Records selection, forces the user-visible hint on when selected, and forwards the flag to
     * the pager's current child.
     */
    @Override
    public void setPageSelected(boolean selected) {
        mPageSelected = selected;
        if (selected) {
            setUserVisibleHint(true);
        }
        if (selected) {
            // Schedules the open-page broadcast one second (1000 ms) later for each selection.
            mHandler.sendEmptyMessageDelayed(MSG_REPORT_OPEN_CIRCLE_PAGE, 1*1000);
        }
        if (pagerAdapter != null && pagerAdapter.getmCurrentPrimaryItem() instanceof BaseFragment) {
            ((BaseFragment) pagerAdapter.getmCurrentPrimaryItem()).setPageSelected(selected);
        }
    }

    /**
     * Passes the visibility hint to the pager's current primary child, if one exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (pagerAdapter != null && pagerAdapter.getmCurrentPrimaryItem() != null) {
            pagerAdapter.getmCurrentPrimaryItem().setUserVisibleHint(isVisibleToUser);
        }
    }

}
