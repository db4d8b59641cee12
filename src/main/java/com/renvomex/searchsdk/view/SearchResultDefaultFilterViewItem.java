/*
 * A filter tab item that shows a single title and takes its styling from the owning filterView.
 * initView finds the title, bindData sets its text and accessibility, and updateStyle copies
 * padding, font size, text colours and a two-state rounded background. Selection toggles the
 * title's selected state, which drives both the colours and the background, and adds bold only
 * when filterView.bold is set.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import search.util.SearchUtils;

import com.hihonor.youku.video.R;

public class SearchResultDefaultFilterViewItem extends BaseFilterViewItem {
    public TextView titleView;

    public SearchResultDefaultFilterViewItem(Context context) {
        super(context);
    }

    public SearchResultDefaultFilterViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultDefaultFilterViewItem(Context context, AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before the other overrides, because each of them dereferences titleView.
     */
    @Override
    public void initView() {
        this.titleView = findViewById(R.id.filter_tab_item_title);
    }

    @Override
    public void bindData(FilterView.Tab tab, FilterView.TabItem tabItem) {
        titleView.setText(tabItem.getTitle());

        // The content description is read back from the view after setText, so it matches what is
        // shown.
        SearchUtils.setContentDescriptions(titleView, titleView.getText());
        SearchUtils.setupAccessibility(titleView);
    }

    @Override
    public void onSelected() {
        titleView.setSelected(true);
        if (filterView.bold) {
            titleView.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public void onDeselected() {
        titleView.setSelected(false);
        // Deselection always sets normal weight, whether or not bold was applied.
        titleView.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void updateStyle() {
        titleView.setPadding(filterView.getItemPaddingLeft(), filterView.getItemPaddingTop(),
                filterView.getItemPaddingRight(), filterView.getItemPaddingBottom());

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, filterView.getFontSize());
        // A colour state list, so the selected flag set in onSelected also changes the text
        // colour.
        titleView.setTextColor(filterView.getColorStateList());

        // the rounded background needs the measured height, so build it after layout
        titleView.post(new Runnable() {
            public void run() {
                GradientDrawable selectedDrawable = MiscUtils.createGradientDrawable(0);
                // The corner radius is half the measured height, which gives rounded ends: a title
                // 40 px tall gets a 20 px radius.
                selectedDrawable.setCornerRadius((float) (titleView.getMeasuredHeight() >> 1));
                selectedDrawable.setColor(filterView.getSelectedBgColor());
                selectedDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.soku_size_1), filterView.getStrokeColor());
                GradientDrawable normalDrawable = new GradientDrawable();
                normalDrawable.setShape(0);
                normalDrawable.setCornerRadius((float) (titleView.getMeasuredHeight() >> 1));
                normalDrawable.setColor(filterView.getUnSelectedBgColor());
                normalDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.soku_size_1), filterView.getUnSelectedStrokeColor());
                // A StateListDrawable uses the first state set that matches, so the selected entry
                // goes first and the empty state set acts as the fallback.
                StateListDrawable stateDrawable = new StateListDrawable();
                stateDrawable.addState(new int[]{16842913}, selectedDrawable);
                stateDrawable.addState(new int[0], normalDrawable);
                titleView.setBackground(stateDrawable);
            }
        });
    }
}
