/*
 * Lays out a collapsing user-center header inside an AppBarLayout and animates it as the bar
 * scrolls. When attached to an AppBarLayout it registers OffsetListener, which on each scroll
 * offset moves the first child so it holds its screen position until it reaches the header's
 * bottom, and moves every other child by a fixed share of the scroll. The listener also shrinks
 * the avatar and title text and changes two guideline right margins in step with the scroll
 * fraction. Per-child offsets live in ChildOffsetHelper objects cached in view tags, and onLayout
 * reapplies them after each layout. onFinishInflate must run first, since it sets the sizes and
 * view references the listener reads.
 */
package com.youku.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.common.helpers.MiscUtils;
import app.core.resource.util.DimenUtils;
import app.core.usercenter.header.ChildOffsetHelper;
import app.core.ui.StatusBarUtil;
import app.main.base.common.switches.TaskScheduler;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;
import com.youku.usercenter.passport.api.Passport;

public class HeaderViewLayout extends LinearLayout {
    /**
     * toolbarHeight is 56dp in pixels and doubles as the avatar size at zero scroll;
     * avatarSizeDelta is how much the avatar shrinks at full scroll.
     */
    public int toolbarHeight, avatarSizeDelta;
    /**
     * Share of the scroll distance applied to each child after the first; e.g. a 240px scroll
     * moves them round(240 × 0.20833333) = 50px.
     */
    public float offsetRatio;

    //Title
    public YKTextView nickView;
    public YKTextView unloginTitle;
    public YKTextView unloginTip;
    /**
     * Title size in pixels at zero scroll, and how much it shrinks at full scroll.
     */
    public int titleTextSize, titleTextShrink;

    //Guideline
    public View guideline;
    /**
     * Right margin both guidelines reach at full scroll, also used as the shadow view's width.
     */
    public int shadowWidth;
    public View defaultGuideline;
    /**
     * Cached in onMeasure; it is the default guideline's right margin at zero scroll.
     */
    public int tipMeasuredWidth;

    /**
     * Insets are kept only while fitsSystemWindows is true, else null; they are compared on each
     * dispatch so unchanged insets cause no relayout.
     */
    public WindowInsetsCompat lastInsets;
    /**
     * Created lazily once and reused, so onDetachedFromWindow removes the same instance that was
     * added.
     */
    public OffsetListener offsetListener;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View uc_toolbar = findViewById(R.id.uc_toolbar);
        //Size
        toolbarHeight = DimenUtils.dpToPx(getContext(), 56.0F);
        titleTextSize = DimenUtils.dpToPx(getContext(), 16.0F);
        titleTextShrink = DimenUtils.dpToPx(getContext(), 2.0F);
        // The toolbar gets the 56dp content height plus the status bar height; setLayoutParams is
        // called again so the changed height is laid out.
        uc_toolbar.getLayoutParams().height = toolbarHeight + StatusBarUtil.getStatusBarHeight();
        uc_toolbar.setLayoutParams(uc_toolbar.getLayoutParams());
        DimenUtils.dpToPx(getContext(), 32.0F);
        avatarSizeDelta = DimenUtils.dpToPx(getContext(), 24.0F);
        offsetRatio = 0.20833333F;
        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {

            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                WindowInsetsCompat newInsets;
                // Insets are recorded only when this view fits system windows.
                if (HeaderViewLayout.this.getFitsSystemWindows()) {
                    newInsets = insets;
                } else {
                    newInsets = null;
                }
                // The same reference or equal insets leave the state alone; only a real change
                // stores the new value and requests a layout.
                if (HeaderViewLayout.this.lastInsets != newInsets && (HeaderViewLayout.this.lastInsets == null || !HeaderViewLayout.this.lastInsets.equals(newInsets))) {
                    HeaderViewLayout.this.lastInsets = newInsets;
                    HeaderViewLayout.this.requestLayout();
                }
                // The returned insets have the system window part consumed, so dispatch does not
                // pass that part on to the children.
                return insets.consumeSystemWindowInsets();
            }
        });
        //Title
        guideline = findViewById(R.id.guideline);
        unloginTip = (YKTextView) findViewById(R.id.ucenter_user_unlogin_tip);
        unloginTitle = (YKTextView) findViewById(R.id.ucenter_user_unlogin_title);
        nickView = (YKTextView) findViewById(R.id.ucenter_user_nick);
        defaultGuideline = findViewById(R.id.default_guideline);
        // The shadow width depends on whether the ImSDK module is enabled: 143dp if so, 108dp
        // otherwise.
        if (!TaskScheduler.isModuleEnabled("ImSDK")) {
            shadowWidth = DimenUtils.dpToPx(getContext(), 108.0F);
        } else {
            shadowWidth = DimenUtils.dpToPx(getContext(), 143.0F);
        }
        View shadowView = findViewById(R.id.uc_toolbar_shadow);
        // The shadow view is sized to shadowWidth, the same distance the guidelines travel at full
        // scroll.
        shadowView.getLayoutParams().width = this.shadowWidth;
        shadowView.setLayoutParams(shadowView.getLayoutParams());
    }

    /**
     * Returns the helper stored in the view's tag, creating and storing one on first use, so each
     * child keeps a single helper, and its offsets, across layouts and scroll callbacks.
     */
    public static ChildOffsetHelper getOffsetHelper(View view) {
        ChildOffsetHelper viewOffsetHelper = (ChildOffsetHelper) view.getTag(R.id.view_offset_helper);
        if (viewOffsetHelper != null) {
            return viewOffsetHelper;
        }
        ChildOffsetHelper createdHelper = new ChildOffsetHelper(view);
        view.setTag(R.id.view_offset_helper, createdHelper);
        return createdHelper;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the children are measured, the tip's width is cached for the default guideline
        // margin in OffsetListener.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //Offset
        tipMeasuredWidth = unloginTip.getMeasuredWidth();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //Offset
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ChildOffsetHelper offsetHelper = getOffsetHelper(getChildAt(i));
            // Records where layout placed the child, then reapplies the stored offsetTop on top of
            // it so a relayout keeps the current scroll offsets.
            offsetHelper.layoutTop = offsetHelper.view.getTop();
            offsetHelper.layoutLeft = offsetHelper.view.getLeft();
            offsetHelper.applyOffsets();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Scroll tracking is set up only when the direct parent is an AppBarLayout; otherwise no
        // listener is added.
        if (parent instanceof AppBarLayout) {
            View view = (View) parent;
            // Mirrors the parent's fitsSystemWindows, which decides whether the insets listener
            // stores insets.
            setFitsSystemWindows(view.getFitsSystemWindows());
            if (this.offsetListener == null) {
                this.offsetListener = new OffsetListener();
            }
            ((AppBarLayout) parent).addOnOffsetChangedListener(this.offsetListener);
            // Asks for a new insets dispatch so lastInsets reflects the fitsSystemWindows value
            // just set.
            requestApplyInsets();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ViewParent parent = getParent();
        OffsetListener listener = this.offsetListener;
        // The listener is removed only if one was created and the parent is an AppBarLayout,
        // matching the conditions under which it was added.
        if (listener != null && (parent instanceof AppBarLayout)) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(listener);
        }
        super.onDetachedFromWindow();
    }

    public HeaderViewLayout(Context context) {
        super(context);
    }

    public HeaderViewLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HeaderViewLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public class OffsetListener implements AppBarLayout.OnOffsetChangedListener {
        public OffsetListener() {
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when the bar is expanded and falls to -totalScrollRange when it
            // is fully collapsed.
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            WindowInsetsCompat insets = HeaderViewLayout.this.lastInsets;
            if (insets != null) {
                insets.getSystemWindowInsetTop();
            }
            MiscUtils.logOffsetValues("onOffsetChanged verticalOffset:", verticalOffset, ",totalScrollRange:", totalScrollRange, "TestViewLayout");
            int childCount = HeaderViewLayout.this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = HeaderViewLayout.this.getChildAt(i);
                ChildOffsetHelper offsetHelper = HeaderViewLayout.getOffsetHelper(childAt);
                // The first child moves down by the scroll distance, cancelling the bar's upward
                // move, clamped between 0 and the space left below it.
                if (i == 0) {
                    int firstOffset = -verticalOffset;
                    LinearLayout linearLayout = HeaderViewLayout.this;
                    ChildOffsetHelper childHelper = HeaderViewLayout.getOffsetHelper(childAt);
                    // Space below the first child: header height minus its laid-out top, its
                    // height and its bottom margin. E.g. header 300, top 0, child 200, margin 0
                    // gives 100, so a verticalOffset of -150 yields 150, clamped to 100.
                    int height = ((linearLayout.getHeight() - childHelper.layoutTop) - childAt.getHeight()) - ((LinearLayout.LayoutParams) childAt.getLayoutParams()).bottomMargin;
                    if (firstOffset < 0) {
                        firstOffset = 0;
                    } else if (firstOffset > height) {
                        firstOffset = height;
                    }
                    // applyOffsets runs only when the value changes, so repeated callbacks with
                    // the same offset do no work.
                    if (offsetHelper.offsetTop != firstOffset) {
                        offsetHelper.offsetTop = firstOffset;
                        offsetHelper.applyOffsets();
                    }
                } else {
                    // Rounded to whole pixels; unlike the first child, these offsets are not
                    // clamped.
                    int childOffset = Math.round(((float) (-verticalOffset)) * HeaderViewLayout.this.offsetRatio);
                    if (offsetHelper.offsetTop != childOffset) {
                        offsetHelper.offsetTop = childOffset;
                        offsetHelper.applyOffsets();
                    }
                    //Guideline
                    float fraction = (1.0f * ((float) Math.abs(verticalOffset))) / ((float) totalScrollRange);
                    // The resized avatar is the default picture when logged out and the user
                    // picture when logged in, chosen again on each callback.
                    View animatorImgView = HeaderViewLayout.getAnimatorView(HeaderViewLayout.this);
                    if (animatorImgView != null) {
                        ViewGroup.LayoutParams layoutParams = animatorImgView.getLayoutParams();
                        // The avatar goes from 56dp to 32dp and the title from 16dp to 14dp. At
                        // fraction = 0.5 they are 44dp and 15dp.
                        int avatarSize = (int) (((float) HeaderViewLayout.this.toolbarHeight) - (((float) HeaderViewLayout.this.avatarSizeDelta) * fraction));
                        float titleSize = ((float) HeaderViewLayout.this.titleTextSize) - (((float) HeaderViewLayout.this.titleTextShrink) * fraction);
                        if ((layoutParams != null && layoutParams.width != avatarSize) || layoutParams.height != avatarSize) {
                            layoutParams.width = avatarSize;
                            layoutParams.height = avatarSize;
                            animatorImgView.setLayoutParams(layoutParams);
                        }
                        // 8 is View.GONE, so hidden titles are not resized. Unit 0 is pixels,
                        // because titleSize is already in pixels.
                        if (HeaderViewLayout.this.unloginTitle.getTextSize() != titleSize && HeaderViewLayout.this.unloginTitle.getVisibility() != View.GONE) {
                            HeaderViewLayout.this.unloginTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                        }
                        if (HeaderViewLayout.this.nickView.getTextSize() != titleSize && HeaderViewLayout.this.nickView.getVisibility() != View.GONE) {
                            HeaderViewLayout.this.nickView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
                        }
                    }
                    // The guideline's right margin grows from 0 to shadowWidth, e.g. 108px at
                    // fraction 0.5 gives 54px; hidden guidelines are left untouched.
                    View view = HeaderViewLayout.this.guideline;
                    if (view != null && view.getVisibility() != View.GONE) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) HeaderViewLayout.this.guideline.getLayoutParams();
                        int guidelineMargin = (int) (((float) HeaderViewLayout.this.shadowWidth) * fraction);
                        if (!(marginLayoutParams == null || guidelineMargin == marginLayoutParams.rightMargin)) {
                            marginLayoutParams.rightMargin = guidelineMargin;
                            HeaderViewLayout.this.guideline.setLayoutParams(marginLayoutParams);
                        }
                    }
                    View defaultGuidelineView = HeaderViewLayout.this.defaultGuideline;
                    if (defaultGuidelineView != null && defaultGuidelineView.getVisibility() != View.GONE) {
                        ViewGroup.MarginLayoutParams defaultParams = (ViewGroup.MarginLayoutParams) HeaderViewLayout.this.defaultGuideline.getLayoutParams();
                        // The margin goes from the tip width to shadowWidth. With a 60px tip, a
                        // 108px shadow and fraction = 0.5, it is 60 + 24 = 84px.
                        int defaultMargin = HeaderViewLayout.this.tipMeasuredWidth + ((int) (((float) (HeaderViewLayout.this.shadowWidth - HeaderViewLayout.this.tipMeasuredWidth)) * fraction));
                        if (defaultParams != null && defaultMargin != defaultParams.rightMargin) {
                            defaultParams.rightMargin = defaultMargin;
                            HeaderViewLayout.this.defaultGuideline.setLayoutParams(defaultParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * Login state is read on every call, so the resized avatar switches as soon as the state
     * changes.
     */
    private View getAnimatorImgView() {
        View view;
        if (!Passport.isLogin()) {
            view = findViewById(R.id.ucenter_user_pic_default);
        } else {
            view = findViewById(R.id.ucenter_user_pic);
        }
        return view;
    }

    /**
     * Static accessor through which OffsetListener reaches the private lookup.
     */
    public static View getAnimatorView(HeaderViewLayout headerViewLayout) {
        return headerViewLayout.getAnimatorImgView();
    }
}
