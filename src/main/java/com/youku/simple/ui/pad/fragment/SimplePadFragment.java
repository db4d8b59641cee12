/*
 * Hosts a detail player fragment beside a side panel on pad and foldable layouts, with a guideline
 * splitting the two. The side panel is either a responsive right fragment or a comment fragment,
 * chosen by a feature switch. onViewCreated adds the player and sets the first split. After that,
 * responsive-layout, screen-mode, picture-in-picture and fold callbacks call showSidePanels or
 * hideSidePanels. These move the guideline between 0.6 and 1, show or hide the side fragment, and
 * rebroadcast the last responsive configuration to the player's event buses. Event-bus subscribers
 * push page data into the right fragment or queue loadDataTask to build or refresh the comment
 * fragment. The shared flags restoreOnRotate and suppressLayout carry state between those
 * callbacks.
 */
package com.youku.simple.ui.pad.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import app.core.common.api.account.LoginHelper;
import service.fragment.BackInterceptManager;
import app.core.device.api.util.DeviceUtils;
import app.log3.AlarmReporter;
import comment.params.CommentFragmentParams;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.playend.PlayEndMarker;
import app.detail.playend.DetailPageDataStore;
import app.detail.display.DetailHost;
import detail.playerbridge.DetailPageComponents;
import app.player.fullscreen.FullScreenPresenter;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import app.detail.tab.DetailTabController;
import app.detail.tab.TabLayoutPresenter;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import app.log3.Logger2;
import app.player.helpers.AnimationEndCallback;
import app.player.util3.PlayerUtils;
import app.pip.compat.ResponsiveHelper;
import app.core.detail.ui.activity.callback.DetailFragmentCallback;
import app.fold.util.DisplayUtils;
import app.sdk.responsive.state.ResponsiveState;
import app.fold.state.ResponsiveStateManager;

import com.alibaba.responsive.fold.FoldDeviceInfo;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.io.IResponse;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.data.dto.DetailExtraData;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.oneplayer.ModeManager;
import com.youku.responsive.page.ResponsiveFragment;
import com.youku.simple.plugin.orientation.DetailOrientationPluginPad;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class SimplePadFragment extends ResponsiveFragment implements DetailHost, DetailFragmentCallback {
    /**
     * Black overlay that showClosureView builds lazily; removeClosureView sets it back to null so
     * the next show builds a fresh one.
     */
    public FrameLayout closureView = null;
    /**
     * Together with lastResponsiveFlag and lastConfiguration, holds the arguments of the latest
     * onResponsiveLayout call so show/hide can rebroadcast them later.
     */
    public int lastLayoutState;
    public boolean lastResponsiveFlag;
    /**
     * Split point of the layout: 0.6 while the side panel is shown, 1 (player takes the full
     * width) while it is hidden.
     */
    public Guideline guideline;
    /**
     * Read from the arguments in onCreate and copied into the player fragment's arguments in
     * onViewCreated.
     */
    public boolean isHostDetail;
    public View rootView;
    /**
     * Created once in onViewCreated and reused if the view is recreated; most callbacks delegate
     * to it and do nothing while it is null.
     */
    public DetailPlayerFragment playerFragment;
    /**
     * Created only by showRightFragment, which runs only while the responsive right-fragment
     * switch is on.
     */
    public ResponsiveRightFragment rightFragment;
    public ConstraintLayout playLayout;
    public View fullScreenView;
    public View halfScreenPortraitView;
    public View halfScreenLandView;
    /**
     * Stays null until the first onResponsiveLayout call; while null, showSidePanels and
     * hideSidePanels skip the rebroadcast.
     */
    public Configuration lastConfiguration;
    public FrameLayout otherRootLayout;
    public ObjectAnimator loadingAnimator;
    public TUrlImageView loadingView;
    /**
     * Built by loadDataTask while the right-fragment switch is off; onGetResponseCommentFragment
     * hands it out, and it may be null there.
     */
    public Fragment commentFragment;
    public View lineView;
    /**
     * Closure-overlay events are posted on this bus; while it is null, tapping the overlay does
     * nothing and the fade's end posts nothing.
     */
    public EventBus eventBus;
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs loadDataTask,
     * clearResponseTask and the delayed picture-in-picture check.
     */
    public Handler handler = new Handler();

    /** The right fragment's callback: gives it the pad fragment, whose loading view it hides once loaded. */
    public static class PadFragmentCallback implements ResponsiveRightFragment.Callback2 {
        /**
         * The pad fragment passed in at construction.
         */
        public final SimplePadFragment outer;

        public PadFragmentCallback(SimplePadFragment outer) {
            this.outer = outer;
        }
    }
    /**
     * onScreenModeChange sets it on fold screens for mode 1, and applyLayoutForConfig clears it
     * for any state other than 1001. While it is true, a landscape fold in responsive mode 1 hides
     * the side panel instead of showing it.
     */
    public boolean restoreOnRotate;
    /**
     * While it is true on a fold screen, onResponsiveLayout returns at once. It is set when
     * leaving picture-in-picture into full screen, and cleared by a portrait configuration, screen
     * mode 0 and onViewCreated.
     */
    public boolean suppressLayout = false;
    /**
     * Empties the right fragment's data. It is queued 3000 ms after view creation and on the
     * no-network event; onDataResponse removes a pending run so arriving data is not wiped.
     */
    public Runnable clearResponseTask = new Runnable() {
        @Override
        public void run() {
            if (rightFragment != null) {
                rightFragment.setResponseData(null);
            }
        }
    };

    /**
     * Set from each data-response event and used both for the page-data lookup and for inflating
     * the current tab's content.
     */
    public String pageId;

    /**
     * 评论页
     **/
    public Runnable loadDataTask = new Runnable() {
        @Override
        public void run() {
            if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
                showRightFragment();
                return;
            }
            CommentFragmentParams params = new CommentFragmentParams();
            // Looks up the page data stored for pageId with the argument 1.
            PlayEndMarker store = DetailPageDataStore.instance;
            DetailPageData data = ((DetailPageDataStore) store).getPageData2(pageId, 1);
            // Cached page data ends the run, so no comment fragment is created or updated.
            if (data != null && data.isCached()) {
                return;
            }

            if (data != null && data.getExtraDTO() != null) {
                DetailExtraData extraData = data.getExtraDTO();
                params.videoId = extraData.videoId;
                params.showId = extraData.showId;
            }
            // Empty when extra data is absent or has no video id; both ids then come from the
            // player fragment, overwriting any show id already copied.
            if (TextUtils.isEmpty(params.videoId)) {
                params.videoId = DetailUtil.getVideoId2(playerFragment);
                params.showId = DetailUtil.getShowId2(playerFragment);
            }
            Bundle bundle = BackInterceptManager.buildArgs(params);
            // A null comment fragment is created and committed here; an existing one is only
            // re-marked shown and handed the new params.
            if (commentFragment == null) {
                // 先 addFragment
                if (isAdded()) {
                    // No fragment is created in picture-in-picture; commentFragment stays null, so
                    // a later run tries again.
                    if (isInPictureInPicture()) {
                        return;
                    }
                    //判断替换的时候有抛异常的
                    try {
                        // 评论页
                        commentFragment = BackInterceptManager.createCommentFragment(params, true);
                        BackInterceptManager.markShown(commentFragment, true);
                        commentFragment.setArguments(bundle);
                        FragmentTransaction fragmentAdapter = getChildFragmentManager().beginTransaction();
                        fragmentAdapter.replace(R.id.other_root_fragment, commentFragment, null);
                        fragmentAdapter.commitAllowingStateLoss();
                        // False makes the presenter re-inflate the current tab and hide the tab
                        // layout when exactly one tab fragment exists.
                        updatePresenterLayout(false);
                    } catch (Exception e) {
                        StringWriter writer = new StringWriter();
                        PrintWriter printWriter = new PrintWriter(writer);
                        try {
                            e.printStackTrace(printWriter);
                        } finally {
                            printWriter.close();
                        }
                        AlarmReporter.report("SimplePadFragment_replace_error", "replace_error", "==Exception==" + writer.toString());
                    }
                }
            } else {
                // show
                BackInterceptManager.markShown(commentFragment, true);
                // 预加载回来的需要判断
                if (commentFragment.getArguments() == null) {
                    commentFragment.setArguments(bundle);
                }
                // Adds the player's play mode to params, creating the extraParams map on first
                // use, before the params are pushed to the fragment.
                if (playerFragment != null && playerFragment.playerIntentData != null) {
                    String playMode = playerFragment.playerIntentData.playMode;
                    if (!TextUtils.isEmpty(playMode)) {
                        if (params.extraParams == null) {
                            params.extraParams = new HashMap<>();
                        }
                        params.extraParams.put("playMode", playMode);
                    }
                }
                BackInterceptManager.updateFragmentParams(commentFragment, params);
            }
        }
    };

    /**
     * Does nothing unless the player is attached and its presenter provider, state holder and
     * network controller all exist. It always re-inflates the current tab for pageId. With letGo
     * false, the tab layout is hidden only when exactly one tab fragment exists: a size of 1 hides
     * it, while 0 or 2 leave it as is. With letGo true, the tab layout is always shown.
     */
    public final void updatePresenterLayout(boolean letGo) {
        Fragment playerFrag = playerFragment;
        if (playerFrag == null || playerFrag.getActivity() == null || playerFragment.getPresenterProvider() == null) {
            return;
        }
        if (((DetailPageComponents) playerFragment.getPresenterProvider()).getDetailStateHolder() == null || ((DetailPageComponents) playerFragment.getPresenterProvider()).getNetworkController() == null) {
            return;
        }
        int tabIndex = ((TabLayoutPresenter) ((DetailPageComponents) playerFragment.getPresenterProvider()).getNetworkController()).currentTabIndex;
        ((TabLayoutPresenter) ((DetailPageComponents) playerFragment.getPresenterProvider()).getNetworkController()).inflateTabContent2(pageId, tabIndex);
        if (!letGo) {
            DetailTabController tabState = ((TabLayoutPresenter) ((DetailPageComponents) playerFragment.getPresenterProvider()).getNetworkController()).tabState;
            int size = 0;
            if (tabState != null && tabState.fragments != null) {
                size = tabState.fragments.size();
            }
            if (size == 1) {
                DetailMainPresenter presenter = (DetailMainPresenter) ((DetailPageComponents) playerFragment.getPresenterProvider()).getDetailStateHolder();
                presenter.setTabLayoutVisible(false);
            }
        }
        if (letGo) {
            DetailMainPresenter presenter = (DetailMainPresenter) ((DetailPageComponents) playerFragment.getPresenterProvider()).getDetailStateHolder();
            presenter.setTabLayoutVisible(true);
        }
    }

    /**
     * Idempotent: only the first call creates the fragment, hands it the player and callback, and
     * puts it in other_root_fragment. commitAllowingStateLoss lets this run even after the host's
     * state is saved.
     */
    public final void showRightFragment() {
        if (rightFragment == null) {
            rightFragment = new ResponsiveRightFragment();
            rightFragment.setActivityData(playerFragment);
            rightFragment.setCallback(new PadFragmentCallback(this));

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.other_root_fragment, rightFragment, null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Moves the guideline to 1 so the player fills the width, and marks the guideline hidden. It
     * hides the side fragment chosen by the switch, but only when both it and this fragment are
     * added; the comment path then shows the tab layout again. Finally it rebroadcasts the last
     * responsive state.
     */
    public final void hideSidePanels() {
        if (guideline != null) {
            guideline.setGuidelinePercent(1f);
            if (halfScreenPortraitView != null) {
                // The portrait container is re-tagged with the child fragment manager only in
                // landscape rotation and when the land container also exists.
                if (halfScreenLandView != null && DetailUtil.isLandscapeRotation(getActivity())) {
                    halfScreenPortraitView.setTag(R.id.id_tag, getChildFragmentManager());
                }
            }
        }
        GuideLineUtil.setGuideLineShown(getActivity(), false);
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
            if (rightFragment != null && isAdded() && rightFragment.isAdded()) {
                // The right fragment is given the player again before being hidden.
                rightFragment.setActivityData(playerFragment);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.hide(rightFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            if (commentFragment != null && isAdded() && commentFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.hide(commentFragment);
                fragmentTransaction.commitAllowingStateLoss();
                updatePresenterLayout(true);
            }
        }
        if (lastConfiguration != null) {
            notifyResponsiveChanged(lastConfiguration, lastLayoutState, lastResponsiveFlag);
        }
    }

    /**
     * 移除闭幕保护层
     */
    public void removeClosureView() {
        try {
            playLayout = rootView.findViewById(R.id.play_simple_pad_ly);
            if (playLayout != null) {
                if (closureView != null && closureView.getVisibility() == View.VISIBLE) {
                    closureView.clearAnimation();
                    closureView.setVisibility(View.GONE);
                    playLayout.removeView(closureView);
                    closureView = null;
                }
            }
        } catch (Exception e) {
            Logger2.logVerbose("zenlaFenPlugin", "containerLayout error");
        }
    }

    /**
     * False without a player fragment or before its presenter is ready; otherwise it asks
     * ModeManager about the player's context.
     */
    public final boolean isInPictureInPicture() {
        return playerFragment == null ? false : playerFragment.isPresenterReady() && ModeManager.isPictureInPicture(playerFragment.playerContext);
    }

    /**
     * Does nothing without a player fragment. The event carries the configuration, state and
     * flags, plus panel widths: leftWidth is 60% of the screen width, matching the 0.6 guideline,
     * so a 2000 px screen gives 1200. The same event goes to the player fragment's bus and to the
     * player event bus, each only if it exists.
     */
    public void notifyResponsiveChanged(Configuration newConfig, int state, boolean isInResponsiveLayout) {
        if (playerFragment != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("configuration", newConfig);
            data.put("responsiveLayoutState", state);
            data.put("responsiveLayoutStateChanged", isInResponsiveLayout);
            data.put("isInPictureInPictureMode", playerFragment.isInPipMode());
            data.put("hasGuideLine", GuideLineUtil.hasGuideLine());
            data.put("leftWidth", (int) (DisplayUtils.getScreenWidth(getActivity()) * 0.6f));
            data.put("rightWidth", GuideLineUtil.getScaledHeight(getActivity()));
            DetailPlayerFragment fragment = playerFragment;
            Event event = new Event("kubus://detailpage/notification/on_responsive_changed");
            event.data = data;
            if (fragment.getEventBus6() != null) {
                fragment.getEventBus6().post(event);
            }
            EventBus playerEventBus = DetailUtil.getPlayerEventBus(fragment);
            if (playerEventBus != null) {
                playerEventBus.post(event);
            }
        }
    }

    @Override
    public void finish() {
        if (playerFragment != null) {
            playerFragment.finish();
        }
    }

    /**
     * For state 1001 in landscape with responsive mode 1, fold screens follow restoreOnRotate and
     * other devices hide the panel. Any other case with state 1001 shows it. Every other state
     * clears restoreOnRotate and hides. Example: a fold, landscape, mode 1, with restoreOnRotate
     * true, hides the panel.
     */
    public final void applyLayoutForConfig(Configuration newConfig, int state) {
        if (state == 1001) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && ResponsiveHelper.getInstance().getResponsiveMode(getActivity()) == 1) {
                if (DeviceUtils.isFoldScreen()) {
                    if (restoreOnRotate) {
                        hideSidePanels();
                    } else {
                        showSidePanels();
                    }
                } else {
                    hideSidePanels();
                }
            } else {
                showSidePanels();
            }
        } else {
            restoreOnRotate = false;
            hideSidePanels();
        }
    }

    /**
     * Two early exits only mark the guideline hidden and leave its percent as it is: a non-large
     * screen in multi-window while the player is full screen, and picture-in-picture. Otherwise it
     * moves the guideline to 0.6 and shows the side fragment chosen by the switch, only when both
     * fragments are added. The comment path then updates the tab layout, and the last responsive
     * state is rebroadcast.
     */
    public final void showSidePanels() {
        if (!DisplayUtils.isLargeScreen() && getActivity() != null && getActivity().isInMultiWindowMode()) {
            if (playerFragment != null && ModeManager.isFullScreen(playerFragment.playerContext)) {
                GuideLineUtil.setGuideLineShown(getActivity(), false);
                return;
            }
        }
        if (isInPictureInPicture()) {
            GuideLineUtil.setGuideLineShown(getActivity(), false);
            return;
        }
        if (guideline != null) {
            guideline.setGuidelinePercent(0.6f);
            if (halfScreenPortraitView != null) {
                if (halfScreenLandView != null && DetailUtil.isLandscapeRotation(getActivity())) {
                    // Mirrors hideSidePanels, except that here the land container is the one
                    // re-tagged.
                    halfScreenLandView.setTag(R.id.id_tag, getChildFragmentManager());
                }
            }
        }
        GuideLineUtil.setGuideLineShown(getActivity(), true);
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
            if (rightFragment != null && isAdded() && rightFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.show(rightFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            if (commentFragment != null && isAdded() && commentFragment.isAdded()) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.show(commentFragment);
                fragmentTransaction.commitAllowingStateLoss();
                updatePresenterLayout(false);
            }
        }
        if (lastConfiguration != null) {
            notifyResponsiveChanged(lastConfiguration, lastLayoutState, lastResponsiveFlag);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_success", "kubus://player/notification/on_get_bitstream_list_failed",
            "kubus://player/notification/on_get_youku_video_info_success",
            "kubus://interests/request/request_interests_tab_refresh"},
            threadMode = ThreadMode.MAIN)
    public void handleMessage(Event event) {
        if (event == null) {
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("SimplePadFragment", "Event =" + event.type);
        }
        if ("kubus://player/notification/on_get_bitstream_list_success".equals(event.type) || "kubus://player/notification/on_get_bitstream_list_failed".equals(event.type)) {
            // Non-map data is ignored, so a bitstream event without a config never triggers a
            // load.
            if (event.data instanceof HashMap) {
                HashMap map = (HashMap) event.data;
                String config = (String) map.get("config");
                boolean isForceRequest = config != null && "force_request".equals(config);
                if (isForceRequest) {
                    if (!DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
                        if (handler != null) {
                            handler.post(loadDataTask);
                        }
                    }
                }
            }
        } else if (event.type.equals("kubus://player/notification/on_get_youku_video_info_success")) {
            if (!DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
                if (handler != null) {
                    handler.post(loadDataTask);
                }
            }
        } else if ("kubus://interests/request/request_interests_tab_refresh".equals(event.type)) {
            if (!DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
                if (handler != null) {
                    handler.post(loadDataTask);
                }
            }
        }
    }

    @Override
    public boolean isPageActive() {
        return playerFragment != null ? playerFragment.isPageActive() : false;
    }

    /**
     * 展示闭幕保护层
     */
    public void showClosureView() {
        // Built once and only with a root view and an activity. The overlay is inserted at index
        // childCount - 1, just below the play layout's last child, filling the parent. It fades in
        // over 2000 ms and, at the end, reports whether it is still visible. A tap posts a gesture
        // event and removes the overlay.
        if (rootView != null) {
            playLayout = rootView.findViewById(R.id.play_simple_pad_ly);
            if (closureView == null) {
                if (getActivity() == null) {
                    return;
                }
                closureView = new FrameLayout(getActivity());
                closureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventBus != null) {
                            Event event = new Event("kubus://zenlaFen/notification/time_closure_background_black_gesture");
                            eventBus.post(event);
                            removeClosureView();
                        }
                    }
                });
                closureView.setBackgroundColor(Color.parseColor("#000000"));
                // The click and fade callbacks run later, so the overlay may already be removed
                // when they fire; the end callback checks for null first.
                playLayout.addView(closureView, playLayout.getChildCount() - 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                PlayerUtils.fadeAnimate(closureView, 2000L, 0.0f, 1.0f, new AnimationEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (closureView != null && eventBus != null) {
                            Event event1 = new Event("kubus://zenlaFen/request/time_closure_ani_end");
                            event1.data = closureView.getVisibility() == View.VISIBLE;
                            eventBus.post(event1);
                        }
                    }
                });
                closureView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return playerFragment != null ? playerFragment.onBackPressed() : false;
    }

    @Subscribe(eventType = "kubus://detail/notify/load_data_no_networK", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCmsNoNetwork(Event event) {
        // A zero delay still queues the clear behind the current work, so a data response handled
        // first can cancel it.
        handler.postDelayed(clearResponseTask, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (DeviceUtils.isFoldScreen() && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            suppressLayout = false;
        }

        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && LoginHelper.isLogin() && LoginHelper.isVipUser() && LoginHelper.isVipValid()
                            && LoginHelper.isVipPageEnabled(getActivity())) {
                        if (playerFragment != null && playerFragment.getPresenterProvider() != null
                                && ((DetailPageComponents) playerFragment.getPresenterProvider()).getDetailStateHolder() != null) {
                            DetailMainPresenter presenter = (DetailMainPresenter) ((DetailPageComponents) playerFragment.getPresenterProvider()).getDetailStateHolder();
                            if (presenter.viewHolder != null && presenter.viewHolder.centerPluginLayout != null) {
                                presenter.onVideoStart();
                            }
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isHostDetail = getArguments().getBoolean("is_host_detail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_pad, container, false);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_data_response", priority = 1, threadMode = ThreadMode.MAIN)
    public void onDataResponse(Event event) {
        System.currentTimeMillis();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Bundle bundle = (Bundle) event.data;
        pageId = bundle.getString("pageId");
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
            if (rightFragment != null && playerFragment != null && playerFragment.pageResponse != null) {
                handler.removeCallbacks(clearResponseTask);
                try {
                    rightFragment.setResponseData(playerFragment.pageResponse);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFoldStatusChanged(FoldDeviceInfo deviceInfo) {
        if (playerFragment != null && playerFragment.getEventBus6() != null) {
            if (ModeManager.isPictureInPicture(playerFragment.playerContext)) {
                return;
            }

            if (getActivity() != null && (getActivity().isInMultiWindowMode() || getActivity().isInPictureInPictureMode())) {
                return;
            }

            // Small screen params are reset while the focused ad animation is running
            Object isAdFeedsMaskAnimRunning = PlayerUtils.requestEventWithData(playerFragment.playerContext,
                    new Event("kubus://detailbase/request/get_player_on_focused_ad_animing"), null);
            boolean isTarget = isAdFeedsMaskAnimRunning instanceof Boolean && (Boolean) isAdFeedsMaskAnimRunning &&
                    ModeManager.isSmallScreen(playerFragment.playerContext);
            if (isTarget) {
                Event events = new Event("kubus://detailbase/notify/reset_small_screen_params");
                events.data = deviceInfo;
                playerFragment.getEventBus6().post(events);
            }
            Event event = new Event("kubus://player/notify/fold_status_changed_inner_event");
            event.data = deviceInfo;
            playerFragment.getEventBus6().post(event);
        }
    }

    @Subscribe(eventType = "kubus://detailbase/get_response_comment_fragment", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetResponseCommentFragment(Event event) {
        if (event != null) {
            event.data = commentFragment;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return playerFragment != null ? playerFragment.onKeyDown(keyCode, event) : false;
    }

    @Subscribe(eventType = "kubus://detail/notify/load_more_data", priority = 1, threadMode = ThreadMode.MAIN)
    public void onLoadMorePageData(Event event) {
        if (!DetailFeatureSwitches.getResponsiveLoadPageEnabled())
            return;
        if (event == null || !(event.data instanceof IResponse) ||
                !DetailUtil.isPadLayout()) {
            return;
        }
        IResponse data = (IResponse) event.data;
        if (rightFragment != null && !rightFragment.isHasRenderData()) {
            rightFragment.setResponseData(data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (playerFragment != null) {
            playerFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        if (DeviceUtils.isFoldScreen()) {
            if (playerFragment != null) {
                suppressLayout = !isInPictureInPictureMode && ModeManager.isFullScreen(playerFragment.playerContext);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isInPictureInPictureMode && ModeManager.isFullScreen(playerFragment.playerContext)) {
                            hideSidePanels();
                        }
                    }
                }, 100);
                boolean _state = ModeManager.isSmallScreen(playerFragment.playerContext);
                if (isInPictureInPictureMode && _state) {
                    hideSidePanels();
                } else if (_state && ResponsiveHelper.getInstance().isResponsiveLayout(getActivity())) {
                    showSidePanels();
                }
            }
        }
    }

    @Override
    public void onResponsiveLayout(Configuration newConfig, int state, boolean isInResponsiveLayout) {
        lastConfiguration = newConfig;
        lastLayoutState = state;
        lastResponsiveFlag = isInResponsiveLayout;
        getActivity();
        if (!DetailUtil.isResponsiveEnabled()) {
            return;
        }
        if (DeviceUtils.isFoldScreen() && suppressLayout) {
            return;
        }
        if (PlayerUtils.isSimpleFullScreen(getActivity())) {
            return;
        }
        if (playerFragment != null) {
            // A static flag shared through GuideLineUtil, reset here from whether the player page
            // is active.
            GuideLineUtil.guideLineShown = playerFragment.isPageActive();
        }
        if (isInResponsiveLayout) {
            // Besides setting the split, both half-screen containers are hidden, every service
            // card is closed, and the full-screen presenter is sent back.
            applyLayoutForConfig(newConfig, state);
            if (halfScreenPortraitView != null) {
                halfScreenPortraitView.setVisibility(View.GONE);
            }
            if (halfScreenLandView != null) {
                halfScreenLandView.setVisibility(View.GONE);
            }
            if (halfScreenLandView != null) {
                halfScreenLandView.setVisibility(View.GONE);
            }
            if (playerFragment != null && playerFragment.getPresenterProvider() != null) {
                if (((DetailPageComponents) playerFragment.getPresenterProvider()).getServiceView() != null) {
                    ((DetailPageComponents) playerFragment.getPresenterProvider()).getServiceView().closeAllCards();
                }
                if (((DetailPageComponents) playerFragment.getPresenterProvider()).getPageController() != null) {
                    ((FullScreenPresenter) ((DetailPageComponents) playerFragment.getPresenterProvider()).getPageController()).goBack();
                }
            }
        } else if (DeviceUtils.isTablet()) {
            // A tablet outside the responsive layout hides the panel and skips the final
            // notification unless DetailOrientationPluginPad.S4 returns true.
            if (!DetailOrientationPluginPad.S4(getActivity())) {
                hideSidePanels();
                return;
            }
        } else if (DeviceUtils.isFoldScreen() || DisplayUtils.isLargeScreen() && isPageActive()) {
            // The responsive state is kept per activity instance
            FragmentActivity ownerActivity = getActivity();
            // Responsive state is kept per activity instance, keyed by its hashCode, and created
            // on first use.
            int hashCode = ownerActivity.hashCode();
            ResponsiveState responsiveState = ResponsiveStateManager.states.get(hashCode);
            if (responsiveState == null) {
                responsiveState = new ResponsiveState();
                ResponsiveStateManager.states.put(hashCode, responsiveState);
            }
            // Responsive mode 1 with state 1001 shows the panel and returns; showSidePanels
            // already rebroadcasts the state just stored.
            if (ResponsiveHelper.getInstance().getResponsiveMode(ownerActivity) == 1 && state == 1001) {
                showSidePanels();
                return;
            }
        }
        notifyResponsiveChanged(newConfig, state, isInResponsiveLayout);
    }

    @Subscribe(eventType = { "kubus://player/request/screen_mode_change" }, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // Non-Integer data would fail this cast; a null value is ignored.
        Integer screenMode = (Integer) event.data;
        if (screenMode == null) {
            return;
        }
        // Mode 2 hides the panel. Mode 1 also hides it and, on folds, sets restoreOnRotate for the
        // next landscape layout. Mode 0 shows it only in a responsive layout and always clears
        // suppressLayout. Other values change nothing.
        if (screenMode == 2) {
            hideSidePanels();
        } else if (screenMode == 1) {
            if (DeviceUtils.isFoldScreen()) {
                restoreOnRotate = true;
            }
            hideSidePanels();
        } else if (screenMode == 0) {
            if (ResponsiveHelper.getInstance().isResponsiveLayout(getActivity())) {
                showSidePanels();
            }
            suppressLayout = false;
        }
    }

    @Subscribe(eventType = "kubus://zenlaFen/notification/time_closure_screen_off", priority = 1, threadMode = ThreadMode.POSTING)
    public void onZenlaFenScreenOff(Event event) {
        try {
            if (DetailFeatureSwitches.getResponsiveClosureEnabled()) {
                showClosureView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://zenlaFen/notification/time_closure_screen_on", priority = 1, threadMode = ThreadMode.POSTING)
    public void onZenlaFenScreenOn(Event event) {
        try {
            if (DetailFeatureSwitches.getResponsiveClosureEnabled()) {
                removeClosureView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ui_mode_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onUIModeChanged(Event event) {
        // Reapplies the current background and separator colors and lets the right fragment update
        // itself.
        otherRootLayout.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
        if (lineView != null) {
            lineView.setBackgroundColor(DetailViewUtils.getSeparatorColor());
        }
        if (rightFragment != null) {
            rightFragment.onUIModeChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        if (playerFragment == null) {
            playerFragment = new DetailPlayerFragment();
            Bundle bundle = getArguments() != null ? (Bundle) getArguments().clone() : new Bundle();
            bundle.putBoolean("is_host_detail", isHostDetail);
            playerFragment.setArguments(bundle);
            playerFragment.metricsHolder = this;
        }
        suppressLayout = false;
        halfScreenLandView = view.findViewById(R.id.responsive_half_screen_land_container);
        halfScreenLandView.setTag(R.id.id_tag, getChildFragmentManager());
        fullScreenView = view.findViewById(R.id.responsive_full_screen_container);
        fullScreenView.setTag(R.id.id_tag_full, getChildFragmentManager());
        lineView = view.findViewById(R.id.line);
        halfScreenPortraitView = view.findViewById(R.id.responsive_half_screen_portrait_container);
        halfScreenPortraitView.setTag(R.id.id_tag, getChildFragmentManager());

        FragmentTransaction fragmentAdapter = getChildFragmentManager().beginTransaction();
        fragmentAdapter.replace(R.id.play_root_fragment, playerFragment, null);
        fragmentAdapter.commitAllowingStateLoss();
        otherRootLayout = view.findViewById(R.id.other_root_fragment);
        guideline = view.findViewById(R.id.guideline);

        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
            loadingView = view.findViewById(R.id.other_loading_view);
            // Pulses the loading view's alpha 0.25 → 0.08 → 0.25 once per second, repeating
            // without end.
            loadingAnimator = ObjectAnimator.ofFloat(loadingView, "alpha", new float[] { 0.25f, 0.08f, 0.25f });
            loadingAnimator.setDuration(1000);
            loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            loadingAnimator.start();
        }

        view.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
        otherRootLayout.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
        // Landscape fold screens show the panel, and tablets follow DetailOrientationPluginPad.S4;
        // other landscape devices get no initial show or hide. Portrait uses applyLayoutForConfig
        // with the activity's current layout state.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (DeviceUtils.isFoldScreen()) {
                showSidePanels();
            }  else if (DeviceUtils.isTablet()) {
                 if (DetailOrientationPluginPad.S4(getActivity())) {
                    showSidePanels();
                 } else {
                    hideSidePanels();
                 }
            }
        } else {
            applyLayoutForConfig(getResources().getConfiguration(), ResponsiveHelper.getInstance().getLayoutState(getActivity()));
        }
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
            showRightFragment();
            handler.postDelayed(clearResponseTask, 3000);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (playerFragment != null) {
            playerFragment.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void setGrayUIMode(boolean enable) {
        View rootView = getView();
        if (rootView instanceof ViewGroup) {
            if (enable) {
                DetailUtils.setGrayscaleChildren((ViewGroup) rootView, R.id.play_root_fragment);
            } else {
                DetailUtils.resetLayerType((ViewGroup) rootView, R.id.play_root_fragment);
            }
        }
        if (playerFragment != null) {
            playerFragment.setGrayUIMode(enable);
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
