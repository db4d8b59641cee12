/*
 * Two-column grid view for the history module, with a link to the full history page. showHistory
 * gives the adapter the presenter's list and report by reference and refreshes. clearData empties
 * that same list in place, refreshes and hides the grid, so a list passed earlier to showHistory
 * is emptied for every other holder too.
 */
package com.youku.usercenter.business.uc.component.history;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import passport.util.PassportHelper;
import app.core.resource.util.DimenUtils;
import app.base.usercenter.widget.FeedModule;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.widget.YKRecyclerView;

import java.util.HashMap;
import java.util.List;

public class HistoryView extends AbsView<HistoryPresenter> implements HistoryContract$View<HistoryPresenter> {

    public final View moreView;
    public HistoryAdapter adapter;
    public YKRecyclerView recyclerView;

    public HistoryView(View view) {
        super(view);
        recyclerView = (YKRecyclerView) view.findViewById(R.id.uc_down_load_recycler_view);
        // Two columns match the adapter's even count of at most four, so the grid shows up to two
        // full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(renderView.getContext(),2));
        FeedModule itemDecoration = new FeedModule(DimenUtils.getPixelSize(view.getContext(), R.dimen.dim_6), DimenUtils.getPixelSize(view.getContext(), R.dimen.dim_9), 0);
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new HistoryAdapter(renderView.getContext());
        recyclerView.setAdapter(adapter);

        moreView = view.findViewById(R.id.uc_normal_more_tv);
        // The more link opens the full history page with no extra parameters.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportHelper.openUrlWithParams(v.getContext(), "youku://usercenter/openHistory", new HashMap<>());
            }
        });

    }

    @Override
    public void setMoreViewVisible(boolean visible) {
        if (visible) {
            DebugModule.showView(moreView);
        } else {
            DebugModule.hideView(moreView);
        }

    }

    @Override
    public void showHistory(List<PlayHistoryInfo> historyItems, JSONObject report) {
        DebugModule.showView(recyclerView);
        // The list is kept by reference, not copied, so later changes to it show after the next
        // refresh.
        adapter.historyItems = historyItems;
        adapter.report = report;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        List<PlayHistoryInfo> infos = adapter.historyItems;
        if (infos != null) {
            infos.clear();
        }
        adapter.notifyDataSetChanged();
        DebugModule.hideView(recyclerView);
    }

    @Override
    public Context getContext() {
        return renderView.getContext();
    }

    @Override
    public View getMoreView() {
        return moreView;
    }

    @Override
    public View getRenderView() {
        return renderView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The refresh is guarded against a null adapter; the constructor sets it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
