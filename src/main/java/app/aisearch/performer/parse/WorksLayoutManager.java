/*
 * LinearLayoutManager that reports no vertical scrolling for the works list.
 * PerformerDetailUpdateTask passes orientation 1, vertical. The detail view argument is not
 * stored.
 */
package app.aisearch.performer.parse;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailView;

/**
 * 排布管理器
 */
public class WorksLayoutManager extends LinearLayoutManager {

    public WorksLayoutManager(PerformerDetailView detailView, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override public boolean canScrollVertically() {
        // 设置竖直方向不可滑动
        return false;
    }

}
