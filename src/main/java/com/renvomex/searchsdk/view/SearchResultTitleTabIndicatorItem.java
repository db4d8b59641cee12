/*
 * Shows one tab title in the search result tab bar and restyles it when the tab is selected or
 * deselected. initView must run before the other methods, because it looks up titleView, which
 * every later call uses. setData writes the text, while setSelected and setUnSelected set color
 * and weight and animate the font size toward a size token. updateStyle reapplies color and weight
 * for the current state without animating.
 */
package com.renvomex.searchsdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import search.util.SearchUtils;
import app.dimen.SearchLog;
import app.dimen.SizeTokens;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

/**
 * 搜索结果页的Item控件
 */
public class SearchResultTitleTabIndicatorItem extends BaseTitleTabIndicatorViewItem {
    public static final String TAG = SearchResultTitleTabIndicatorItem.class.getName();
    public YKTextView titleView;

    public SearchResultTitleTabIndicatorItem(Context context) {
        super(context);
    }

    public SearchResultTitleTabIndicatorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultTitleTabIndicatorItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Tab 切换动画
     */
    public final void animateTextSize(final TextView textView,  float fontSize) {
        // Animates from the current size to the target. getTextSize returns pixels, so each frame
        // is applied with COMPLEX_UNIT_PX to keep the units the same.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(textView.getTextSize(), fontSize);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,value);
            }
        });
        // Each switch takes 300 ms. A new switch starts a second animator, and the earlier one is
        // not cancelled.
        valueAnimator.setDuration(300);
        valueAnimator.start();

    }

    @Override
    public void initView() {
        titleView = (YKTextView) findViewById(R.id.title);
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // The compound assignment multiplies the int height by the scale and truncates the result
        // back to int.
        layoutParams.height *= SizeTokens.getFontModeScale();
        titleView.setLayoutParams(layoutParams);
        SearchUtils.setupAccessibility(titleView);
    }

    @Override
    public void setData(TitleTabIndicator.TabInfo tabInfo) {
        // A null tab or a null title leaves the previous text in place.
        if (tabInfo == null || tabInfo.getTitle() == null) {
            return;
        }
        try {
            // Only the text before the first "(" is shown, so "Movies(12)" becomes "Movies".
            if (tabInfo.getTitle().contains("(")) {
                int mEnd = tabInfo.getTitle().indexOf("(");
                titleView.setText(tabInfo.getTitle().substring(0, mEnd));
            } else {
                titleView.setText(tabInfo.getTitle());
            }
        }catch (Exception e){
            SearchLog.logWithTag(TAG,e.getLocalizedMessage());
        }

    }

    @Override
    public void setSelected() {
        super.setSelected();
        titleView.setTextColor(getTitleTabIndicator().getTextColorSelected());
        titleView.setTypeface(null, Typeface.BOLD);
        // The target size comes from the "top_tabbar_highlight" token and is passed as pixels to
        // animateTextSize.
        animateTextSize(titleView,SizeTokens.getIntTokenFromSource(getContext(), "top_tabbar_highlight"));
    }

    @Override
    public void setUnSelected() {
        super.setUnSelected();
        titleView.setTextColor(getTitleTabIndicator().getTextColorUnSelected());
        titleView.setTypeface(null, Typeface.NORMAL);
        animateTextSize(titleView,SizeTokens.getIntTokenFromSource(getContext(), "top_tabbar_text"));
    }

    @Override
    public void updateStyle() {
        // The selected branch leaves the size alone. The unselected branch sets the normal size at
        // once, with no animation.
        if (isSelected()) {
            titleView.setTextColor(getTitleTabIndicator().getTextColorSelected());
            titleView.setTypeface(null, Typeface.BOLD);
        } else {
            titleView.setTextColor(getTitleTabIndicator().getTextColorUnSelected());
            titleView.setTypeface(null, Typeface.NORMAL);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.getIntTokenFromSource(getContext(), "top_tabbar_text"));
        }
    }

}
