package com.youku.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.youku.resource.widget.YKTitleTabIndicator;
import com.youku.resource.widget.YKTitleTabItemView;

import java.util.List;

/**
 * Tries to rebind new data into the existing tab item views in place, and falls back to the base
 * class's updateTabs whenever that cannot cover every item.
 */
public class YKTabIndicator extends YKTitleTabIndicator {
    public YKTabIndicator(Context context,
                          AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public YKTabIndicator(Context context,
                          AttributeSet attributeSet,
                          int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void updateTabs(List list) {
        // A null list throws here, before any view is touched.
        int sourceSize = list.size();
        int dataUpdatedCount = 0; //这里表示数据源修改成功的个数

        // The in-place path requires a ViewGroup as the first child whose child count equals the
        // list size. Each child that is a YKTitleTabItemView then gets the item at its own index.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup childView = (ViewGroup) getChildAt(0);
            int childCount = childView.getChildCount();

            if (childCount == sourceSize) {
                for (int i = 0; i < sourceSize; i++) {

                    if (childView.getChildAt(i) instanceof YKTitleTabItemView) {
                        YKTitleTabItemView tabItem = (YKTitleTabItemView) childView.getChildAt(i);
                        tabItem.bindData(list.get(i));
                        dataUpdatedCount++;
                    }
                }
            }
        }

        // Any position left unbound makes the base class handle the whole list, for example 5
        // items against 4 tabs, or a non-tab child. An empty list with no tabs gives 0 == 0 and
        // skips the base call.
        if (dataUpdatedCount != sourceSize) {
            super.updateTabs(list);
        }
    }
}
