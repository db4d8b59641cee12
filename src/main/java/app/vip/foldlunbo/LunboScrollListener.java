/*
 * Keeps the looping carousel endless and in sync whenever the scroll state changes. When scrolling
 * settles within two rounds of items from either end, it jumps without animation to the same item
 * near the middle, at the same pixel offset. On every state change with more than one item, it
 * updates the indicator, tells the view which item is selected and announces the title.
 */
package app.vip.foldlunbo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.vip.ui.component.foldlunbo.classic.LunboFoldClassicView;

/**
 * 轮播组件的 Item 滚动事件监听
 */
public class LunboScrollListener extends RecyclerView.OnScrollListener {
    public final LunboFoldClassicView lunboView;

    public LunboScrollListener(LunboFoldClassicView lunboView) {
        this.lunboView = lunboView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int realCount = lunboView.adapter.getDataSize();
        int offset = lunboView.adapter.getDataSize() * 40;
        int maxCount = lunboView.adapter.getItemCount();
        if (realCount > 1) {
            int pos = lunboView.layoutManager.findFirstVisibleItemPosition();
            int ctrl = realCount * 2;
            // 停止滚动后靠近两端时跳回中间，保持无限轮播
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Example: 5 items give 400 positions, ctrl 10 and a middle offset of 200;
                // settling at position 7 jumps to 7 % 5 + 200 = 202 and keeps the first child's
                // left edge.
                if (pos < ctrl) {
                    View View = lunboView.layoutManager.getChildAt(0);
                    lunboView.layoutManager.scrollToPositionWithOffset(pos % realCount + offset, View
                            .getLeft());
                } else if (pos >= maxCount - ctrl) {
                    View View = lunboView.layoutManager.getChildAt(0);
                    lunboView.layoutManager.scrollToPositionWithOffset(pos % realCount + offset, View
                            .getLeft());
                }
            }
            lunboView.indicatorsView.setSelectedIndex(pos % realCount, 0);
            lunboView.onItemSelected(pos % realCount);

            lunboView.titleView.announceForAccessibility(lunboView.titleView.getText());
        }
    }
}
