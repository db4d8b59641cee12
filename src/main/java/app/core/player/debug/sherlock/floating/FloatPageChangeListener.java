package app.core.player.debug.sherlock.floating;

import androidx.viewpager.widget.ViewPager;

import com.youku.player2.arch.sherlock.ui.FloatViewPresenter;

/**
 * Refreshes the page the float window switched to, so it shows the latest items and logs.
 */
public class FloatPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final FloatViewPresenter presenter;

    public FloatPageChangeListener(FloatViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageSelected(int position) {
        presenter.refreshPage(position);
    }
}
