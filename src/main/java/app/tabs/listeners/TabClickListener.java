/*
 * Turns a tap on a tab view into a ViewPager page change and tells the layout's
 * OnTabSelectListener, which gets onTabSelect for a new page or onTabReselect for the current one.
 */
package app.tabs.listeners;

import android.view.View;

import com.youku.upgc.widget.header.FVTabLayout;

/**
 * @class TabClickListener
 * @description 标签页点击监听器
 * 职责：处理标签页的点击事件，切换选中页并回调通知，支持直接切换和平滑切换两种模式
 */
public class TabClickListener implements View.OnClickListener {
    /** 标签布局对象：用于获取和更新标签页状态 */
    public final FVTabLayout tabLayout;

    /**
     * @method TabClickListener
     * @description 构造函数：初始化点击监听器
     * @param tabLayout 标签布局对象，用于状态更新和回调通知
     */
    public TabClickListener(FVTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * @method onClick
     * @description 处理标签页点击事件
     * @param v 被点击的视图
     * 职责：未选中时切换到该页并通知选中，已选中时通知重复选中
     */
    @Override
    public void onClick(View v) {
        int index = this.tabLayout.tabsContainer.indexOfChild(v);
        // A view that is not a child of tabsContainer gives -1, and the tap is ignored.
        if (index != -1) {
            if (this.tabLayout.viewPager.getCurrentItem() != index) {
                int previous = this.tabLayout.viewPager.getCurrentItem();
                this.tabLayout.userScrolling = false;
                // snapOnTabClick jumps straight to the page without animation; otherwise the
                // one-argument setCurrentItem is used.
                if (this.tabLayout.snapOnTabClick) {
                    this.tabLayout.viewPager.setCurrentItem(index, false);
                } else {
                    this.tabLayout.viewPager.setCurrentItem(index);
                }
                FVTabLayout layout = this.tabLayout;
                FVTabLayout.OnTabSelectListener listener = layout.tabSelectListener;
                if (listener != null) {
                    // The second argument is the signed distance moved: from page 1 to page 3 it
                    // is 2, from 3 to 0 it is -3.
                    listener.onTabSelect(index, index - previous);
                    return;
                }
                return;
            }
            this.tabLayout.userScrolling = false;
            FVTabLayout.OnTabSelectListener listener = this.tabLayout.tabSelectListener;
            if (listener != null) {
                listener.onTabReselect(index);
            }
        }
    }
}
