/*
 * Filter item made of a single title. initView finds and styles that title, bindData copies the
 * item's title into it, and selection and style updates act only on that text view. initView must
 * run first, since every other method dereferences titleView.
 */
package com.renvomex.searchsdk.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import common.search.base.style.SearchColors;
import common.search.base.view.text.TextStyleUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.view.BaseFilterViewItem;
import com.renvomex.searchsdk.view.FilterView;

public class GeneralFilterItemView extends BaseFilterViewItem {
    public TextView titleView;

    public GeneralFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GeneralFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeneralFilterItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        this.titleView = (TextView) findViewById(R.id.title);
        TextStyleUtils.applyTitleStyle(this.titleView);
    }

    @Override
    public void bindData(FilterView.Tab tab, FilterView.TabItem tabItem) {
        // No type check is made, so any TabItem supplies its title here.
        this.titleView.setText(tabItem.getTitle());
    }

    @Override
    public void onSelected() {
        this.titleView.setSelected(true);
    }

    @Override
    public void onDeselected() {
        this.titleView.setSelected(false);
    }

    @Override
    public void updateStyle() {
        // Only the text colour is refreshed; the item has no background scheme to switch.
        this.titleView.setTextColor(SearchColors.titleTextColors());
    }
}
