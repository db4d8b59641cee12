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

/**
 * Collapsing header inside an AppBarLayout. As the bar scrolls it shifts the children, shrinks the
 * avatar and title, and widens the guideline margins.
 */
public class HeaderViewLayout extends LinearLayout {
    public int toolbarHeight, avatarSizeDelta;
    public float offsetRatio;

    //Title
    public YKTextView nickView;
    public YKTextView unloginTitle;
    public YKTextView unloginTip;
    public int titleTextSize, titleTextShrink;

    //Guideline
    public View guideline;
    public int shadowWidth;
    public View defaultGuideline;
    public int tipMeasuredWidth;

    public WindowInsetsCompat lastInsets;
    public OffsetListener offsetListener;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        View uc_toolbar = findViewById(R.id.uc_toolbar);
        //Size
        toolbarHeight = DimenUtils.dpToPx(getContext(), 56.0F);
        titleTextSize = DimenUtils.dpToPx(getContext(), 16.0F);
        titleTextShrink = DimenUtils.dpToPx(getContext(), 2.0F);
        // The toolbar is 56dp plus the status bar height, so its content starts below the status
        // bar.
        uc_toolbar.getLayoutParams().height = toolbarHeight + StatusBarUtil.getStatusBarHeight();
        uc_toolbar.setLayoutParams(uc_toolbar.getLayoutParams());
        DimenUtils.dpToPx(getContext(), 32.0F);
        avatarSizeDelta = DimenUtils.dpToPx(getContext(), 24.0F);
        // Children after the first move by this share of the scroll distance. For example, a 240px
        // scroll moves them round(49.99999) = 50px.
        offsetRatio = 0.20833333F;
        // Insets are kept only when fitsSystemWindows is set. A relayout is requested only when
        // they differ by reference and by equals, so repeated identical dispatches do not trigger
        // layout passes.
        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {

            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                WindowInsetsCompat newInsets;
                if (HeaderViewLayout.this.getFitsSystemWindows()) {
                    newInsets = insets;
                } else {
                    newInsets = null;
                }
                if (HeaderViewLayout.this.lastInsets != newInsets && (HeaderViewLayout.this.lastInsets == null || !HeaderViewLayout.this.lastInsets.equals(newInsets))) {
                    HeaderViewLayout.this.lastInsets = newInsets;
                    HeaderViewLayout.this.requestLayout();
                }
                return insets.consumeSystemWindowInsets();
            }
        });
        //Title
        guideline = findViewById(R.id.guideline);
        unloginTip = (YKTextView) findViewById(R.id.ucenter_user_unlogin_tip);
        unloginTitle = (YKTextView) findViewById(R.id.ucenter_user_unlogin_title);
        nickView = (YKTextView) findViewById(R.id.ucenter_user_nick);
        defaultGuideline = findViewById(R.id.default_guideline);
        // The shadow width depends on whether the ImSDK module is enabled: 143dp when it is, 108dp
        // otherwise. The guideline margins grow up to this width.
        if (!TaskScheduler.isModuleEnabled("ImSDK")) {
            shadowWidth = DimenUtils.dpToPx(getContext(), 108.0F);
        } else {
            shadowWidth = DimenUtils.dpToPx(getContext(), 143.0F);
        }
        View shadowView = findViewById(R.id.uc_toolbar_shadow);
        shadowView.getLayoutParams().width = this.shadowWidth;
        shadowView.setLayoutParams(shadowView.getLayoutParams());
    }

    /**
     * One helper per child, created lazily and kept in the view tag, so offsets survive across
     * layout passes.
     */
    public static ChildOffsetHelper getOffsetHelper(View view) {
        ChildOffsetHelper viewOffsetHelper = (ChildOffsetHelper) view.getTag(R.id.view_offset_helper);
        if (viewOffsetHelper != null) {
            return viewOffsetHelper;
        }
        ChildOffsetHelper viewOffsetHelper2 = new ChildOffsetHelper(view);
        view.setTag(R.id.view_offset_helper, viewOffsetHelper2);
        return viewOffsetHelper2;
    }

    @Override
    public void onMeasure(int i2, int i3) {
        super.onMeasure(i2, i3);
        //Offset
        tipMeasuredWidth = unloginTip.getMeasuredWidth();
    }

    @Override
    public void onLayout(boolean z, int i2, int i3, int i4, int i5) {
        super.onLayout(z, i2, i3, i4, i5);
        //Offset
        int childCount = getChildCount();
        for (int i6 = 0; i6 < childCount; i6++) {
            ChildOffsetHelper offsetHelper = getOffsetHelper(getChildAt(i6));
            offsetHelper.layoutTop = offsetHelper.view.getTop();
            offsetHelper.layoutLeft = offsetHelper.view.getLeft();
            offsetHelper.applyOffsets();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Only an AppBarLayout parent is handled. The parent's fitsSystemWindows is mirrored so
        // the insets listener keeps insets when the parent does. One listener instance is reused
        // so onDetachedFromWindow removes the same object.
        if (parent instanceof AppBarLayout) {
            View view = (View) parent;
            setFitsSystemWindows(view.getFitsSystemWindows());
            if (this.offsetListener == null) {
                this.offsetListener = new OffsetListener();
            }
            ((AppBarLayout) parent).addOnOffsetChangedListener(this.offsetListener);
            requestApplyInsets();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ViewParent parent = getParent();
        OffsetListener offsetListener2 = this.offsetListener;
        if (offsetListener2 != null && (parent instanceof AppBarLayout)) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetListener2);
        }
        super.onDetachedFromWindow();
    }

    public HeaderViewLayout(Context context) {
        super(context);
    }

    public HeaderViewLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HeaderViewLayout(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    public class OffsetListener implements AppBarLayout.OnOffsetChangedListener {
        public OffsetListener() {
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i2) {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            WindowInsetsCompat insets = HeaderViewLayout.this.lastInsets;
            if (insets != null) {
                insets.getSystemWindowInsetTop();
            }
            MiscUtils.logOffsetValues("onOffsetChanged verticalOffset:", i2, ",totalScrollRange:", totalScrollRange, "TestViewLayout");
            int childCount = HeaderViewLayout.this.getChildCount();
            for (int i3 = 0; i3 < childCount; i3++) {
                View childAt = HeaderViewLayout.this.getChildAt(i3);
                ChildOffsetHelper offsetHelper = HeaderViewLayout.getOffsetHelper(childAt);
                if (i3 == 0) {
                    // The first child is pushed down by the scrolled distance, clamped to between
                    // 0 and the space below it in this layout minus its bottom margin. This keeps
                    // it in view as the bar collapses.
                    int i4 = -i2;
                    LinearLayout linearLayout = HeaderViewLayout.this;
                    ChildOffsetHelper offsetHelper2 = HeaderViewLayout.getOffsetHelper(childAt);
                    int height = ((linearLayout.getHeight() - offsetHelper2.layoutTop) - childAt.getHeight()) - ((LinearLayout.LayoutParams) childAt.getLayoutParams()).bottomMargin;
                    if (i4 < 0) {
                        i4 = 0;
                    } else if (i4 > height) {
                        i4 = height;
                    }
                    if (offsetHelper.offsetTop != i4) {
                        offsetHelper.offsetTop = i4;
                        offsetHelper.applyOffsets();
                    }
                } else {
                    int round = Math.round(((float) (-i2)) * HeaderViewLayout.this.offsetRatio);
                    if (offsetHelper.offsetTop != round) {
                        offsetHelper.offsetTop = round;
                        offsetHelper.applyOffsets();
                    }
                    //Guideline
                    float f = (1.0f * ((float) Math.abs(i2))) / ((float) totalScrollRange);
                    View animatorImgView = HeaderViewLayout.getAnimatorView(HeaderViewLayout.this);
                    if (animatorImgView != null) {
                        ViewGroup.LayoutParams layoutParams = animatorImgView.getLayoutParams();
                        // The avatar goes from 56dp to 32dp and the title from 16dp to 14dp. At f
                        // = 0.5 they are 44dp and 15dp.
                        int i5 = (int) (((float) HeaderViewLayout.this.toolbarHeight) - (((float) HeaderViewLayout.this.avatarSizeDelta) * f));
                        float f2 = ((float) HeaderViewLayout.this.titleTextSize) - (((float) HeaderViewLayout.this.titleTextShrink) * f);
                        if ((layoutParams != null && layoutParams.width != i5) || layoutParams.height != i5) {
                            layoutParams.width = i5;
                            layoutParams.height = i5;
                            animatorImgView.setLayoutParams(layoutParams);
                        }
                        // 8 is View.GONE, so hidden titles are not resized. Unit 0 is pixels,
                        // because f2 is already in pixels.
                        if (HeaderViewLayout.this.unloginTitle.getTextSize() != f2 && HeaderViewLayout.this.unloginTitle.getVisibility() != View.GONE) {
                            HeaderViewLayout.this.unloginTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, f2);
                        }
                        if (HeaderViewLayout.this.nickView.getTextSize() != f2 && HeaderViewLayout.this.nickView.getVisibility() != View.GONE) {
                            HeaderViewLayout.this.nickView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f2);
                        }
                    }
                    View view = HeaderViewLayout.this.guideline;
                    if (view != null && view.getVisibility() != View.GONE) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) HeaderViewLayout.this.guideline.getLayoutParams();
                        // The right margin grows from 0 to shadowWidth as the bar collapses.
                        int i6 = (int) (((float) HeaderViewLayout.this.shadowWidth) * f);
                        if (!(marginLayoutParams == null || i6 == marginLayoutParams.rightMargin)) {
                            marginLayoutParams.rightMargin = i6;
                            HeaderViewLayout.this.guideline.setLayoutParams(marginLayoutParams);
                        }
                    }
                    View view2 = HeaderViewLayout.this.defaultGuideline;
                    if (view2 != null && view2.getVisibility() != View.GONE) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) HeaderViewLayout.this.defaultGuideline.getLayoutParams();
                        // The margin goes from the tip width to shadowWidth. With a 60px tip, a
                        // 108px shadow and f = 0.5, it is 60 + 24 = 84px.
                        int i7 = HeaderViewLayout.this.tipMeasuredWidth + ((int) (((float) (HeaderViewLayout.this.shadowWidth - HeaderViewLayout.this.tipMeasuredWidth)) * f));
                        if (marginLayoutParams2 != null && i7 != marginLayoutParams2.rightMargin) {
                            marginLayoutParams2.rightMargin = i7;
                            HeaderViewLayout.this.defaultGuideline.setLayoutParams(marginLayoutParams2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logged-out and logged-in states animate different avatar views.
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

    public static View getAnimatorView(HeaderViewLayout headerViewLayout) {
        return headerViewLayout.getAnimatorImgView();
    }
}
