// Stand-in for a view pager of the app's UI kit that lives in the androidx.core.view package but is
// not part of AndroidX: a ViewPager with its own page-change listener type.
package androidx.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class SupportLazyCreatorViewPager extends ViewPager {
    private final Map<g_2, OnPageChangeListener> listeners = new HashMap<>();

    /** Hears page changes. */
    public interface g_2 {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public SupportLazyCreatorViewPager(Context context) {
        super(context);
    }

    public SupportLazyCreatorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a page-change listener. */
    public void c(final g_2 listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        OnPageChangeListener adapter = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        listeners.put(listener, adapter);
        addOnPageChangeListener(adapter);
    }

    /** Removes a page-change listener. */
    public void w(g_2 listener) {
        OnPageChangeListener adapter = listeners.remove(listener);
        if (adapter != null) {
            removeOnPageChangeListener(adapter);
        }
    }

    /** Shows page item, scrolling smoothly when smooth is true. */
    public void A(int item, boolean smooth) {
        setCurrentItem(item, smooth);
    }
}
