/*
 * Horizontally scrolling row of text tabs built from a list of strings. setTabsText rebuilds the
 * tab views in an inner LinearLayout and styles the first one as selected. A tap on another tab
 * updates selectedIndex, tells the presenter through the registered header view, and restyles
 * every tab. selectedIndex counts views in tabContainer, which can differ from the list index
 * because empty strings get no tab. setStyle must be called before any tab is styled, since
 * styleTab uses styleVisitor without a null check.
 */
package com.alibaba.vase.v2.petals.home_multi_tab.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import style.value.IntStyleResolver;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.style.StyleVisitor;

import java.util.List;

public class MutiTabHeaderIndicator extends HorizontalScrollView {
    public int lastX;
    public int lastY;

    public OnTabItemClickListener tabItemClickListener;
    /**
     * Read only when a tab is created, so changing it later does not add or remove listeners on
     * existing tabs.
     */
    public boolean childClickable;
    public StyleVisitor styleVisitor;
    public int selectedColor;
    /**
     * Index into tabContainer's children. It is reset to 0 by setTabsText and changed only by a
     * tap on a different tab.
     */
    public int selectedIndex;
    public int selectedTextSize;

    public LinearLayout tabContainer;

    public int tabPadding;
    public int unselectedColor;
    public int unselectedTextSize;

    /**
     * Declares no methods. The callback is made by casting the listener to MultiTabHeaderView and
     * calling its presenter's onTabSelected.
     */
    public interface OnTabItemClickListener {
    }

    public class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("ChannelFeed.TitleTabIndicator", MiscUtils.builderOf("position = ").append(MutiTabHeaderIndicator.this.tabContainer.indexOfChild(view)).append(" is clicked").toString());
            }
            int indexOfChild = MutiTabHeaderIndicator.this.tabContainer.indexOfChild(view);
            MutiTabHeaderIndicator mutiTabHeaderIndicator = MutiTabHeaderIndicator.this;
            // A tap on the already-selected tab does nothing: no callback and no restyle.
            if (indexOfChild != mutiTabHeaderIndicator.selectedIndex) {
                mutiTabHeaderIndicator.selectedIndex = indexOfChild;
                // The presenter hears about the new index before the tabs are restyled.
                if (MutiTabHeaderIndicator.this.tabItemClickListener != null) {
                    ((MultiTabHeaderView) MutiTabHeaderIndicator.this.tabItemClickListener).mPresenter.onTabSelected(indexOfChild);
                }
                // Every tab is restyled, so the old selection loses bold and the Title style while
                // the new one gains them.
                int i = 0;
                while (true) {
                    MutiTabHeaderIndicator indicator = MutiTabHeaderIndicator.this;
                    if (i < indicator.tabContainer.getChildCount()) {
                        TextView textView = (TextView) indicator.tabContainer.getChildAt(i);
                        textView.setSelected(i == indicator.selectedIndex);
                        indicator.styleTab(textView, i == indicator.selectedIndex);
                        i++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    public void setChildClickable(boolean clickable) {
        this.childClickable = clickable;
    }

    public MutiTabHeaderIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
        this.tabItemClickListener = onTabItemClickListener;
    }

    public void setStyle(StyleVisitor styleVisitor) {
        this.styleVisitor = styleVisitor;
        // One resolved value feeds both sizes, so after setStyle a selected tab differs only in
        // color, weight and style key, not size. This replaces the resource_size_16 default set in
        // the constructor.
        int textSize = IntStyleResolver.resolveStyleValue(styleVisitor, "module_headline");
        this.unselectedTextSize = textSize;
        this.selectedTextSize = textSize;
    }

    public void setTabsText(List<String> list) {
        // Example: ["A", "", "B"] gives two tabs, A at index 0 and B at index 1, and a later tap
        // on B reports 1.
        this.tabContainer.removeAllViews();
        TextView firstTab = null;
        this.selectedIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            String tabText = list.get(i);
            if (!TextUtils.isEmpty(tabText)) {
                if (firstTab == null) {
                    firstTab = createTab(tabText);
                } else {
                    createTab(tabText);
                }
            }
        }
        // Only the first tab is styled here. The rest keep createTab's unselected color and size,
        // without the SubTitle style binding, until a tap restyles all tabs. An empty list, or one
        // with only empty strings, leaves no tabs and styles nothing.
        if (firstTab != null) {
            styleTab(firstTab, true);
        }
    }

    public final TextView createTab(String tabText) {
        TextView textView = new TextView(getContext());
        // Width wraps the text and height fills the row. Padding is only on the right, so
        // tabPadding is the gap after each tab, including the last one.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.unselectedTextSize);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setPadding(0, 0, this.tabPadding, 0);
        textView.setText(tabText);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(this.unselectedColor);
        if (this.childClickable) {
            textView.setOnClickListener(new TabClickListener());
        }
        this.tabContainer.addView(textView, layoutParams);
        return textView;
    }

    public void setPageName(String pageName) {
    }

    public void setPageSpm(String pageSpm) {
    }

    public final void styleTab(TextView textView, boolean selected) {
        // Typeface style 1 is bold and 0 is normal. The Title or SubTitle style key is bound after
        // the color and size are set.
        if (selected) {
            textView.setTextColor(this.selectedColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.selectedTextSize);
            textView.setTypeface(Typeface.DEFAULT, 1);
            this.styleVisitor.bindStyle(textView, "Title");
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.unselectedTextSize);
        textView.setTypeface(Typeface.DEFAULT, 0);
        textView.setTextColor(this.unselectedColor);
        this.styleVisitor.bindStyle(textView, "SubTitle");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Let vertical drags pass through to the parent
        if ((motionEvent.getAction() & 255) == 2) {
            int xDiff = x - this.lastX;
            int yDiff = y - this.lastY;
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("ChannelFeed.TitleTabIndicator", MiscUtils.builderOf("xDiff = ").append(Math.abs(xDiff)).append(", yDiff = ").append(Math.abs(yDiff)).toString());
            }
            if (Math.abs(xDiff) < Math.abs(yDiff)) {
                return false;
            }
        }
        // Skipped when a vertical move returns early, so the next move is still measured from the
        // last stored point and the vertical difference keeps growing.
        this.lastX = x;
        this.lastY = y;
        return super.onInterceptTouchEvent(motionEvent);
    }

    public MutiTabHeaderIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.tabContainer = null;
        this.selectedIndex = 0;
        this.childClickable = true;
        // A ViewGroup skips drawing by default; this keeps onDraw enabled.
        setWillNotDraw(false);
        // Colors come from theme tokens. Selected and unselected sizes start equal until setStyle
        // replaces them.
        this.unselectedColor = ThemeManager2.getColor("ykn_secondaryInfo");
        this.selectedColor = ThemeManager2.getColor("ykn_primaryInfo");
        LinearLayout linearLayout = new LinearLayout(context);
        this.tabContainer = linearLayout;
        linearLayout.setGravity(Gravity.CENTER);
        // HorizontalScrollView takes one direct child, so this single LinearLayout holds every
        // tab.
        addView(this.tabContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setHorizontalScrollBarEnabled(false);
        this.tabPadding = DimenUtils.getPixelSize(getContext(), R.dimen.resource_size_15);
        int textSize = DimenUtils.getPixelSize(getContext(), R.dimen.resource_size_16);
        this.unselectedTextSize = textSize;
        this.selectedTextSize = textSize;
    }
}
