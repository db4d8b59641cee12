package search.ui.callbacks;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.renvomex.searchsdk.view.TitleTabIndicator;

/** Layout of one tab in a title tab indicator: centred vertically, the indicator's gap to its right. */
public class TabLayoutParams extends LinearLayout.LayoutParams {
    public final TitleTabIndicator indicator;

    public TabLayoutParams(TitleTabIndicator indicator, int width, int height) {
        super(width, height);
        this.indicator = indicator;

        this.gravity = Gravity.CENTER_VERTICAL;
        this.rightMargin = indicator.gapWidth;
    }
}
