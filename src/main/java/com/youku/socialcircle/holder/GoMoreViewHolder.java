/*
 * Renders a "see more" row that needs no view lookups. Binding a BillBoardBean tags the row for
 * the circle tracker with the bean's report params and an empty index. A click hands the bean's
 * action to DebugModule.reportActionClick.
 */
package com.youku.socialcircle.holder;

import android.content.Context;
import android.view.View;

import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.socialcircle.data.BillBoardBean;
import com.youku.uikit.base.BaseBean;
import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.report.ReportParams;

/**
 * 查看更多
 */
public class GoMoreViewHolder extends BaseViewHolder {

    public GoMoreViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {}

    @Override
    public void bindData(Object data) {
        if (data instanceof BillBoardBean) {
            ReportParams reportParams = ((BillBoardBean) data).reportParams;
            if (reportParams == null) return;
            // Rows without report params get no tracker tag.
            YKTrackerManager.Holder.INSTANCE.setTrackerTagParam(itemView, "", reportParams, "CIRCLE_ALL_TRACKER");
        }
    }

    @Override
    public void onClick(View view) {
        // The click does not call super, so only the action path runs, and a bean without an
        // action does nothing.
        if (data instanceof BaseBean && ((BaseBean) data).action != null) {
            DebugModule.reportActionClick(context, ((BaseBean) data).action, null);
        }
    }
}
