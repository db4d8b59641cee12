/*
 * Keeps the wallpaper viewer's "current/total" counter label in step with the pager. When a page
 * is selected it rewrites the label from that page's index and the wallpaper list's size. The
 * scroll callbacks do nothing.
 */
package wallpaper.ui;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.detail.WallPaperDetailView;

import java.util.List;

public class WallPaperPageChangeListener implements ViewPager.OnPageChangeListener {

    public final TextView counter;
    public final List wallPapers;

    public WallPaperPageChangeListener(final WallPaperDetailView view, final TextView counter, final List wallPapers) {
        this.counter = counter;
        this.wallPapers = wallPapers;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // The index is shown one-based, so selecting page 0 of 4 shows "1/4".
        counter.setText((position + 1) + "/" + wallPapers.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
