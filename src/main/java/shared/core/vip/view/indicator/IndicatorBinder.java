package shared.core.vip.view.indicator;

import android.database.DataSetObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youku.vip.view.CardPageIndicatorView;

/**
 * Keeps a CardPageIndicatorView in step with a ViewPager: the dot count follows the adapter (also
 * when it is swapped or its data changes) and the selected dot follows the current page. The
 * caller attaches pageListener and adapterListener to the pager and sets viewPager.
 */
public class IndicatorBinder {
    public ViewPager viewPager;
    public CardPageIndicatorView indicatorView;
    public PagerAdapter adapter;

    public final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }

        @Override
        public void onInvalidated() {
            updateCount();
        }
    };

    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (indicatorView != null) {
                indicatorView.setCurrentIndex(position);
            }
        }
    };

    public final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            bindAdapter(newAdapter);
        }
    };

    /** Follows the given adapter (null: none, no dots). */
    public void bindAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        updateCount();
    }

    public void updateCount() {
        if (indicatorView == null) {
            return;
        }
        indicatorView.setCount(adapter == null ? 0 : adapter.getCount());
        indicatorView.setCurrentIndex(viewPager == null ? 0 : viewPager.getCurrentItem());
    }
}
