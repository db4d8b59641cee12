/*
 * Maps the bar tapped in the day chart to a label index, stores it as the view's selection, then
 * redraws the views and applies the day selection.
 */
package vase.child.babyreport.day;

import com.alibaba.vase.v2.petals.child.baby_report.day.BabyReportDayView;
import com.youku.phone.child.view.BarChartView;

public final class BabyReportDayBarListener implements BarChartView.OnBarSelectedListener {

    public final BabyReportDayView dayView;

    public BabyReportDayBarListener(BabyReportDayView dayView) {
        this.dayView = dayView;
    }

    @Override
    public void onBarSelected(int position) {
        // while the second week is shown, its bars map to the labels from index 7 on
        int begin = dayView.getSelectedIndex() < 7 ? 0 : 7;
        position = position + begin;
        int size = this.dayView.getLabels().size();
        // Example: with index 9 selected, begin is 7 and bar 2 maps to 9. With 14 labels that
        // index is kept, while any result of 14 or more is ignored.
        if (position >= 0 && size > position) {
            this.dayView.setSelectedIndex(position);
            this.dayView.updateViews();
            BabyReportDayView.applyDaySelection(this.dayView);
        }
    }

}
