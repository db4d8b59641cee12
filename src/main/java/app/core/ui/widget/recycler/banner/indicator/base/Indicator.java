package app.core.ui.widget.recycler.banner.indicator.base;

import android.view.View;

import com.alibaba.vase.customviews.recyclerView.widget.banner.config.IndicatorConfig;

/**
 * A banner's page indicator: the view it shows, its config, and the page scroll callbacks of the
 * banner it follows.
 */
public interface Indicator {
    IndicatorConfig getIndicatorConfig();

    View getIndicatorView();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
