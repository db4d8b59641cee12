/*
 * Pull-to-refresh header for the person page that adds a two-level stage to CMSClassicsHeader.
 * stageType picks the normal stage, where state changes go to the superclass, or twoLevel, where
 * this class rebuilds missing views on demand, reports offsets to an OffsetListener and drives the
 * title, hint, loading area and background itself. A background view set through setBgView is
 * stretched with the drag offset, and in that case moves never reach the superclass. stateReset
 * lets the idle-state reset run once until another state clears it. Changing the stage drops every
 * child view so the views are inflated again.
 */
package com.youku.personchannel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.resource.util.DimenUtils;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.ui.StatusBarUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.cmsui.CMSClassicsHeader;
import com.youku.resource.widget.YKTextView;

public class PersonRefreshHeader extends CMSClassicsHeader {
    /**
     * Looked up in initViews. If it is missing or has no layout params, two-level moves and state
     * changes rebuild the views.
     */
    public View loadingArea;
    public OffsetListener offsetListener;
    /**
     * Only some states are recorded here; setBgParams stops resizing while it is TwoLevelReleased.
     */
    public RefreshState currentState;
    public boolean stateReset = false;
    public String stageType = "normal";
    public boolean twoLevelShown = false;
    /**
     * Set in initViews to the status bar height plus a 12-size dimension. In the two-level stage,
     * an offset at or above it calls onDismiss; a smaller one calls onShow.
     */
    public int twoLevelTriggerOffset;

    public PersonRefreshHeader(Context context) {
        super(context);
    }

    public PersonRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any non-null argument selects the two-level stage, and null leaves the stage unchanged.
     */
    public void setStage(String type) {
        if (type == null) {
            return;
        }
        setStageType("twoLevel");
    }

    /**
     * Switching to a different stage (case-insensitive) removes every child and clears arrowView.
     * The null arrowView then makes the next two-level move or state change call initViews.
     * Setting the same stage keeps the views.
     */
    public void setStageType(String type) {
        if (!stageType.equalsIgnoreCase(type)) {
            removeAllViews();
            arrowView = null;
        }

        stageType = type;
    }

    @Override
    public CMSClassicsHeader setPullToRefreshEnabled(boolean enabled) {
        if (!enabled) {
            setStageType("normal");
        }

        pullToRefreshEnabled = enabled;
        return this;
    }

    /**
     * Inflates the header layout with no parent, zeroes margins and padding, and adds it at
     * headerHeight aligned to the bottom. Only the two-level stage binds and loads the background
     * image. The title starts hidden; the idle-state reset shows it again in the two-level stage.
     */
    @Override
    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        headerContent = (FrameLayout) inflater.inflate(R.layout.person_refresh_header_layout, null);
        // A header with no layout params yet gets fresh LinearLayout params. Existing params are
        // reused and must be MarginLayoutParams for the cast to succeed.
        if (this.getLayoutParams() == null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            this.setLayoutParams(lp);
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            this.setLayoutParams(lp);
        }
        setPadding(0, 0, 0, 0);
        addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        setGravity(Gravity.BOTTOM);

        if (isTwoLevelStage()) {
            bgImage = headerContent.findViewById(R.id.bg_image);
            loadBgImage();
        }

        loadingArea = findViewById(R.id.loading_area);

        arrowView = findViewById(R.id.listview_header_arrow);
        measure(LinearLayout.LayoutParams.WRAP_CONTENT, headerHeight);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        twoLevelTriggerOffset = statusBarHeight + DimenUtils.getDimen(R.dimen.resource_size_12);
        titleView = (TextView) findViewById(R.id.listview_header_title);
        titleView.setVisibility(View.GONE);

    }

    public final boolean isTwoLevelStage() {
        return TextUtils.equals(stageType, "twoLevel");
    }

    public void setRefreshHeight(int height) {
        refreshHeight = height;
    }

    /**
     * In the two-level stage it first rebuilds missing views, then reports the offset against
     * twoLevelTriggerOffset. While dragging with pull-to-refresh on, crossing twoLevelRate
     * switches the kernel state. If twoLevelRate were 1.0, moving from 0.9 to 1.1 sets
     * ReleaseToTwoLevel and moving back from 1.1 to 0.9 sets PullDownToRefresh; moves that stay on
     * one side change nothing. With pull-to-refresh off, the offset goes to onDragOffset instead.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isTwoLevelStage()) {
            if (arrowView == null || titleView == null || loadingArea == null || loadingArea.getLayoutParams() == null) {
                initViews();
                setBgColor(CBbgColor);
            }

            if (offsetListener != null) {
                if (offset >= twoLevelTriggerOffset) {
                    offsetListener.onDismiss();
                } else {
                    offsetListener.onShow();
                }
            }
        }
        if (isDragging) {
            if (offsetListener != null) {
                offsetListener.onDragging();
            }

            if (refreshKernel != null) {
                if (pullToRefreshEnabled) {
                    if (lastPercent < twoLevelRate && percent >= twoLevelRate) {
                        refreshKernel.setState(RefreshState.ReleaseToTwoLevel);
                    } else if (lastPercent >= twoLevelRate && percent < twoLevelRate) {
                        refreshKernel.setState(RefreshState.PullDownToRefresh);
                    }
                } else {
                    onDragOffset(offset);
                }
            }
        }

        // When a background view is set, moves resize it and record the percent, and the
        // superclass never receives them.
        if (bgView != null) {
            setBgParams(offset);
            // lastPercent is updated on both paths because the next move compares against it.
            lastPercent = percent;
        } else {
            lastPercent = percent;
            super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    /**
     * Height is 200 dp plus the offset plus 25 dp. At a density of 2, an offset of 100 px gives
     * 400 + 100 + 50 = 550 px. It does nothing when the offset is unchanged or the recorded state
     * is TwoLevelReleased, and it expects bgView to have layout params.
     */
    private void setBgParams(int offset) {

        if (bgView != null) {
            if (currentState != RefreshState.TwoLevelReleased && Math.abs(offset - lastBgOffset) > 0) {
                ViewGroup.LayoutParams lp = bgView.getLayoutParams();
                lp.height = ViewUtils.dp2px(getContext(), 200) + (offset) + ViewUtils.dp2px(getContext(), 25);
                bgView.setLayoutParams(lp);
                lastBgOffset = offset;
            }

        }
    }

    public int lastBgOffset = 0;
    public View bgView;

    public void setBgView(View view) {
        bgView = view;
    }

    public YKTextView hintView;

    /**
     * A null view is ignored, so an earlier hint view stays in place.
     */
    public void setHintView(YKTextView view) {
        if (view != null) {
            hintView = view;
        }
    }


    /*
     * 标记位用于在reset时只执行一次
     **/
    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // The None state always returns before the stage check. Its reset runs only while
        // stateReset is false and then sets it, so repeated None states do nothing until a
        // non-idle case clears the flag.
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PersonRefreshHeader", "onStateChanged,newState :" + newState);
        }
        if (newState == RefreshState.None) {
            if (!stateReset) {
                stateReset = true;

                // In the two-level stage, the reset shows the title at rest, hides a visible hint,
                // hides the loading area and shows the background image. In the normal stage it
                // hides the title and shows the loading area.
                if (titleView != null) {
                    if (isTwoLevelStage()) {
                        if (titleView.getVisibility() != VISIBLE) {
                            titleView.setVisibility(VISIBLE);
                        }
                        twoLevelShown = false;
                        titleView.setTranslationY(0);
                        titleView.setAlpha(1f);
                    } else {
                        titleView.setVisibility(GONE);
                    }
                }

                if (hintView != null) {
                    if (isTwoLevelStage()) {
                        if (hintView.getVisibility() == View.VISIBLE) {
                            hintView.setVisibility(View.INVISIBLE);
                            hintView.clearAnimation();
                        }
                    }
                }

                if (loadingArea != null) {
                    if (isTwoLevelStage()) {
                        loadingArea.setVisibility(View.GONE);
                    } else {
                        loadingArea.setVisibility(View.VISIBLE);
                    }
                    loadingArea.setTranslationY(0);
                }

                if (bgImage != null && isTwoLevelStage()) {
                    bgImage.setVisibility(VISIBLE);
                }
            }

            return;
        }
        // Outside the two-level stage, non-idle changes go to the superclass. Inside it, missing
        // views are rebuilt before the switch.
        if (isTwoLevelStage()) {
            if (arrowView == null || titleView == null || loadingArea == null || loadingArea.getLayoutParams() == null) {
                initViews();
                setBgColor(CBbgColor);
            }

            // cases are ordinals of RefreshState
            switch (newState.ordinal()) {
                case 1:
                    currentState = newState;
                    stateReset = false;
                    if (hintView != null) {
                        hintView.setVisibility(View.INVISIBLE);
                    }

                    if (titleView != null) {
                        if (isTwoLevelStage()) {
                            DebugModule.hideView(loadingArea);
                        } else {
                            titleView.setVisibility(View.GONE);
                            DebugModule.showView(loadingArea);
                        }
                    }

                    if (offsetListener != null && !twoLevelShown) {
                        twoLevelShown = true;
                    }
                    break;
                case 5:
                    // Coming from ReleaseToRefresh leaves the views and stateReset untouched.
                    if (oldState != RefreshState.ReleaseToRefresh) {
                        stateReset = false;
                        if (hintView != null) {
                            hintView.setVisibility(View.INVISIBLE);
                        }
                        if (titleView != null) {
                            if (isTwoLevelStage()) {
                                DebugModule.hideView(loadingArea);
                            } else {
                                titleView.setVisibility(GONE);
                                DebugModule.showView(loadingArea);
                            }
                        }
                    }
                    break;
                case 7:
                    stateReset = false;
                    // The hint fades in over 300 ms only when it has text.
                    if (hintView != null && !TextUtils.isEmpty(hintView.getText())) {
                        hintView.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setDuration(300);
                        hintView.startAnimation(alphaAnimation);
                    }
                    if (titleView != null) {
                        titleView.setVisibility(VISIBLE);
                    }
                    DebugModule.hideView(loadingArea);
                    break;
                case 8:
                    // resetTwoLevel runs before currentState is updated, so its setBgParams(0)
                    // call is checked against the previous recorded state.
                    resetTwoLevel(layout);
                    currentState = newState;
                    break;
                case 11:
                    stateReset = false;
                    if (titleView != null) {
                        titleView.setVisibility(VISIBLE);
                    }
                    loadingArea.setVisibility(View.GONE);
                    break;
                case 16:
                    currentState = newState;
                    // Fades the header and its content children back to full opacity over half the
                    // animation time, undoing the fade-out in resetTwoLevel, then shrinks the
                    // background to its 225 dp base.
                    if (getView() != this) {
                        getView().animate().alpha(1).setDuration(animDuration / 2);
                    }
                    if (headerContent != null) {
                        for (int i = 0; i < headerContent.getChildCount(); i++) {
                            if (headerContent.getChildAt(i) != null) {
                                headerContent.getChildAt(i).animate().alpha(1).setDuration(animDuration / 2);
                            }
                        }
                    }
                    setBgParams(0);
                    break;
            }
        } else {
            super.onStateChanged(layout, oldState, newState);
        }
    }

    /**
     * Whatever the superclass returns, this header reports 500 to the refresh layout and hides the
     * hint.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        super.onFinish(layout, success);

        if (hintView != null) {
            hintView.setVisibility(View.INVISIBLE);
        }
        return 500;
    }

    /**
     * 二楼回弹
     */
    public final void resetTwoLevel(RefreshLayout layout) {
        // Without a background view or a two-level listener, it fades the header out and starts
        // the two-level transition, which proceeds when there is no listener or the listener
        // returns true. With both present, the listener is called and its result is not used. The
        // spinner then animates back to zero, the background returns to its base height and the
        // hint is hidden.
        if (bgView == null || twoLevelListener == null) {
            if (getView() != this) {
                getView().animate().alpha(0).setDuration(animDuration / 2);
            }
            if (headerContent != null) {
                for (int i = 0; i < headerContent.getChildCount(); i++) {
                    if (headerContent.getChildAt(i) != null) {
                        headerContent.getChildAt(i).animate().alpha(0).setDuration(animDuration / 2);
                    }
                }
            }
            if (refreshKernel != null) {
                refreshKernel.startTwoLevel(twoLevelListener == null || twoLevelListener.onTwoLevel(layout));
            }
        } else {
            twoLevelListener.onTwoLevel(layout);
            setStage("None");
            refreshKernel.animSpinner(0);
            setBgParams(0);
            if (hintView != null) {
                hintView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnOffsetListener(OffsetListener listener) {
        offsetListener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        setBgColor(color);
    }

    /**
     * onDragging fires on every dragging move in either stage. onShow and onDismiss fire on every
     * move only in the two-level stage, chosen by comparing the offset with twoLevelTriggerOffset.
     */
    public interface OffsetListener {
        void onDragging();

        void onDismiss();

        void onShow();
    }

}
