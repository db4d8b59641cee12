/*
 * Asks panel.adapter how many of the grid's columns each position takes, looking it up on every
 * call.
 */
package app.series.panel;

import androidx.recyclerview.widget.GridLayoutManager;

public class SeriesSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {
   public final VerticalSeriesPanel panel;
    public SeriesSpanSizeLookup2(VerticalSeriesPanel panel){
        this.panel = panel;
    }

    @Override
    public int getSpanSize(int position) {
        return panel.adapter.getSpanSize(position);
    }
}
