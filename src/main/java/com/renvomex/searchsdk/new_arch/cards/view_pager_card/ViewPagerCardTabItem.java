/*
 * Plain text tab for the pager card, and the base of the image tab. The title shows the tab's
 * title, bold in the selected color when selected and normal in the unselected color otherwise.
 * initView must run before setData or the selection methods, because they use the title view it
 * finds.
 */
package com.renvomex.searchsdk.new_arch.cards.view_pager_card;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import search.util.SearchUtils;
import app.dimen.GlobalConfig2;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.view.BaseTitleTabIndicatorViewItem;
import com.renvomex.searchsdk.view.TitleTabIndicator;

import java.util.HashMap;

public class ViewPagerCardTabItem extends BaseTitleTabIndicatorViewItem {

    private TextView mTitle;

    public ViewPagerCardTabItem(Context context) {
        super(context);
    }

    public ViewPagerCardTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerCardTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        SearchUtils.setupAccessibility(mTitle);
    }

    @Override
    public void setData(TitleTabIndicator.TabInfo data) {
        // The title is set before the content description because the description is built from
        // the title view's text.
        mTitle.setText(data.getTitle());
        SearchUtils.setContentDescriptionJoined(mTitle, mTitle.getText());
        // Only SearchBaseDTO tab data is tracked, with search_from "4" and the current
        // GlobalConfig2.tagKey.
        if (data instanceof SearchBaseDTO) {
            SearchUtils.bindAutoTrackerWithMap(this, this, (SearchBaseDTO) data, new HashMap<String, String>(1) {{
                put("search_from", "4");
                put("soku_test_ab", GlobalConfig2.tagKey);
            }}, "search_auto_tracker_all");
        }

    }

    @Override
    public void setSelected() {
        super.setSelected();
        // The parent's selection handling runs first. The selected color comes from the owning tab
        // indicator, which ViewPagerCardV configures.
        mTitle.setTextColor(getTitleTabIndicator().getTextColorSelected());
        mTitle.setTypeface(null, Typeface.BOLD);
        mTitle.setSelected(true);
        SearchUtils.setupAccessibility(mTitle);
        SearchUtils.setContentDescriptionJoined(mTitle, mTitle.getText());
    }

    @Override
    public void setUnSelected() {
        super.setUnSelected();
        mTitle.setSelected(false);
        // Restores the unselected color and normal weight, undoing everything setSelected changed.
        mTitle.setTextColor(getTitleTabIndicator().getTextColorUnSelected());
        mTitle.setTypeface(null, Typeface.NORMAL);
        SearchUtils.setContentDescriptionJoined(mTitle, mTitle.getText());
    }

    @Override
    public void updateStyle() {
        // A style refresh goes through the same paths as a selection change, so the two can never
        // disagree.
        if (isSelected()) {
            setSelected();
        } else {
            setUnSelected();
        }
    }
}
