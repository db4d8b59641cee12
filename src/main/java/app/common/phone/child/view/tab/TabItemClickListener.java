package app.common.phone.child.view.tab;

import android.view.View;

import com.youku.phone.child.view.tab_indicator.TabIndicator;

/**
 * Selects the tapped tab of a {@link TabIndicator}; the indicator then moves its ViewPager there.
 */
public final class TabItemClickListener implements View.OnClickListener {

    public final int position;
    public final Object item;
    public final TabIndicator indicator;

    public TabItemClickListener(int position, Object item, TabIndicator indicator) {
        this.position = position;
        this.item = item;
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        indicator.setSelectedPosition(position);
    }
}
