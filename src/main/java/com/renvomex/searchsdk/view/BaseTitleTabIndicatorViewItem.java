/*
 * Base class for one title view of a TitleTabIndicator. It holds its position, its owning
 * indicator and a selected flag of its own. Subclasses build themselves in initView, take a
 * TabInfo in setData and restyle in updateStyle. setSelected() and setUnSelected() only flip the
 * flag, with no redraw or style change, so a visual update needs a separate updateStyle call.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseTitleTabIndicatorViewItem extends RelativeLayout{
    private int position;
    private TitleTabIndicator titleTabIndicator;

    public BaseTitleTabIndicatorViewItem(Context context) {
        super(context);
    }

    public BaseTitleTabIndicatorViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTitleTabIndicatorViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // 子类自己的init
    public abstract void initView();

    public abstract void setData(TitleTabIndicator.TabInfo data);

    public abstract void updateStyle();

    /**
     * 介绍：是否选中
     */
    private boolean isSelected = false;

    public TitleTabIndicator getTitleTabIndicator() {
        return titleTabIndicator;
    }

    public void setTitleTabIndicator(TitleTabIndicator titleTabIndicator) {
        this.titleTabIndicator = titleTabIndicator;
    }

    /**
     * Code calling isSelected() sees this flag, which View.setSelected(boolean) does not change.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected() {
        isSelected = true;
    }

    public void setUnSelected() {
        isSelected = false;
    }
}
