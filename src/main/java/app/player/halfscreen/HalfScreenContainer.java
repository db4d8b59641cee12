/*
 * Hosts half-screen card views directly in a FrameLayout and keeps that frame's top margin below
 * the head panel. In responsive mode the frame is one of two containers in the window root, chosen
 * by isLandscapeLayout. That choice is made again, and the frame emptied, on each addView;
 * otherwise subclasses supply the frame through findContainer. The frame is also a
 * TouchHoldController whose touch hold turns on when the first child arrives and off when the last
 * leaves. cardManager must be set before addView or refreshHeight, because updateContainerHeight
 * reads the head panel bottom from it.
 */
package app.player.halfscreen;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.GuideLineUtil;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import app.detail.tab.DetailTabController;
import app.detail.tab.TabLayoutPresenter;
import app.main.detail.page.widget.touch.TouchHoldController;
import app.pip.state.ResponsiveIntelligence;

import com.hihonor.youku.video.R;

/**
 * 半屏容器，用于直接给半屏添加View
 * SpecialHalfScreenContainer的半屏容器位于CoverTab下方
 */
abstract public class HalfScreenContainer implements HalfScreenView {

    /**
     * Null when the root view is null outside responsive mode; most methods return early in that
     * case.
     */
    public FrameLayout container;

    //根布局
    public View rootView;

    public ActivityData2 playerContext;

    //触控控制器
    public TouchHoldController touchContainer;

    public HalfScreenCardManager cardManager;

    /**
     * Kept as one instance so updateContainerHeight can cancel a pending relayout before posting a
     * new one.
     */
    public Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (container != null) {
                container.requestLayout();
            }
        }
    };

    public HalfScreenContainer(ActivityData2 playerContext) {
        this.playerContext = playerContext;
        this.rootView = playerContext.getPropertyProvider().getRootView();
        Activity mActivity = this.playerContext.getFragment().getActivity();
        if (DetailUtil.isResponsiveEnabled()) {

            if (isLandscapeLayout()) {
                container = (FrameLayout)rootView.getRootView().findViewById(R.id.responsive_half_screen_land_container);
            } else {
                container = (FrameLayout)rootView.getRootView().findViewById(R.id.responsive_half_screen_portrait_container);
            }
            container.setVisibility(View.VISIBLE);
        } else {
            if (this.rootView != null) {
                this.container = findContainer();
            }
        }
        //容器本身即触控控制器
        this.touchContainer = (TouchHoldController) container;
    }

    public abstract FrameLayout findContainer();
    public abstract int getCoverTabHeight();

    /**
     * Returns the last child added, which draws on top. With no children, getChildAt(-1) returns
     * null.
     */
    @Override
    public View getTopChildView() {
        if (container == null) {
            return null;
        }
        int childCount = container.getChildCount();
        return container.getChildAt(childCount - 1);
    }

    /**
     * In responsive mode each add clears the frame first, so it holds one card at a time and
     * follows any layout switch between portrait and land containers. In the other mode cards
     * stack.
     */
    @Override
    public void addView(View child) {
        if (this.playerContext != null && this.playerContext.getFragment() != null) {
            Activity mActivity = this.playerContext.getFragment().getActivity();
            if (DetailUtil.isResponsiveEnabled()) {

                if (isLandscapeLayout()) {
                    container = (FrameLayout)rootView.getRootView().findViewById(R.id.responsive_half_screen_land_container);
                } else {
                    container = (FrameLayout)rootView.getRootView().findViewById(R.id.responsive_half_screen_portrait_container);
                }
                if (container == null) {
                    return;
                }
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
            }
        }
        if (container == null) {
            return;
        }
        //容器本身即触控控制器
        this.touchContainer = (TouchHoldController) container;

        // Touch hold is turned on only for the first child; removeView turns it off when the count
        // drops to zero.
        if (getChildCount() == 0) {
            touchContainer.setTouchHoldEnabled(true);
        }
        Object obj = child.getTag(R.id.is_player_extend_half_screen_card_tag_id);
        boolean isFillPlayerExtend = true;
        // A Boolean tag on the child decides whether the frame extends over the player's bottom
        // option bar; without the tag this defaults to true.
        if (obj instanceof Boolean) {
            isFillPlayerExtend = (boolean) obj;
        }
        updateContainerHeight(isFillPlayerExtend);

        if (DebugConfig.isDebugLogEnabled()) {
            Log.e("Detail_HalfScreen", "addView");
        }

        container.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // With accessibility on, the tab content pager is marked not important, so focus stays in
        // the card. removeView restores it when the last card leaves.
        if (app.core.device.api.util.DeviceUtils.isAccessibilityEnabled()) {
            View[] views = new View[1];
            DetailTabController controller = ((TabLayoutPresenter) ((DetailPageComponents) this.playerContext.getPresenterProvider()).getNetworkController()).tabState;
            views[0] = controller == null ? null : controller.pageViews.contentViewPager;
            DetailUtils.setNotImportantForAccessibility(views);
        }

    }

    @Override
    public void refreshHeight() {
        // Uses the tag of the first child, the one at the bottom of the stack, to recompute the
        // margin.
        int childCount = getChildCount();
        Object obj;
        boolean isFillPlayerExtend = true;
        if (childCount > 0 && (obj = getChildAt(0).getTag(R.id.is_player_extend_half_screen_card_tag_id)) instanceof Boolean) {
            isFillPlayerExtend = (boolean) obj;
        }
        updateContainerHeight(isFillPlayerExtend);
    }

    /**
     * Margin equals head panel bottom minus extend height plus cover tab height. For example, 600
     * - 120 + 0 gives 480. For the special frame, 600 - 0 + 100 gives 700.
     */
    public final void updateContainerHeight(final boolean isFillPlayerExtend) {
        if (container == null) {
            return;
        }
        View playerExtendView = null;
        // SpecialHalfScreenContainer never subtracts the extend height.
        if (isFillPlayerExtend && !(this instanceof SpecialHalfScreenContainer)) {
            playerExtendView = ((DetailMainPresenter) ((DetailPageComponents) this.playerContext.getPresenterProvider()).getDetailStateHolder()).viewHolder.playerBottomOptLayout;
        }
        int playerExtendHeight = playerExtendView == null ? 0 : playerExtendView.getHeight();
        int headPanelBottom = cardManager.getHeadPanelBottom();
        int endTopMargin = headPanelBottom - playerExtendHeight;
        // Responsive landscape starts from zero, so only the cover tab height is left.
        if (ResponsiveIntelligence.isResponsiveSupported() && isLandscapeLayout()) {
            endTopMargin = 0;
        }

        int coverTabScreenMarginTop = getCoverTabHeight();
        //Special情况需加上CoverTab的高度
        endTopMargin += coverTabScreenMarginTop;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // This check runs before the fallback and landscape zeroing below. The stored margin is
        // compared with the raw sum, not with the value that will be written.
        if (layoutParams.topMargin == endTopMargin) {
            return;
        }
        if (DebugConfig.isDebugLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("innerUpdateContainerHeight isFillPlayerExtend=");
            sb.append(isFillPlayerExtend);
            sb.append(" headPanelBottom=");
            sb.append(headPanelBottom);
            sb.append(" playerExtendHeight=");
            MiscUtils.appendDimens(sb, playerExtendHeight, " coverTabScreenMarginTop=", coverTabScreenMarginTop, " endTopMargin=");
            MiscUtils.logBoolean(sb.append(endTopMargin).append(" isSpecialScreenPage="), (this instanceof SpecialHalfScreenContainer), "Detail_HalfScreen");

        }
        // A sum of zero or less falls back to the head panel bottom. For example, extend 700 over
        // a head panel of 600 gives -100, so the margin becomes 600.
        if(endTopMargin<=0) {
            endTopMargin = headPanelBottom;
        }
        // A landscape layout always gets a zero top margin, whatever was computed.
        layoutParams.topMargin = isLandscapeLayout() ? 0 : endTopMargin;
        container.setLayoutParams(layoutParams);
        //延迟重新布局
        if (container != null) {
            // The relayout runs 100 ms later, and any pending one is removed first, so quick
            // repeated calls give a single requestLayout. With no handler, none is posted.
            Handler handler = container.getHandler();
            if (handler!=null){
                handler.removeCallbacks(layoutRunnable);
                handler.postDelayed(layoutRunnable,100L);
            }
        }
    }

    /**
     * True when a guide line exists, or when the page width is nonzero and under 90% of the screen
     * width. For example, 1000 of 2000 px gives 0.5, so the result is true. A zero width or any
     * thrown error gives false.
     */
    public final boolean isLandscapeLayout() {
        boolean result = false;
        if (GuideLineUtil.hasGuideLine()){
            result = true;
        } else if (playerContext != null) {
            //页面宽度不足屏幕宽度的90%时按横屏布局处理
            try {
                float pageWidth = DetailUtil.getPageWidth(playerContext);
                result = pageWidth != 0.0F
                        && pageWidth / DetailUtil.getScreenWidth(playerContext.getPropertyProvider().getActivity()) < 0.9;
            } catch (Throwable e) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public View getChildAt(int index) {
        if (container == null) {
            return null;
        }
        return container.getChildAt(index);
    }

    @Override
    public int getChildCount() {
        if (container != null) {
            return container.getChildCount();
        }
        return 0;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void removeView(View child) {
        if (container == null) {
            return;
        }
        if (DebugConfig.isDebugLogEnabled()) {
            // Debug logging includes the caller's stack trace, built from a new exception that is
            // never thrown.
            Log.e("Detail_HalfScreen", MiscUtils.newLogBuilder("removeView ").append(Log.getStackTraceString(new RuntimeException())).toString());
        }

        container.removeView(child);
        if (getChildCount() == 0) {
            touchContainer.setTouchHoldEnabled(false);
            if (app.core.device.api.util.DeviceUtils.isAccessibilityEnabled()) {
                View[] views = new View[1];
                DetailTabController controller = ((TabLayoutPresenter) ((DetailPageComponents) this.playerContext.getPresenterProvider()).getNetworkController()).tabState;
                views[0] = controller == null ? null : controller.pageViews.contentViewPager;
                DetailUtils.setFocusableAccessible(views);
            }
        }
    }
}
