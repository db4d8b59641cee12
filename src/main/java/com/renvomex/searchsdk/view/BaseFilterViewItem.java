/*
 * Base class for one selectable option view inside a FilterView row. FilterView inflates a
 * subclass and calls initView, setFilterView and updateStyle on it. Only then does it assign the
 * four index and tab fields directly and call bindData. As a result, tab and tabItem are still
 * null during the first updateStyle. select and deselect report the choice to the Tab by the
 * item's value and then let the subclass restyle itself.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renvomex.searchsdk.view.FilterView.Tab;
import com.renvomex.searchsdk.view.FilterView.TabItem;

public abstract class BaseFilterViewItem extends RelativeLayout {
    public int tabIndex;
    public int tabItemIndex;
    public Tab tab;
    public TabItem tabItem;
    public FilterView filterView;

    public BaseFilterViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFilterViewItem(Context context) {
        super(context);
    }

    public BaseFilterViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 子类自己的init
    public abstract void initView();

    // 数据更新
    public abstract void bindData(Tab tab, TabItem tabItem);

    // 样式更新
    public abstract void updateStyle();

    public abstract void onSelected();

    public abstract void onDeselected();

    /**
     * This needs tab and tabItem to be set. The Tab is updated before onSelected runs, so the
     * subclass hook sees the Tab already changed.
     */
    public void select() {
        tab.setSelected(true, tabItem.getValue());
        onSelected();
    }

    public void deselect() {
        tab.setSelected(false, tabItem.getValue());
        onDeselected();
    }

    public Tab getTab() {
        return tab;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public TabItem getTabItem() {
        return tabItem;
    }

    public int getTabItemIndex() {
        return tabItemIndex;
    }

    public void setFilterView(FilterView filterView) {
        this.filterView = filterView;
    }
}
