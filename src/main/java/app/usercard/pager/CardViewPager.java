/*
 * ViewPager that builds its own adapter over a plain list of page views and can turn swiping off.
 * Callers fill pageViews and then call notifyDataSetChanged, as PagerAdapter requires.
 * getItemPosition then keeps listed views in place and drops views that were removed.
 */
package app.usercard.pager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * CardViewPager
 */
public class CardViewPager extends ViewPager {

    public static final int INITIAL_PAGE_INDEX = 0;
    /**
     * When false, both touch methods return false, so the pager neither intercepts nor consumes
     * gestures and the gestures stay with its children or its parents.
     */
    public boolean swipeEnabled = true;

    public CardViewPager(Context context) {
        super(context);
        setAdapter(new CardPagerAdapter());
    }


    @Override
    public CardPagerAdapter getAdapter() {
        return (CardPagerAdapter) super.getAdapter();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) return false;
        return super.onTouchEvent(ev);
    }

    public class CardPagerAdapter extends PagerAdapter {

        public List<View> pageViews = new ArrayList<>();

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageViews.get(position);
            if (container.indexOfChild(view) < 0) {
                // The view is added only when it is not already a child, at child index 0 because
                // INITIAL_PAGE_INDEX is passed as the index, so instantiating a view twice never
                // adds it twice.
                container.addView(view, INITIAL_PAGE_INDEX, CardViewPager.this.generateDefaultLayoutParams());
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            int itemIndex = pageViews.indexOf(object);
            // POSITION_NONE for views that are no longer in pageViews makes the pager destroy them
            // on the next notifyDataSetChanged.
            return itemIndex >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
        }

    }

}
