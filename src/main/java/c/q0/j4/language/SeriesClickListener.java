package c.q0.j4.language;

import android.view.View;

import com.youku.phone.detail.MixDetailSeriesCacheFragment;

/**
 * Toggles the series panel on each click by passing the inverse of seriesPanelShown. Unlike the
 * definition toggle, it sends no click statistic.
 */
public class SeriesClickListener implements View.OnClickListener {
    public final MixDetailSeriesCacheFragment fragment;

    public SeriesClickListener(MixDetailSeriesCacheFragment mix) {
        this.fragment = mix;
    }

    @Override
    public void onClick(View view) {
        fragment.showSeriesPanel(!fragment.seriesPanelShown);
    }
}
