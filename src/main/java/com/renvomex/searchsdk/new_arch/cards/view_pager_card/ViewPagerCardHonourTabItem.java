/*
 * Tab view for the pager card that pairs a title with an indicator view. initView must run before
 * setData or the selection methods, because they use the views it looks up. Selecting makes the
 * title bold in the indicator's selected color and shows the indicator. Deselecting restores
 * normal weight and the unselected color, and makes the indicator INVISIBLE, so it keeps its space
 * and the tab's size does not change. updateStyle reapplies whichever state isSelected reports.
 */
package com.renvomex.searchsdk.new_arch.cards.view_pager_card;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import search.util.SearchUtils;
import app.dimen.GlobalConfig2;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.view.BaseTitleTabIndicatorViewItem;
import com.renvomex.searchsdk.view.TitleTabIndicator;

import java.util.HashMap;

public class ViewPagerCardHonourTabItem extends BaseTitleTabIndicatorViewItem {

    private TextView mTitle;
    private View mIndicator;

    public ViewPagerCardHonourTabItem(Context context) {
        super(context);
    }

    public ViewPagerCardHonourTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerCardHonourTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mIndicator = findViewById(R.id.indicator);
        SearchUtils.setupAccessibility(mTitle);
    }

    @Override
    public void setData(TitleTabIndicator.TabInfo data) {
        mTitle.setText(data.getTitle());
        // The content description is rebuilt from the title just set, so accessibility reads the
        // new label.
        SearchUtils.setContentDescriptionJoined(mTitle, mTitle.getText());
        if (data instanceof SearchBaseDTO) {
            // search_from is fixed at "4". soku_test_ab takes GlobalConfig2.tagKey as it is when
            // the tab is bound.
            SearchUtils.bindAutoTrackerWithMap(this, this, (SearchBaseDTO) data, new HashMap<String, String>(1) {{
                put("search_from", "4");
                put("soku_test_ab", GlobalConfig2.tagKey);
            }}, "search_auto_tracker_all");
        }
    }

    @Override
    public void setSelected() {
        super.setSelected();
        // The parent's selection handling runs first, then the title takes the selected color from
        // the tab indicator that owns this item.
        mTitle.setTextColor(getTitleTabIndicator().getTextColorSelected());
        mTitle.setTypeface(null, Typeface.BOLD);
        mTitle.setSelected(true);
        // Accessibility setup is repeated on selection only. Deselection just refreshes the
        // description.
        SearchUtils.setupAccessibility(mTitle);
        SearchUtils.setContentDescriptionJoined(mTitle, mTitle.getText());
        mIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUnSelected() {
        super.setUnSelected();
        mTitle.setSelected(false);
        // The unselected color also comes from the owning indicator, so both colors follow
        // whatever the indicator was configured with.
        mTitle.setTextColor(getTitleTabIndicator().

                getTextColorUnSelected());
        mTitle.setTypeface(null, Typeface.NORMAL);
        SearchUtils.setContentDescriptionJoined(mTitle, mTitle.getText());
        mIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateStyle() {
        // Lets a style refresh reuse the same code paths as a selection change instead of
        // duplicating the color and weight rules.
        if (isSelected()) {
            setSelected();
        } else {
            setUnSelected();
        }
    }
}
