/*
 * Gives empty implementations of the two scroll callbacks, so subclasses only have to implement
 * onPageSelected.
 */
package app.vip.hiphop.reservation;

import androidx.viewpager.widget.ViewPager;

public abstract class AbstractPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
