/*
 * Tab view for the discover strip. It is a RelativeLayout that builds its title TextView in init
 * and lazily adds an arrow, a plain red dot and one- or two-digit count badges, all placed against
 * that title. Binding a YKDiscoverTabTypeModel runs refreshTab, which sets the title (plain,
 * single-color or gradient, depending on startColor and endColor) and reports the badge state.
 * setRedCount picks and fills the badge view for a count, and showRedDot and clearRedDot switch
 * badges on and off. The overridden setPadding shifts the content by badgeOffset while a badge is
 * visible. Title colors only apply once a model is bound.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.feed.track.AutoTrackUtils;
import app.core.ui.text.span.GradientTextSpan;
import app.log3.ViewUtils;
import app.core.tab.layout.view.widget.TabStrip;
import shared.app.log.core.AppLog;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverReportExtendModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;

import java.util.HashMap;

/**
 * 发现 Tab 控件
 */
public class YKDiscoverTabView extends RelativeLayout implements TabStrip.TabTarget {
    public static final String                    TAG = YKDiscoverTabView.class.getSimpleName();
    public               TextView                 titleView;
    public               ImageView                arrowView;
    public               View                     redDotView;
    public               TextView                 bigCountView;
    public               TextView                 digitCountView;
    /**
     * Last count passed to setRedCount. Zero or less selects the plain red dot in showRedDot.
     */
    public               int                      redCount;
    /**
     * Integer.MIN_VALUE marks an unset color. Both startColor and endColor must differ from it
     * before the title is styled.
     */
    public               int                      startColor = Integer.MIN_VALUE;
    public               int                      endColor   = Integer.MIN_VALUE;
    /**
     * Cached span for the current color pair. setTitleColors drops it so the next styled title
     * builds one with the new colors.
     */
    public               GradientTextSpan         gradientSpan;
    /**
     * True when the current title was set through the colored branch. setTitleColors and
     * clearTitleColors read it to decide whether to re-render.
     */
    public               boolean                  titleStyled;
    /**
     * Last nonzero right padding passed to setPadding. clearRedDot restores it on both sides.
     */
    public               int                      rightPadding;
    /**
     * Left padding needed to fit the most recently created badge view: its width plus its negative
     * left margin.
     */
    public               int                      badgeOffset;
    public               boolean                  lastTab;
    public               YKDiscoverTabTypeModel discoverTabTypeModel;

    public YKDiscoverTabView(final Context context) {
        this(context, null);
    }

    public YKDiscoverTabView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKDiscoverTabView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Badges use negative margins to overhang the title, so child and padding clipping are turned
     * off.
     */
    public void init() {
        // RelativeLayout.CENTER_VERTICAL (15) is passed as the gravity value
        setGravity(CENTER_VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        if (titleView == null && titleView == null) {
            titleView = new TextView(getContext());
            titleView.setSingleLine(true);
            titleView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            final LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewUtils.dp2px(getContext(), 24));
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = ViewUtils.dp2px(getContext(), 8);
            // This id anchors the layout rules of the arrow and badge views, so it must be set
            // before those views are added.
            titleView.setId(R.id.yk_discover_tab_title);
            titleView.setIncludeFontPadding(false);
            addView(titleView, lp);
        }
    }

    /**
     * 设置 tab 标题
     */
    public void setTabTitle(final String title) {
        if (titleView == null) {
            return;
        }
        setNormalTitleView(title);

        // The raw title also becomes the accessibility description, even when the visible text
        // carries a span.
        setContentDescription(title);
    }

    private void setNormalTitleView(final String s) {
        titleView.setTag(false);
        // Styling needs a bound model and both colors set. Otherwise the title is plain text and
        // titleStyled is cleared.
        if (discoverTabTypeModel != null && startColor != Integer.MIN_VALUE && endColor != Integer.MIN_VALUE) {
            titleStyled = true;
            titleView.setTextColor(Color.WHITE);
            // Equal colors need no gradient, so the title is just tinted with that color,
            // replacing the white set above.
            if (startColor == endColor) {
                titleView.setTextColor(startColor);
                titleView.setText(s);
            } else {
                SpannableStringBuilder spanTitle = new SpannableStringBuilder(s);
                // The span is built once per color pair and reused for later titles until the
                // colors change.
                if (gradientSpan == null) {
                    gradientSpan = new GradientTextSpan(startColor, endColor);
                }
                // The span covers the whole title, from index 0 to its length.
                spanTitle.setSpan(gradientSpan, 0, spanTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spanTitle, TextView.BufferType.SPANNABLE);
            }
        } else {
            titleStyled = false;
            titleView.setText(s);
        }
    }

    /**
     * 显示向下的箭头
     */
    public void showArrow(final boolean isOpen) {
        // The arrow is created once, placed right of the title and then reused. Later calls only
        // make it visible and set its rotation: 180 degrees when open and 0 when closed.
        if (arrowView == null) {
            arrowView = new ImageView(getContext());
            final int width = ViewUtils.dp2px(getContext(), 8);
            final int height = ViewUtils.dp2px(getContext(), 6);
            final LayoutParams lp = new LayoutParams(width, height);
            lp.addRule(RIGHT_OF, R.id.yk_discover_tab_title);
            lp.addRule(CENTER_VERTICAL);
            lp.leftMargin = ViewUtils.dp2px(getContext(), 3);
            addView(arrowView, lp);

            arrowView.setImageResource(R.drawable.yk_new_discover_down_sign);
        }
        arrowView.setVisibility(VISIBLE);
        arrowView.setRotation(isOpen ? 180 : 0);
    }

    /**
     * 获取 tab 对应内容数据
     */
    public YKDiscoverTabTypeModel getDiscoverTabTypeModel() {
        return discoverTabTypeModel;
    }

    /**
     * 设置 tab 对应内容数据
     */
    public YKDiscoverTabView bindTabTypeModel(final YKDiscoverTabTypeModel
                                                            discoveryTabTypeModel) {
        // Replacing the model at once re-applies its title and re-reports the badge. Returning
        // this lets calls be chained.
        this.discoverTabTypeModel = discoveryTabTypeModel;
        refreshTab();

        return this;
    }

    public void refreshTab() {
        // Without a model nothing is refreshed and the current title stays as it is.
        if (discoverTabTypeModel == null) {
            boolean debug = AppLog.DEBUG;
            return;
        }
        setTabTitle(discoverTabTypeModel.getTitle());

        reportCurrentRedDot();
    }

    /**
     * 设置 tab 遮罩色
     */
    public YKDiscoverTabView setTitleColors(final int start, final int end) {
        if (titleView == null) {
            return this;
        }
        this.startColor = start;
        this.endColor = end;
        // Dropping the cached span forces a new GradientTextSpan with these colors the next time a
        // styled title is set.
        gradientSpan = null;
        // An already styled title is not re-rendered here. On a styled tab, the new colors show
        // only after the next setTabTitle or refreshTab.
        if (!titleStyled) {
            setTabTitle(titleView.getText().toString());
        }
        return this;
    }

    /**
     * 还原 tab 遮罩色
     */
    public YKDiscoverTabView clearTitleColors() {
        if (titleView == null) {
            return this;
        }
        this.startColor = Integer.MIN_VALUE;
        this.endColor = Integer.MIN_VALUE;
        // Only a styled title needs re-rendering. With both colors reset, it falls through to the
        // plain branch.
        if (titleStyled) {
            setTabTitle(titleView.getText().toString());
        }
        return this;
    }

    /**
     * 取消小红点
     */
    public void clearRedDot() {
        // setRedCount(0) also creates the plain dot view if it is missing, so redDotView is
        // non-null from here on.
        setRedCount(0);
        DebugModule.hideViews3(redDotView, bigCountView, digitCountView);
        reportCurrentRedDot();
        // setPadding only shifts by badgeOffset while a badge view is visible. Otherwise it
        // applies rightPadding on both sides.
        setPadding(rightPadding, 0, rightPadding, 0);
    }

    /**
     * 设置小红点
     */
    public void showRedDot() {
        DebugModule.hideViews3(redDotView, bigCountView, digitCountView);

        // The badge follows redCount: zero or less shows the plain dot, 1 to 9 the round digit
        // view, and 10 or more the wider count view. For example, a redCount of 42 selects
        // bigCountView, which setRedCount must already have created.
        if (redCount <= 0) {
            if (redDotView == null) {
                redDotView = createRedDotView();
            }
            redDotView.setVisibility(VISIBLE);
        } else if (redCount < 10) {
            DebugModule.showView(digitCountView);
        } else {
            DebugModule.showView(bigCountView);
        }

        reportCurrentRedDot();

        // A right value of 0 leaves rightPadding unchanged. The override then raises the left
        // padding to badgeOffset while a badge is visible.
        setPadding(badgeOffset, 0, 0, 0);
    }

    /**
     * 是否显示小红点
     */
    public boolean isRedDotVisible() {
        if (redDotView == null) {
            return false;
        }
        return redDotView.getVisibility() == VISIBLE;
    }

    public void setLastTab(final boolean lastTab) {
        this.lastTab = lastTab;
    }

    /**
     * 有红点或数字角标时，左边距至少为角标偏移，右边距为 0
     */
    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        // Only nonzero right values are remembered, so the 0 passed while a badge shows does not
        // lose the normal right padding.
        if (right != 0) {
            rightPadding = right;
        }
        int newRight = right;
        int newLeft = left;
        // While any badge is visible, the left padding is at least badgeOffset and the right
        // padding is dropped. For example, left 2 with badgeOffset 8 becomes 8, and right 12
        // becomes 0.
        if ((bigCountView != null && bigCountView.getVisibility() == VISIBLE) || (digitCountView != null && digitCountView.getVisibility() == VISIBLE)) {
            if (badgeOffset > newLeft) {
                newLeft = badgeOffset;
            }
            newRight = 0;
        }
        if (redDotView != null && redDotView.getVisibility() == VISIBLE) {
            if (badgeOffset > newLeft) {
                newLeft = badgeOffset;
            }
            newRight = 0;
        }
        super.setPadding(newLeft, top, newRight, bottom);
    }

    public void setRedCount(final int count) {
        redCount = count;
        // Each badge view is created the first time it is needed and then reused. Later calls only
        // change its text.
        if (count <= 0 && redDotView == null) {
            redDotView = createRedDotView();
        }
        if (count < 10 && count > 0) {
            if (digitCountView == null) {
                digitCountView = (TextView) createCountView(false);
            }
            digitCountView.setText(String.valueOf(count));
        }
        if (count >= 10) {
            if (bigCountView == null) {
                bigCountView = (TextView) createCountView(true);
            }
            // Counts above 99 show an ellipsis instead of digits: 150 shows "···", while 42 shows
            // "42".
            if (count > 99) {
                bigCountView.setText("···");
            } else {
                bigCountView.setText(String.valueOf(count));
            }
        }
        // Reporting runs at once, before showRedDot changes visibility, so it reflects whichever
        // badge is visible at this moment.
        reportRedDot(discoverTabTypeModel != null ? discoverTabTypeModel.reportExtend : null);
    }

    public final View createRedDotView() {
        final View redView = new View(getContext());
        final int size = ViewUtils.dp2px(getContext(), 9);
        final LayoutParams lp = new LayoutParams(size, size);
        // The dot sits at the title's top-end corner. The negative margins pull it up and back
        // over the title's edge.
        lp.addRule(RelativeLayout.END_OF, R.id.yk_discover_tab_title);
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.yk_discover_tab_title);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.yk_discover_tab_title);
        lp.topMargin = ViewUtils.dp2px(getContext(), -3);
        lp.leftMargin = ViewUtils.dp2px(getContext(), -5);

        redView.setBackgroundResource(R.drawable.yk_new_discover_tab_reddot_bg);
        // With a 9dp dot and a -5dp left margin, this gives about 4dp of extra room. It replaces
        // any offset set by an earlier badge.
        badgeOffset =  lp.width + lp.leftMargin;
        addView(redView, lp);
        return redView;
    }

    public final View createCountView(final boolean isBigPoint) {
        final TextView redPoint = new TextView(getContext());
        redPoint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        redPoint.setTextColor(Color.WHITE);
        redPoint.setIncludeFontPadding(false);
        redPoint.setGravity(Gravity.CENTER);
        final int size = ViewUtils.dp2px(getContext(), 14);
        final LayoutParams lp;
        if (isBigPoint) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        } else {
            lp = new LayoutParams(size, size);
        }
        lp.addRule(RelativeLayout.END_OF, R.id.yk_discover_tab_title);
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.yk_discover_tab_title);
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.yk_discover_tab_title);
        lp.topMargin = ViewUtils.dp2px(getContext(), -6);
        lp.leftMargin = ViewUtils.dp2px(getContext(), -6);
        int padding = ViewUtils.dp2px(getContext(), 4);
        float width = 0;
        if (isBigPoint) {
            redPoint.setPadding(padding, 0, padding, 0);
            redPoint.setBackgroundResource(R.drawable.yk_new_discover_tab_digit_reddot_bg);
            // The wide badge measures the text "99" in its own paint and adds one side of padding,
            // so the offset fits a two-digit count.
            width = redPoint.getPaint().measureText("99");
            width = width + padding;
        } else {
            redPoint.setBackgroundResource(R.drawable.yk_new_discover_tab_digit_oval_reddot_bg);
        }
        // For the round badge this is 14dp minus 6dp, about 8dp. For the wide one it is the
        // measured width minus 6dp. Each new badge view overwrites badgeOffset.
        badgeOffset = (int)((isBigPoint ? width : lp.width) + lp.leftMargin);
        addView(redPoint, lp);

        return redPoint;
    }

    /**
     * 上报小红点信息
     */
    public final void reportCurrentRedDot() {
        // Reports with the bound model's extend data, or does nothing when no model is bound.
        final YKDiscoverReportExtendModel checkModel = discoverTabTypeModel != null ? discoverTabTypeModel.reportExtend : null;
        reportRedDot(checkModel);
    }

    /**
     * 上报小红点信息
     */
    public void reportRedDot(final YKDiscoverReportExtendModel reportExtendModel) {
        if (reportExtendModel == null) {
            return;
        }
        // Only a visible count badge triggers a report. The plain dot alone sends nothing.
        if ((bigCountView != null && bigCountView.getVisibility() == View.VISIBLE) ||
                (digitCountView != null && digitCountView.getVisibility() == View.VISIBLE)) {
            String position = reportExtendModel.m;

            HashMap<String, String> reportData = MiscUtils.newHashMap("arg1", "DISCOVER_DYNAMIC_REDDOT");
            // The spm value joins reportExtendModel.s, the literal ".tab.reddot_" and the position
            // taken from m.
            reportData.put("spm", MiscUtils.appendAll(new StringBuilder(), reportExtendModel.s, ".tab.reddot_", position));
            // Each of the three badge views receives the same tracking data.
            AutoTrackUtils.trackView(redDotView, reportData);

            AutoTrackUtils.trackView(bigCountView, reportData);

            AutoTrackUtils.trackView(digitCountView, reportData);
        }
    }
}
