/*
 * Reset click handler that calls expandFilters(null) on the FilterLayoutView it was created with.
 */
package app.vase.filter.listener;

import android.view.View;

import com.alibaba.vase.v2.petals.filter.view.FilterLayoutView;

public class FilterResetClickListener implements View.OnClickListener {

    public final FilterLayoutView view;

    public FilterResetClickListener(FilterLayoutView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        FilterLayoutView filterView = view;
        filterView.expandFilters(null);
    }
}
