/*
 * Binds the detail page's main views from one root view and hangs size, visibility, click and
 * nested-scroll listeners on them. It also keeps the vertical stack of the page in step: head
 * panel, center plugin, top suspend bar, tab container, bottom line, content pager, immersive
 * background and survey holder. Every top margin starts from the head panel's height, or from the
 * presenter's collapsed height when scrollState is COLLAPSED. The center plugin's height is added
 * when featureOptScrollState is EXPANDED, and then the tab and suspend heights. It shows and hides
 * the top play bar and the three CSS images, and routes back and play clicks to the presenter. A
 * play click can be vetoed by an event-bus request.
 */
package detail.mainview.layoutcontrol;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.detail.constant.MainViewNestedScrollState;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.newdetail.ui.scenes.mainview.DetailCenterPluginLayout;
import com.youku.newdetail.ui.view.DetailBaseViewPager;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;
import com.youku.newdetail.ui.view.layout.DetailBottomLineLayout;
import com.youku.newdetail.ui.view.layout.DetailFrameLayout;
import com.youku.newdetail.ui.view.layout.DetailLinearLayout;
import com.youku.newdetail.ui.view.layout.DetailNestedScrollingView;
import com.youku.newdetail.ui.view.layout.DetailTabLayout;
import com.youku.newdetail.ui.view.layout.DetailTabLayoutContainer;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Objects;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import app.detail.switches.DetailIntentParser;
import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.util.DetailUtil;
import app.core.event.util.TLogReporter;
import app.detail.page.DetailPageConfig;
import feed.playback.controller.PlayerHolder;
import app.player2.Player;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.util3.PlayerUtils;
import app.log3.Logger2;

public class DetailMainViewController implements View.OnClickListener {

    /**
     * Source of the scroll states, collapsed height, handler and player context that every margin
     * and click path here reads.
     */
    public DetailMainPresenter detailPresenter;

    /**
     * Its height is the base of every top margin computed here, except when the main scroll is
     * collapsed.
     */
    public DetailLinearLayout headPanelLayout;

    /**
     * Placed directly under the head panel; its height pushes later parts down only while the
     * feature area is expanded.
     */
    public DetailCenterPluginLayout centerPluginLayout;

    /**
     * Optional bar between the center plugin and the tabs; it counts toward margins only while
     * VISIBLE.
     */
    public DetailFrameLayout topSuspendLayout;

    public DetailTabLayout tabLayout;
    public View tabBkgView;

    /**
     * Its top margin is set by updateLayoutMargins, and its height and visibility feed
     * getTabOffsetY.
     */
    public DetailTabLayoutContainer tabLayoutContainer;
    /**
     * Bound to the tab container as its suspend view; it copies the container's top margin and,
     * when they differ, its visibility.
     */
    public DetailBottomLineLayout bottomLineLayout;

    public ImmersiveBackgroundView immersiveBgView;
    public View surveyHolderView;
    /**
     * Its top margin is recalculated by updateContentSurveyHolder, and the immersive background
     * and the survey holder are aligned to it.
     */
    public DetailBaseViewPager contentViewPager;

    //播放器底部操作区域
    public DetailFrameLayout playerBottomOptLayout;
    public DetailFrameLayout bottomBarPanelLayout;
    public DetailFrameLayout floatSelectPanelLayout;

    /**
     * Null until showPlayButton inflates the view stub for the first time.
     */
    public View playButtonView;
    public ImageView backButtonIcon;
    public ImageView backLayout;
    public TextView playButtonText;

    public DetailNestedScrollingView nestedScrollingView;

    public TUrlImageView fakeImageView;
    public Bitmap coverBitmap;

    public View rootView;

    public TUrlImageView leftCssImageView;
    public TUrlImageView rightCssImageView;
    public TUrlImageView topCssImageView;

    public boolean isNcrIconEnabled = false;

    /**
     * Views are looked up only when rootView is non-null. The head panel, top suspend layout, tab
     * container, view pager and back layout are used without null checks, so the layout must
     * contain them.
     */
    public DetailMainViewController(DetailMainPresenter vm, View rootView) {
        this.detailPresenter = vm;
        this.rootView = rootView;

        if (rootView != null) {
            this.headPanelLayout = (DetailLinearLayout) rootView.findViewById(R.id.head_panel_id);
            this.headPanelLayout.addViewPosChangeListener(new HeadPanelPosListener(this));
            this.headPanelLayout.addOnSizeChangeListener(new HeadPanelSizeListener(this));
            this.centerPluginLayout = (DetailCenterPluginLayout) rootView.findViewById(R.id.feature_opt_container_id);
            if (centerPluginLayout != null) {
                centerPluginLayout.setICloseViewClickListener(new CloseViewClickListener(this));
                centerPluginLayout.addOnSizeChangeListener(new CenterPluginSizeListener(this));
            }
            this.bottomLineLayout = (DetailBottomLineLayout) rootView.findViewById(R.id.float_tab_right_suspend_base);

            this.topSuspendLayout = (DetailFrameLayout) rootView.findViewById(R.id.float_tab_top_suspend_base);
            this.topSuspendLayout.addOnSizeChangeListener(new TopSuspendSizeListener(this));
            this.topSuspendLayout.addOnVisibilityChangedListener(new TopSuspendVisibilityListener(this));

            this.tabLayoutContainer = (DetailTabLayoutContainer) rootView.findViewById(R.id.float_tab_layout_id);
            // The background view and tab strip come from the container itself, not from the root
            // view.
            this.tabBkgView = this.tabLayoutContainer.getBkgView();
            this.tabLayout = this.tabLayoutContainer.getTabLayout();
            this.tabLayoutContainer.addOnSizeChangeListener(new TabContainerSizeListener(this));
            this.tabLayoutContainer.addOnVisibilityChangedListener(new TabContainerVisibilityListener(this));
            // Ties the bottom line to the tab container before any margins are computed.
            this.tabLayoutContainer.bindSuspendView(bottomLineLayout);

            this.immersiveBgView = (ImmersiveBackgroundView) rootView.findViewById(R.id.player_page_bg);
            if (immersiveBgView != null) {
                if (tabLayoutContainer != null && tabLayoutContainer.getBkgView() != null) {
                    tabLayoutContainer.getBkgView().setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
                }
                // Publishes this background view into the ConfigManager2 singleton's
                // backgroundView field.
                ConfigManager2.getInstance().backgroundView = immersiveBgView;
                immersiveBgView.setImageLoadCallback(new ImmersiveBgLoadCallback(this));
            }
            surveyHolderView = rootView.findViewById(R.id.detail_page_content_survey_holder);
            this.contentViewPager = (DetailBaseViewPager) rootView.findViewById(R.id.detail_page_viewpager);
            contentViewPager.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            this.contentViewPager.addOnSizeChangeListener(new ContentPagerSizeListener(this));

            this.backLayout = (ImageView) rootView.findViewById(R.id.back_layout);
            if (DeviceUtils.isAccessibilityMode()) {
                // In accessibility mode, screen readers reach the back button before the view with
                // the ad count-and-skip id.
                backLayout.setAccessibilityTraversalBefore(R.id.xadsdk_player_ad_count_and_skip);
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backLayout.getLayoutParams();
            backLayout.getContext();

            // Only on tablets with responsive layout enabled does the left margin change;
            // otherwise it keeps its layout value.
            if (DetailUtil.isResponsiveEnabled()) {
                if (DeviceUtils.isTablet()) {
                    Resources res = backLayout.getContext().getResources();
                    layoutParams.leftMargin = (int) res.getDimension(R.dimen.public_base_20px);
                }
            }
            float fontScale = ServiceFacade.getFontScale();
            float backBtnWidth = DetailPlayerUtils.getDimensionPx(backLayout.getContext(), R.dimen.detail_player_small_top_back_btn_size);

            // The back button is square and scales with the font scale, e.g. scale 1.5 on a 40px
            // base gives 60px per side; the int cast truncates fractions.
            layoutParams.width = layoutParams.height = (int) (fontScale * backBtnWidth);
            backLayout.setLayoutParams(layoutParams);

            this.backLayout.setOnClickListener(this);
            PlayerUtils.setViewAutoTestTag(this.backLayout, "smallplayer.back");
            nestedScrollingView = (DetailNestedScrollingView) rootView.findViewById(R.id.nested_scrolling_touch_event_id);
            if (nestedScrollingView != null) {
                NestedScrollStartListener startListener = new NestedScrollStartListener(this);
                NestedScrollEndListener endListener = new NestedScrollEndListener(this);
                // the view pager is the nested scrolling target
                nestedScrollingView.scrollTarget = contentViewPager;
                // The start and end listeners and the check object are stored on the scrolling
                // view, which handles nested scrolls aimed at the pager.
                nestedScrollingView.scrollStartListener = startListener;
                nestedScrollingView.scrollEndListener = endListener;
                nestedScrollingView.setNestedScrollingCheck(new NestedScrollingCheck(this));
            }
            this.playerBottomOptLayout = (DetailFrameLayout) rootView.findViewById(R.id.player_bottom_opt_container);
            this.bottomBarPanelLayout = (DetailFrameLayout) rootView.findViewById(R.id.bottom_bar_panel_id);
            this.floatSelectPanelLayout = (DetailFrameLayout) rootView.findViewById(R.id.float_select_panel_id);

            this.fakeImageView = (TUrlImageView) rootView.findViewById(R.id.detail_fake_img);

            this.leftCssImageView = (TUrlImageView) this.rootView.findViewById(R.id.iv_player_css_left);
            this.rightCssImageView = (TUrlImageView) this.rootView.findViewById(R.id.iv_player_css_right);
            this.topCssImageView = (TUrlImageView) this.rootView.findViewById(R.id.iv_player_css_top);

            // Run once at construction. View heights are 0 before the first layout pass, so the
            // head panel and tab heights read here are 0 unless the collapsed height applies.
            updateCenterPluginMargin();
            updateContentSurveyHolder();
        }
    }

    /**
     * Puts the center plugin right below the head panel. The top margin is the head panel's
     * height, or the presenter's collapsed height when the main scroll is COLLAPSED.
     */
    public final void updateCenterPluginMargin() {
        int topMargin = this.headPanelLayout.getHeight();
        if (detailPresenter.scrollState == MainViewNestedScrollState.COLLAPSED) {
            topMargin = detailPresenter.getCollapsedHeight(headPanelLayout.getResources());
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) centerPluginLayout.getLayoutParams();
        // Returns early on an equal margin, so setLayoutParams, which requests a new layout, is
        // not called for no change.
        if (layoutParams.topMargin == topMargin) {
            return;
        }

        layoutParams.topMargin = topMargin;
        centerPluginLayout.setLayoutParams(layoutParams);
    }

    /** The tab strip changed (shown, hidden, other tabs): the page lays its parts out again. */
    public void onTabsUpdated() {
        // Only delegates, so tab changes take the same margin path as the other updates.
        updateLayoutMargins();
    }

    /**
     * Stacks the suspend bar, tab container and bottom line below the head panel and plugin.
     * Example: head 600, expanded plugin 200, visible suspend bar 100 high. The suspend bar's top
     * is 800; the tabs and the bottom line start at 900. If any of the three guarded fields is
     * null, nothing is changed.
     */
    public void updateLayoutMargins() {
        if (headPanelLayout == null || detailPresenter == null || tabLayoutContainer == null) {
            return;
        }

        int topMargin = headPanelLayout.getHeight();

        if (detailPresenter.scrollState == MainViewNestedScrollState.COLLAPSED) {
            topMargin = detailPresenter.getCollapsedHeight(headPanelLayout.getResources());
        }

        // Only while the feature area is EXPANDED does the plugin's height push the parts below it
        // down.
        if(detailPresenter.featureOptScrollState == MainViewNestedScrollState.EXPANDED) {
            topMargin += centerPluginLayout.getHeight();
        }

        if (topSuspendLayout != null && topSuspendLayout.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams suspendLayoutParams = (ViewGroup.MarginLayoutParams) topSuspendLayout.getLayoutParams();
            if (suspendLayoutParams.topMargin != topMargin) {
                suspendLayoutParams.topMargin = topMargin;
                topSuspendLayout.setLayoutParams(suspendLayoutParams);
            }
            // The tabs sit under a visible suspend bar, so they move down by its height; a GONE or
            // INVISIBLE bar adds nothing.
            topMargin += topSuspendLayout.getHeight();
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLayoutContainer.getLayoutParams();

        // Each margin is written only when it changed, which avoids extra layout requests.
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin;
            tabLayoutContainer.setLayoutParams(layoutParams);
        }

        if (bottomLineLayout != null) {
            ViewGroup.MarginLayoutParams lineLayoutParams = (ViewGroup.MarginLayoutParams) bottomLineLayout.getLayoutParams();
            if (lineLayoutParams.topMargin != topMargin) {
                lineLayoutParams.topMargin = topMargin;
                bottomLineLayout.setLayoutParams(lineLayoutParams);
            }

            int visibility = tabLayoutContainer.getVisibility();
            // Acts only when the two visibilities differ. Any state other than VISIBLE, or a
            // height of 0 or less, becomes GONE: a container that is INVISIBLE makes the line
            // GONE, not INVISIBLE.
            if (visibility != bottomLineLayout.getVisibility()) {
                if (visibility != View.VISIBLE || tabLayoutContainer.getHeight() <= 0) {
                    visibility = View.GONE;
                }
                bottomLineLayout.setVisibility(visibility);
            }
        }
    }

    /**
     * Recomputes the pager's top margin, then copies it to the immersive background and the survey
     * holder. This runs unless the shared player is playing for this very activity with a state
     * other than 2.
     */
    public void updateContentSurveyHolder() {
        if (headPanelLayout == null || contentViewPager == null || detailPresenter == null) {
            return;
        }

        PlayerContext playerContext = PlayerHolder.getInstance().getPlayerContext();
        Player player = playerContext == null ? null : playerContext.getPlayer();
        // A null context or player, state value 2, or a player bound to another activity all count
        // as not playing, so the margins get recalculated.
        if (!DetailUtil.isPlayerPlaying(playerContext)
                || player == null
                || player.getCurrentState() == 2
                || playerContext.getActivity() != headPanelLayout.getContext()) {
            int topMargin = headPanelLayout.getHeight();
            if (detailPresenter.scrollState == MainViewNestedScrollState.COLLAPSED) {
                topMargin = detailPresenter.getCollapsedHeight(headPanelLayout.getResources());
            }

            // Adds the tab strip and suspend bar heights, as measured by getTabOffsetY.
            int tabOffset = getTabOffsetY();
            topMargin += tabOffset;

            int offset = centerPluginLayout.getHeight();
            if (detailPresenter.featureOptScrollState == MainViewNestedScrollState.EXPANDED) {
                topMargin += offset;
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentViewPager.getLayoutParams();

            // Example: head 600, tab offset 120, expanded plugin 200 and a configured extra of 16
            // give 904. The pager's context must be an Activity for this cast.
            topMargin -= DetailPageConfig.of((Activity) contentViewPager.getContext()).getViewPageAddMarginTop();
            // The pager's bottom margin is always reset to 0 here.
            int bottomMargin = 0;

            // This early return also skips the background and the survey holder, so they are
            // updated only when the pager's margins change.
            if (layoutParams.topMargin == topMargin && layoutParams.bottomMargin == bottomMargin) {
                return;
            }
            layoutParams.topMargin = topMargin;
            layoutParams.bottomMargin = bottomMargin;
            // 沉浸式背景同时修改
            if (immersiveBgView != null && tabLayoutContainer != null) {
                ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) immersiveBgView.getLayoutParams();
                if (layoutParams2 != null && (layoutParams2.topMargin != topMargin || layoutParams2.bottomMargin != bottomMargin)) {
                    layoutParams2.topMargin = topMargin;
                    layoutParams2.bottomMargin = bottomMargin;
                    immersiveBgView.setLayoutParams(layoutParams2);
                }
            }

            contentViewPager.setLayoutParams(layoutParams);

            topMargin = layoutParams.topMargin;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("detail.survey", MiscUtils.buildLogMessage("updateContentSurveyHolder,topMargin:", topMargin));
            }
            // The survey holder takes the pager's top, so it starts where the content starts.
            if (surveyHolderView != null) {
                ViewGroup.MarginLayoutParams surveyParams = (ViewGroup.MarginLayoutParams) surveyHolderView.getLayoutParams();
                surveyParams.topMargin = topMargin;
                surveyHolderView.setLayoutParams(surveyParams);
            }
        }
    }

    /**
     * Returns the height the tab strip and suspend bar take up. The tab height counts unless the
     * tab is GONE; INVISIBLE still counts. The suspend height counts only when the bar is VISIBLE
     * and has at least one child. Example: tab 120 VISIBLE plus a suspend bar 80 high with one
     * child gives 200; with the tab GONE it gives 80. With no container the result is 0.
     */
    public int getTabOffsetY() {
        if(tabLayoutContainer == null) {
            return 0;
        }
        final int tabLayoutH = tabLayoutContainer.getHeight();
        int tabLayoutPosOffsetY = tabLayoutH;

        if(tabLayoutContainer.getVisibility() == View.GONE){
            tabLayoutPosOffsetY = 0;
        }

        int tabSuspendTopHeight = 0;

        // Throws NullPointerException when no presenter is set, even though the sum below does not
        // use it.
        Objects.requireNonNull(detailPresenter);
        // Unlike updateLayoutMargins, an empty suspend bar adds nothing here.
        if(topSuspendLayout.getVisibility() == View.VISIBLE  && topSuspendLayout.getChildCount() > 0) {
            tabSuspendTopHeight = topSuspendLayout.getHeight();
        }

        if (DebugConfig.isDebugEnabled()) {
            MiscUtils.logTabOffset("getTabLayoutPosOffsetY tabLayoutH=", tabLayoutPosOffsetY, " tabSuspendTopHeight=", tabSuspendTopHeight, "detail.view.main");
        }
        return tabLayoutPosOffsetY + tabSuspendTopHeight;
    }

    /**
     * On the first call, inflates the play bar from its ViewStub and wires its touch and click
     * listeners. After inflation the stub is gone from the tree, so later calls reuse
     * playButtonView. Each call then posts the expanded event, updates the status bar color, shows
     * the bar, sets the title and picks the icon.
     */
    public void showPlayButton() {
        if (playButtonView == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.playButton_viewstub);
            if (stub != null) {
                this.playButtonView = stub.inflate();
                playButtonView.setOnTouchListener(new PlayButtonTouchListener(this));
                backButtonIcon = playButtonView.findViewById(R.id.buttonBar_back);
                backButtonIcon.setOnClickListener(this);

                playButtonText = playButtonView.findViewById(R.id.buttonBar_play);
                playButtonText.setOnClickListener(this);

            }
        }

        postPlayTopBtnExpandState(true);
        detailPresenter.updateStatusBarColor(false);

        playButtonView.setVisibility(View.VISIBLE);

        String text = detailPresenter.getPlayTitle();
        if (playButtonText != null) {
            // An empty title keeps whatever text the button already shows.
            if (!TextUtils.isEmpty(text)) {
                playButtonText.setText(text);
            }
        }

        // 是否播放icon
        int drawableResId = R.drawable.detail_base_main_activity_icon_play_2x;
        // The NCR icon appears only in NCR play mode while the presenter's showNcrView is set;
        // every other case gets the play icon.
        if (DetailUtil.isNcrPlayMode(detailPresenter.presenterContext)) {
            // ncr播放状态，检测icon
            drawableResId = detailPresenter.showNcrView ? R.drawable.detail_base_main_activity_icon_ncr_3x : R.drawable.detail_base_main_activity_icon_play_2x;
        } else {
            drawableResId = R.drawable.detail_base_main_activity_icon_play_2x;
        }
        setTextIconDrawable(playButtonText, drawableResId);
    }

    /**
     * Acts only when the bar exists and is not already GONE, so the collapse event and the status
     * bar update are not sent twice.
     */
    public void hidePlayButton() {
        if (playButtonView != null && playButtonView.getVisibility() != View.GONE) {
            postPlayTopBtnExpandState(false);
            detailPresenter.updateStatusBarColor(true);
            playButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * Each CSS image is changed only if it is present and not already VISIBLE.
     */
    public void showCssImages() {
        if (leftCssImageView != null && leftCssImageView.getVisibility() != View.VISIBLE) {
            leftCssImageView.setVisibility(View.VISIBLE);
        }

        if (rightCssImageView != null && rightCssImageView.getVisibility() != View.VISIBLE) {
            rightCssImageView.setVisibility(View.VISIBLE);
        }

        if (topCssImageView != null && topCssImageView.getVisibility() != View.VISIBLE) {
            topCssImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showCssImages: only present images that are not GONE are hidden.
     */
    public void hideCssImages() {
        if (leftCssImageView != null && leftCssImageView.getVisibility() != View.GONE) {
            leftCssImageView.setVisibility(View.GONE);
        }

        if (rightCssImageView != null && rightCssImageView.getVisibility() != View.GONE) {
            rightCssImageView.setVisibility(View.GONE);
        }

        if (topCssImageView != null && topCssImageView.getVisibility() != View.GONE) {
            topCssImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a left icon 1dp narrower than it is tall, plus 1dp of padding. At density 3: 14dp is
     * 42px, minus 3px gives bounds 39x42, and the padding is 3px. A null view is ignored.
     */
    public final void setTextIconDrawable(TextView tv, int drawableId) {
        if (tv == null) return;
        Drawable drawable = tv.getResources().getDrawable(drawableId);
        final int dimension = 14;
        int dpTopX = (int) DetailUtil.dpToPx(tv.getContext(), dimension);
        int dpBottomY = dpTopX;
        final int xOffset = 1;
        dpTopX = (int) (dpTopX - DetailUtil.dpToPx(tv.getContext(), xOffset));
        drawable.setBounds(0, 0, dpTopX, dpBottomY);
        tv.setCompoundDrawables(drawable, null, null, null);
        //设置drawablepadding
        final int padding = 1;
        tv.setCompoundDrawablePadding((int) DetailUtil.dpToPx(tv.getContext(), padding));
    }

    /**
     * Posts only when the root view's context is an Activity whose event bus exists; the event's
     * data is the boolean expand.
     */
    public final void postPlayTopBtnExpandState(boolean expand) {
        Event event;
        if (rootView != null && rootView.getContext() instanceof Activity) {
            EventBus eventBus = TLogReporter.forActivity((Activity) rootView.getContext()).getEventBus();
            if (eventBus != null) {
                event = new Event("kubus://player/notification/play_page_top_btn_expand_state_changed ");
                event.data = expand;
                eventBus.post(event);
            }
        }
    }

    /**
     * True when there is no tab layout or no selected type, or when DetailIntentParser counts the
     * selected type as detail play mode.
     */
    public final boolean isUnselectedType() {
        String selectType = tabLayout == null ? null : tabLayout.getSelectType();
        return selectType == null || DetailIntentParser.isDetailPlayMode(selectType);
    }

    /**
     * Both back views go to the presenter's onBackClick. The play button first updates the nested
     * scroll. When a player context exists, it also stops playback and posts the play event. Then
     * it may ask the bus whether to block resuming, and resumes unless told not to.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.buttonBar_back) {
            detailPresenter.onBackClick();
        } else if (id == R.id.buttonBar_play) {
            detailPresenter.updateNestedScroll(true, true);
            // 播放逻辑
            if (detailPresenter.playerContext != null) {
                DetailPageComponents detailManagerContext = (DetailPageComponents) detailPresenter.presenterProvider;
                ((ActivityStateController) detailManagerContext.getPlaybackController()).stopPlayback();
                MiscUtils.postEvent("detail_main_player_play_video", detailPresenter.playerContext.getEventBus());
            }
            boolean preventPlay = false;
            // pugv 播放完推荐点击屏蔽恢复播放
            if (DetailUtil.isPugvOrPushPage(detailPresenter.presenterContext)) {
                if (detailPresenter.playerContext != null && detailPresenter.playerContext.getEventBus() != null) {
                    Event event = new Event("kubus://request/detail/pugv_play_end_recommend_card_top_btn_click");
                    try {
                        // A 200 response carries a map whose "result" Boolean blocks play. Any
                        // exception, such as a non-map body or a missing key during unboxing, is
                        // caught and leaves preventPlay false.
                        Response response = detailPresenter.playerContext.getEventBus().request(event);
                        if (response.code == 200) {
                            HashMap hashMap = (HashMap) response.body;
                            preventPlay = (boolean) hashMap.get("result");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The request event is released on success and on failure alike.
                        detailPresenter.playerContext.getEventBus().release(event);
                    }
                }
            } else if (DetailUtil.isNcrPlayMode(detailPresenter.presenterContext)) {
                // ncr检测逻辑
                if (detailPresenter.playerContext != null && detailPresenter.playerContext.getEventBus() != null) {
                    Event event = new Event("kubus://player/request/ncr_intercept_tool_bar_click");
                    try {
                        Response response = detailPresenter.playerContext.getEventBus().request(event);
                        // Same contract as the pugv branch, but the flag comes from the
                        // "interceptClick" key.
                        if (response.code == 200) {
                            HashMap hashMap = (HashMap) response.body;
                            // 是否拦截点击响应
                            preventPlay = (boolean) hashMap.get("interceptClick");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        detailPresenter.playerContext.getEventBus().release(event);
                    }
                }
            }
            if (!preventPlay) {
                detailPresenter.setPlayingState(false, true);
                // Play resumes 300 ms later on the presenter's handler, not inline, after the
                // playing state has been set first.
                detailPresenter.handler.postDelayed(new DelayedPlayRunnable(detailPresenter), 300);
            }
        } else if (id == R.id.back_layout) {
            detailPresenter.onBackClick();
        }
    }
}
