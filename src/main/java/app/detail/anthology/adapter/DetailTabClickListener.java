/*
 * Switches the panel back from the detail list to the series grid when the series tab is tapped,
 * the reverse of AnthologyTabClickListener. It hides the empty-state layout, restores title
 * selection, and shows the calendar view only when calendar text is set.
 */
package app.detail.anthology.adapter;

import android.text.TextUtils;
import android.view.View;

import com.youku.detail.dto.anthology.AnthologyComponentData;

public class DetailTabClickListener implements View.OnClickListener {

    public final AnthologyHalfScreenComponent panel;

    public DetailTabClickListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.seriesContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        panel.noResultLayout.setVisibility(View.GONE);
        panel.titleView.setSelected(true);
        panel.titleView.getPaint().setFakeBoldText(true);
        panel.reportTitleView.setSelected(false);
        panel.reportTitleView.getPaint().setFakeBoldText(false);
        //界面切换
        panel.seriesContainer.setVisibility(View.VISIBLE);
        panel.detailContainer.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(panel.calendarText)) {
            //设置过该属性，则一定显示
            panel.calendarView.setVisibility(View.VISIBLE);
        } else {
            panel.calendarView.setVisibility(View.GONE);
        }
        AnthologyComponentData.SeriesInfo target = panel.currentSeries;
        // When the grid's adapter shows a different series than the panel's current one, the grid
        // is switched back to it; the cast requires the wrapped adapter to be an AnthologyAdapter.
        if (target != null && target != ((AnthologyAdapter) panel.anthologyAdapter.adapter).seriesInfo) {
            panel.switchSeriesTab(target);
        }
    }
}
