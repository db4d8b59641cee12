/*
 * Connects the series dialog back to the panel: the series picked in DetailDialogFragment is
 * passed to the panel's switchSeries.
 */
package app.detail.anthology.adapter;

public class VipDialogListener implements DetailDialogFragment.DialogListener {

    public final AnthologyHalfScreenComponent panel;

    public VipDialogListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    /** The picked series is shown in the panel. */
    @Override
    public void onSeriesSelected(com.youku.detail.dto.anthology.AnthologyComponentData.SeriesInfo seriesInfo) {
        panel.switchSeries(seriesInfo);
    }
}
