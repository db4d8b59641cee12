/*
 * Lets the grid ask the panel's adapter how many columns each position spans, so the adapter alone
 * decides every span.
 */
package app.series.panel;

import androidx.recyclerview.widget.GridLayoutManager;

public class SeriesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public final SeriesPanel panel;

        public SeriesSpanSizeLookup(SeriesPanel panel) {
            this.panel = panel;
        }

        @Override
        public int getSpanSize(int position) {
            return this.panel.adapter.getSpanSize(position);
        }
    }
