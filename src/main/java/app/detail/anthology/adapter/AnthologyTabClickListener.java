/*
 * Switches the half-screen panel from the series grid to the detail episode list when its tab is
 * tapped. It flips title selection and bold text and swaps container visibility. It then builds
 * the detail adapter and layout once and keeps one PageLoader per show id in the panel's
 * showPageCache, so returning to a show reuses the pages it already loaded. The first page is
 * requested only when a show has no loader yet, and PageLoadListener reports results back to the
 * panel.
 */
package app.detail.anthology.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.layout.PrefetchLinearLayoutManager;
import com.hihonor.youku.video.R;
import app.core.detail.card.common.base.decoration.SpacingItemDecoration;

import java.util.HashMap;

public class AnthologyTabClickListener implements View.OnClickListener {

    public final AnthologyHalfScreenComponent panel;

    public AnthologyTabClickListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab while the detail list is already shown does nothing.
        if (panel.detailContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        panel.reportTitleView.setSelected(true);
        panel.reportTitleView.getPaint().setFakeBoldText(true);
        panel.titleView.setSelected(false);
        panel.titleView.getPaint().setFakeBoldText(false);
        panel.detailContainer.setVisibility(View.VISIBLE);
        panel.seriesContainer.setVisibility(View.GONE);
        if (panel.calendarView != null && panel.calendarView.getVisibility() != View.GONE) {
            panel.calendarView.setVisibility(View.GONE);
        }

        // Without a show id the tab is still shown, only empty.
        if (panel.showId == null) {
            return;
        }

        // Built only once; a second pass would stack another SpacingItemDecoration on the same
        // RecyclerView.
        if (panel.detailAdapter == null) {
            panel.detailAdapter = new DetailSeriesAdapter();
            panel.detailAdapter.selectedVideoId = panel.videoId;
            if (panel.componentData != null) {
                panel.detailAdapter.data = panel.componentData;
            }
            panel.detailAdapter.listener = new AnthologyListListener(panel);
            int offset = panel.getActivityContext().getResources().getDimensionPixelOffset(R.dimen.public_base_26px);
            int offset2 = panel.getActivityContext().getResources().getDimensionPixelOffset(R.dimen.public_base_42px);
            panel.detailContainer.addItemDecoration(new SpacingItemDecoration(offset, offset2, offset));
            panel.detailContainer.setAdapter(panel.detailAdapter);
            panel.detailContainer.setLayoutManager(new PrefetchLinearLayoutManager(panel.getActivityContext(), RecyclerView.VERTICAL, false));
        }
        if (panel.showPageCache == null) {
            panel.showPageCache = new HashMap<>(3);
        }
        PageLoader loader = panel.showPageCache.get(panel.showId);
        boolean hasCache = loader != null;
        if (loader == null) {
            loader = new PageLoader(panel.uiHandler, panel.showId);
            loader.listener = new PageLoadListener(panel);
            // The first request is page 1; LoadMoreScrollListener asks for the later pages.
            loader.loadPage(loader.showId, 1);
            panel.showPageCache.put(panel.showId,loader);
        }
        //数据源有变化
        if (!panel.showId.equals(panel.detailAdapter.showId)) {
            panel.detailAdapter.showId = panel.showId;
            panel.detailAdapter.totalCount = loader.totalCount;
            panel.detailAdapter.notifyDataSetChanged();
        }
        //之前为空的情况
        if(hasCache && panel.detailAdapter.getItemCount() == 0){
            panel.showNoResult();
        }
    }
}
