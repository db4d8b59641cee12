package search.ui.callbacks;

import android.view.View;

import com.renvomex.searchsdk.view.TitleTabIndicator;

/** Selects the tapped tab of a title tab indicator, unless its items are not clickable. */
public class TabClickListener implements View.OnClickListener {
    public final TitleTabIndicator indicator;
    public final int position;

    public TabClickListener(TitleTabIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (indicator.itemClickable) {
            indicator.setSelectedPosition(position);
        }
    }
}
